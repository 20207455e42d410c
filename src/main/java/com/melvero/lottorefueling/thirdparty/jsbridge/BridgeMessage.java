/*
 * Carries one bridge message between the web page and native code, in either direction. A request
 * carries handlerName, data and, if it wants an answer, a callbackId. A reply carries a
 * responseId, set to the request's callbackId, together with responseData. parseMessages turns a
 * JSON array text into a list of these messages, and toJson turns one message back into JSON
 * object text for sending.
 */
package com.melvero.lottorefueling.thirdparty.jsbridge;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BridgeMessage {

    /**
     * 用来标识request 请求message消息，并作为该请求派发后，产生的response消息的ResponseId
     */
    private String callbackId;
    /**
     * Non-empty only on a reply; the dispatcher uses it to find the pending callback and then drop
     * it.
     */
    private String responseId;
    private String responseData;
    private String data;
    private String handlerName;

    /**
     * Absent keys leave their field null. On malformed input the error is printed and the list
     * holds only the messages parsed before the failure. So a text that is not an array yields an
     * empty list, never null.
     */
    public static List<BridgeMessage> parseMessages(String jsonData) {
        List<BridgeMessage> list = new ArrayList<BridgeMessage>();
        try {
            JSONArray jsonArray = new JSONArray(jsonData);
            for (int i = 0; i < jsonArray.length(); i++) {
                BridgeMessage m = new BridgeMessage();
                JSONObject jo = jsonArray.getJSONObject(i);
                String handlerName = null;
                if (jo.has("handlerName")) {
                    // getString coerces a non-string value to its text, so a nested object in any
                    // field arrives as its JSON text.
                    handlerName = jo.getString("handlerName");
                }
                m.setHandlerName(handlerName);
                String callbackId = null;
                if (jo.has("callbackId")) {
                    callbackId = jo.getString("callbackId");
                }
                m.setCallbackId(callbackId);
                String responseData = null;
                if (jo.has("responseData")) {
                    responseData = jo.getString("responseData");
                }
                m.setResponseData(responseData);

                String responseId = null;
                if (jo.has("responseId")) {
                    responseId = jo.getString("responseId");
                }
                m.setResponseId(responseId);

                String messageData = null;
                if (jo.has("data")) {
                    messageData = jo.getString("data");
                }
                m.setData(messageData);
                list.add(m);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public String getResponseId() {
        return responseId;
    }

    public void setResponseId(String responseId) {
        this.responseId = responseId;
    }

    public String getResponseData() {
        return responseData;
    }

    public void setResponseData(String responseData) {
        this.responseData = responseData;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getHandlerName() {
        return handlerName;
    }

    public void setHandlerName(String handlerName) {
        this.handlerName = handlerName;
    }

    /**
     * A null field is left out of the output, since put with a null value removes the key. Returns
     * null only if a put throws.
     */
    public String toJson() {
        JSONObject jo = new JSONObject();
        String r = null;
        try {
            jo.put("callbackId", getCallbackId());
            jo.put("data", getData());
            jo.put("handlerName", getHandlerName());
            jo.put("responseData", getResponseData());
            jo.put("responseId", getResponseId());
            r = jo.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return r;
    }
}
