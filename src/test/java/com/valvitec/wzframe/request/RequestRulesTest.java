/*
 * Checks how ErrorHelper turns a server status code or a Volley error into an error action and
 * message, and that a login request body survives XorCipher plus Base64Codec. The listener records
 * each onRequestErr call as "action message" in got, which status and volley return, so one string
 * comparison checks both values.
 */
package com.valvitec.wzframe.request;

import static org.junit.Assert.assertEquals;

import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.melvero.lottorefueling.drawerlayout.user.protocol.LoginRequestBean;
import com.valvitec.wzframe.util.Base64Codec;
import com.valvitec.wzframe.util.XorCipher;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Base64;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class RequestRulesTest {
    /**
     * Overwritten only by the next onRequestErr call, so if ErrorHelper skipped the listener a
     * helper would return the previous case's string rather than a fresh result.
     */
    private String got;

    private final RequestListener listener = new RequestListener() {
        public void onStartRequest(String operate, int taskId) {
        }

        public void onFinish(String operate, int taskId, Object object) {
        }

        public boolean onRequestErr(String operate, int taskId, int errAction, String message) {
            got = errAction + " " + message;
            return true;
        }

        public void onCancelRequest() {
        }
    };

    private String status(int code, String message) {
        ErrorHelper.handleErrorCode(listener, "op", 1, code, message);
        return got;
    }

    private String volley(VolleyError error) {
        ErrorHelper.handleVolleyError(listener, "op", 1, error);
        return got;
    }

    @Test
    public void serverStatusCodesMapToActionsAndMessages() {
        // -11 and -3 replace the server message with fixed text, while -1 passes it through; an
        // unlisted code such as 7 maps to action -10001 and keeps the server message.
        assertEquals("-11 登录过期，请重新登录", status(-11, "x"));
        assertEquals("-3 服务异常", status(-3, "x"));
        assertEquals("-1 余额不足", status(-1, "余额不足"));
        assertEquals("-10001 兑换码无效", status(7, "兑换码无效"));
    }

    @Test
    public void volleyErrorsMapToActionsAndMessages() {
        assertEquals("-10003 服务器连接超时", volley(new TimeoutError()));
        assertEquals("-10004 网络出现异常,请设置后重试!", volley(new NoConnectionError()));
        // Both responses have an empty body and differ only in HTTP status, so 404 versus 500
        // alone selects the message.
        NetworkResponse notFound = new NetworkResponse(404, new byte[0], Collections.<String, String>emptyMap(), false);
        assertEquals("-3 服务返回可能发生错误", volley(new ServerError(notFound)));
        NetworkResponse failed = new NetworkResponse(500, new byte[0], Collections.<String, String>emptyMap(), false);
        assertEquals("-3 服务异常", volley(new ServerError(failed)));
        assertEquals("-3 服务器异常", volley(new VolleyError("parse")));
    }

    @Test
    public void requestParmRoundTripsThroughTheCodec() throws Exception {
        // Lengths 1..3 beyond whole groups cover each padding branch; Chinese covers bytes >= 0x80.
        for (String city : new String[] {"北京市", "北京市a", "北京市ab"}) {
            LoginRequestBean bean = new LoginRequestBean();
            bean.username = "13800000000";
            bean.password = "1234";
            bean.cityname = city;
            String body = bean.getJsonBody(bean.getParamsHashMap());
            String parm = Base64Codec.encode(XorCipher.xor(body.getBytes("UTF-8")));

            // The JDK's standard decoder must read Base64Codec's output, and a second
            // XorCipher.xor must undo the first.
            assertEquals(body, new String(XorCipher.xor(Base64.getDecoder().decode(parm)), "UTF-8"));
            // This path also checks Base64Codec.decode and that the multi-byte city name comes
            // back intact.
            JSONObject back = new JSONObject(new String(XorCipher.xor(Base64Codec.decode(parm)), "UTF-8"));
            assertEquals(city, back.getString("cityname"));
            assertEquals("13800000000", back.getString("username"));
        }
    }
}
