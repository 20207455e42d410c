/*
 * Tests BridgeWebView's two-way messaging without a real page. Messages from JavaScript are
 * delivered by calling the "nativeBridge" interface's send method with a JSON array. Messages to
 * JavaScript are read from the last evaluated JsBridge.receive(...) call. A request carries a
 * callbackId, and its answer returns that value as responseId.
 */
package com.melvero.lottorefueling.thirdparty.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {
    private BridgeWebView web;

    @Before
    public void setUp() {
        web = new BridgeWebView(RuntimeEnvironment.getApplication());
    }

    /** What the page does: hands its queued messages to the native interface. */
    private void fromPage(String json) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface("nativeBridge");
        // The interface object comes back as a plain Object, so send is found by reflection; the
        // main looper is then idled so work queued by send runs before the asserts.
        Method send = bridge.getClass().getMethod("send", String.class);
        send.setAccessible(true);
        send.invoke(bridge, json);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last message the page was given. */
    private JSONObject toPage() throws Exception {
        String js = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("JsBridge.receive("));
        // The JSON argument is cut between the first '(' and the last ')':
        // JsBridge.receive({"a":1}) yields {"a":1}.
        return new JSONObject(js.substring(js.indexOf('(') + 1, js.lastIndexOf(')')));
    }

    @Test
    public void pageCallReachesNamedHandlerAndItsAnswerGoesBack() throws Exception {
        final String[] seen = new String[1];
        web.registerHandler("getUserPhone", (data, responder) -> {
            seen[0] = data;
            responder.onResponse("13800000000");
        });
        // The message names the handler and a callbackId; the handler's answer comes back with
        // that id as responseId.
        fromPage("[{\"handlerName\":\"getUserPhone\",\"callbackId\":\"cb_1\",\"data\":\"who\"}]");

        assertEquals("who", seen[0]);
        JSONObject answer = toPage();
        assertEquals("cb_1", answer.getString("responseId"));
        assertEquals("13800000000", answer.getString("responseData"));
    }

    @Test
    public void messageWithoutHandlerNameGoesToDefaultHandler() throws Exception {
        // With no handlerName the default handler answers, still echoing the callbackId.
        fromPage("[{\"callbackId\":\"cb_2\",\"data\":\"x\"}]");

        JSONObject answer = toPage();
        assertEquals("cb_2", answer.getString("responseId"));
        assertEquals("DefaultHandler response data", answer.getString("responseData"));
    }

    @Test
    public void responseMessageCallsStoredCallbackOnce() throws Exception {
        final String[] got = new String[1];
        // callHandler creates the callbackId and keeps the callback until a response with that id
        // arrives; afterwards the map is empty, so the callback cannot fire twice.
        web.callHandler("showPrice", "92", data -> got[0] = data);
        JSONObject request = toPage();
        assertEquals("showPrice", request.getString("handlerName"));
        assertEquals("92", request.getString("data"));

        fromPage("[{\"responseId\":\"" + request.getString("callbackId") + "\",\"responseData\":\"7.50\"}]");

        assertEquals("7.50", got[0]);
        assertTrue(web.responseCallbacks.isEmpty());
    }
}
