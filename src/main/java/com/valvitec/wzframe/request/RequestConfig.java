/*
 * Three static strings used as process-wide request settings; each starts empty, and any code can
 * reassign it for every later reader.
 */
package com.valvitec.wzframe.request;

public class RequestConfig {
    public static String baseUrl = "";
    public static String apiPath = "";
    public static String secret = "";
}
