/*
 * Serializable holder for one message response: a count kept as text and a list of MessageListBean
 * entries, each readable and replaceable through its getter and setter.
 */
package com.melvero.lottorefueling.drawerlayout.message.bean;

import java.io.Serializable;
import java.util.List;

public class MessageBean implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * Kept as a String, so any caller needing a number must parse it, and a non-numeric value
	 * fails at that parse.
	 */
	private String count;
    private List<MessageListBean> message;
    public String getCount() {
        return count;
    }
 
    public void setCount(String count) {
        this.count = count;
    }
 
    public List<MessageListBean> getMessage() {
        return message;
    }
 
    public void setMessage(List<MessageListBean> message) {
        this.message = message;
    }
}
