/*
 * Mutable holder for one error string, which starts as "err".
 */
package com.valvitec.wzframe.request;

public class ErrorMessage {

	private String error = "err";

	public void setError(String error) {
		this.error = error;
	}
}
