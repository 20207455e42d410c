package cn.smssdk;

/**
 * Stand-in for the SMS verification service (sign-in service, not rebuilt): receives the outcome of
 * an SMSSDK call. event is 2 (code sent) or 3 (code checked), result -1 (done) or 0 (error); on an
 * error, data is a Throwable whose message is JSON with a "detail" text.
 */
public class EventHandler {

    public void afterEvent(int event, int result, Object data) {
    }
}
