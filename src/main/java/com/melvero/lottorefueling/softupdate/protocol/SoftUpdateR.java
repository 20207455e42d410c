/*
 * Parsed answer of the version check: the status from BaseResponse plus the update type and the
 * list of offered versions.
 */
package com.melvero.lottorefueling.softupdate.protocol;

import com.melvero.lottorefueling.softupdate.bean.SoftUpdateBean;
import com.valvitec.wzframe.request.BaseResponse;

import java.util.List;

public class SoftUpdateR extends BaseResponse {
	private int updatetype;
	private List<SoftUpdateBean> content;

	public int getUpdatetype() {
		return updatetype;
	}

	public List<SoftUpdateBean> getContent() {
		return content;
	}
}
