/*
 * Robolectric tests cover the settings screen, reached from the map screen's drawer with
 * LoginTest.PHONE logged in: logging out behind a confirm dialog, and changing the phone number
 * with an SMS code. setUp builds SettingActivity from the intent the drawer item started. That
 * lets logOut hand its result back to main, and requestCode open the phone-change screen from
 * settings.
 */
package com.melvero.lottorefueling.drawerlayout.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.melvero.lottorefueling.R;
import com.melvero.lottorefueling.TestSupport;
import com.melvero.lottorefueling.integration.AppPreferences;
import com.melvero.lottorefueling.mainui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {
    /**
     * Must differ from LoginTest.PHONE so that the change can be seen.
     */
    private static final String NEW_PHONE = "13698765432";
    private StubServer server;
    private MainActivity main;
    private Intent settingsIntent;
    private SettingActivity settings;

    @Before
    public void setUp() {
        server = TestSupport.startApp();
        TestSupport.login(LoginTest.PHONE);
        main = LoginTest.openMain();
        // The layout_orders drawer item is the one that opens SettingActivity.
        main.findViewById(R.id.layout_orders).performClick();
        settingsIntent = shadowOf(main).getNextStartedActivity();
        settings = Robolectric.buildActivity(SettingActivity.class, settingsIntent).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void logOutAsksFirstThenShowsNotLoggedIn() {
        settings.findViewById(R.id.setting_logout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancelling closes the dialog and keeps the user logged in.
        dialog.findViewById(R.id.confirm_dialog_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(UserManager.getInstance().isLoggedIn());

        settings.findViewById(R.id.setting_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_ok).performClick();
        assertTrue(settings.isFinishing());
        // Hands the settings result back to main, which then shows it as not logged in.
        shadowOf(main).receiveResult(settingsIntent, shadowOf(settings).getResultCode(), null);
        assertEquals("未登录", LoginTest.label(main));
        assertFalse(UserManager.getInstance().isLoggedIn());
        // Logging out also empties the stored username.
        assertEquals("", AppPreferences.getInstance().getUser().username);
    }

    private UpdatePhoneActivity requestCode() {
        // Opens the phone-change screen, enters NEW_PHONE and asks for a code. The 100 ms idle
        // lets the request answer and the code notification arrive.
        settings.findViewById(R.id.setting_update_phone).performClick();
        UpdatePhoneActivity update = (UpdatePhoneActivity) TestSupport.openNext(settings);
        ((TextView) update.findViewById(R.id.update_phone_edit)).setText(NEW_PHONE);
        update.findViewById(R.id.update_get_code_btn).performClick();
        TestSupport.idleFor(100);
        return update;
    }

    /** The code the SMS stand-in sent, as the phone shows it. */
    private static String smsCode() {
        // The code arrives as a notification. The latest notification's text after the full-width
        // colon is the code. If there is no colon, indexOf gives -1 and the whole text is
        // returned.
        NotificationManager nm = (NotificationManager) TestSupport.app().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> sent = shadowOf(nm).getAllNotifications();
        String text = sent.get(sent.size() - 1).extras.getString(Notification.EXTRA_TEXT);
        return text.substring(text.indexOf('：') + 1);
    }

    private void submit(UpdatePhoneActivity update, String code) {
        ((TextView) update.findViewById(R.id.update_code_edit)).setText(code);
        update.findViewById(R.id.update_submit_btn).performClick();
    }

    @Test
    public void changePhoneWithTheCodeSent() {
        UpdatePhoneActivity update = requestCode();
        assertEquals("验证码已经发送", ShadowToast.getTextOfLatestToast());
        submit(update, smsCode());
        TestSupport.idleUntil(update::isFinishing, 5000);
        String id = UserManager.getInstance().getUserId();
        // The new phone must reach the server, the in-memory user and the stored preferences.
        assertEquals(NEW_PHONE, server.data().user(id).phone);
        assertEquals(NEW_PHONE, UserManager.getInstance().getUsername());
        assertEquals(NEW_PHONE, AppPreferences.getInstance().getUser().username);
    }

    @Test
    public void aWrongSmsCodeShowsItsMessageAndChangesNothing() {
        UpdatePhoneActivity update = requestCode();
        // Picks a code that is sure to differ from the one sent.
        submit(update, smsCode().equals("0000") ? "0001" : "0000");
        TestSupport.idleFor(300);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // After the refusal, the get-code button shows its initial label again.
        assertEquals("获取验证码", ((TextView) update.findViewById(R.id.update_get_code_btn)).getText().toString());
        assertFalse(update.isFinishing());
        // The old phone still belongs to the user on the server.
        assertEquals(LoginTest.PHONE, server.data().userByPhone(LoginTest.PHONE).phone);
    }
}
