/*
 * Callbacks for one request's lifecycle: start, finish with a result object, error with an action
 * code and message, and cancel.
 */
package com.valvitec.wzframe.request;

public interface RequestListener {

	public void onStartRequest(final String operate, final int taskId);
	
	public void onFinish(String operate, final int taskId, final Object object);
	
	/**
	 * Its boolean is returned unchanged by both ErrorHelper methods.
	 */
	public boolean onRequestErr(String operate, final int taskId, final int errAction, final String message);
	
	public void onCancelRequest();
}
