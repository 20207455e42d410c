/*
 * Robolectric tests cover logging in from the map screen, logging in again with the saved user at
 * the next start, refusing a wrong code, and enabling the login button. Each test starts the app
 * with a fresh stub server and no logged-in user. The helpers are package-level, so SettingsTest
 * reuses PHONE, openMain and label.
 */
package com.melvero.lottorefueling.drawerlayout.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.melvero.lottorefueling.R;
import com.melvero.lottorefueling.TestSupport;
import com.melvero.lottorefueling.mainui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginTest {
    /**
     * Shared with SettingsTest, which logs this phone in and checks it against the server.
     */
    static final String PHONE = "13712345678";
    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.startApp();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static MainActivity openMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static String label(MainActivity main) {
        return ((TextView) main.findViewById(R.id.tvLoginName)).getText().toString();
    }

    /** Taps the menu button while logged out and logs in on the screen that opens. */
    static LoginActivity logInFrom(MainActivity main, String phone, String code) {
        // While logged out, the menu button starts LoginActivity. Its intent is used both to build
        // the screen and to return the result. After the click the helper waits for a finish or
        // any toast, and only a finish hands the result back to main, whose label then updates.
        main.findViewById(R.id.menu_button).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((TextView) login.findViewById(R.id.login_phone)).setText(phone);
        ((TextView) login.findViewById(R.id.login_code)).setText(code);
        login.findViewById(R.id.login_btn).performClick();
        TestSupport.idleUntil(() -> login.isFinishing() || ShadowToast.getLatestToast() != null, 5000);
        if (login.isFinishing()) {
            // Returns the login result to main, which shows the phone in its label.
            shadowOf(main).receiveResult(intent, shadowOf(login).getResultCode(), null);
        }
        return login;
    }

    @Test
    public void logInFromTheMapShowsThePhone() {
        MainActivity main = openMain();
        assertEquals("未登录", label(main));
        // The phone is not registered beforehand, unlike the refusal test, where a registered
        // phone with another code fails.
        logInFrom(main, PHONE, "2468");
        assertEquals(PHONE, label(main));
        assertTrue(UserManager.getInstance().isLoggedIn());
        // The logged-in id must be the server's id for this phone.
        assertEquals(UserManager.getInstance().getUserId(), server.data().userByPhone(PHONE).id);
        TestSupport.screenshot(main, "login_label");
    }

    @Test
    public void theSavedUserLogsInAgainAtTheNextStart() {
        TestSupport.login(PHONE);
        // The restart drops the login held in memory, and opening main logs the saved user in
        // again asynchronously.
        TestSupport.restartApp();
        assertFalse(UserManager.getInstance().isLoggedIn());
        MainActivity main = openMain();
        TestSupport.idleUntil(() -> PHONE.equals(label(main)), 5000);
        assertTrue(UserManager.getInstance().isLoggedIn());
    }

    @Test
    public void aKnownPhoneWithAnotherCodeIsRefused() {
        // The server holds this phone with code 1234, so 9999 must be refused.
        server.data().register(PHONE, "1234");
        LoginActivity login = logInFrom(openMain(), PHONE, "9999");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(UserManager.getInstance().isLoggedIn());
    }

    @Test
    public void theLoginButtonWaitsForPhoneAndCode() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        View button = login.findViewById(R.id.login_btn);
        assertFalse(button.isEnabled());
        ((TextView) login.findViewById(R.id.login_phone)).setText(PHONE);
        ((TextView) login.findViewById(R.id.login_code)).setText("  ");
        assertFalse(button.isEnabled());
        ((TextView) login.findViewById(R.id.login_code)).setText("1234");
        assertTrue(button.isEnabled());
        ((TextView) login.findViewById(R.id.login_phone)).setText("");
        // Clearing the phone disables the button again.
        assertFalse(button.isEnabled());
    }
}
