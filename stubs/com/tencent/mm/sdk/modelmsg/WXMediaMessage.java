package com.tencent.mm.sdk.modelmsg;

/**
 * Stand-in for the WeChat SDK (not served): the message shared, with its web page.
 */
public class WXMediaMessage {
    public String title;
    public String description;
    public byte[] thumbData;
    public final WXWebpageObject webpage;

    public WXMediaMessage(WXWebpageObject webpage) {
        this.webpage = webpage;
    }
}
