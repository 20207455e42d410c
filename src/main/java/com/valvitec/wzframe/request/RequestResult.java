/*
 * Immutable-by-convention result of a request: a success flag, a message and a data string.
 */
package com.valvitec.wzframe.request;

/**
 * ClassName: RequestResult
 */

public class RequestResult {
	public boolean success = false;
	public String message = null;
	public String data = null;
	/**
	 * message and data must both be non-null, because new String(null) throws
	 * NullPointerException.
	 */
	public RequestResult(boolean success, String message, String data){
		this.success = success;
		this.message = new String(message);
		this.data = new String(data);
	}
}
