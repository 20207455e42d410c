/*
 * Gson target for the message-list reply: BaseResponse's status and message plus a MessageBean
 * read from the JSON key "content".
 */
package com.melvero.lottorefueling.drawerlayout.message.protocol;

import com.melvero.lottorefueling.drawerlayout.message.bean.MessageBean;
import com.valvitec.wzframe.request.BaseResponse;

public class MessageR extends BaseResponse{

	private MessageBean content;

	public MessageBean getContent() {
		return content;
	}

	public void setContent(MessageBean content) {
		this.content = content;
	}
	
	
}
