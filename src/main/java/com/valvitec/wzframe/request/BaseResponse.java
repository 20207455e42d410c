/*
 * Read-only holder of an answer's status and message; both stay null until something fills the
 * private fields.
 */
package com.valvitec.wzframe.request;

/**
 * 接口应答的公共部分："0" 为成功，其它为错误码
 */
public class BaseResponse {
	private String status;
	private String msg;

	public String getStatus() {
		return status;
	}

	public String getMsg() {
		return msg;
	}
}
