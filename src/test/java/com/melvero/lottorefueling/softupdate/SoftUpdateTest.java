/*
 * Checks the upgrade prompt shown at launch. The start screen queries the stub server's version.
 * The main screen then shows an upgrade dialog, starts the APK download service without asking,
 * offers an already-downloaded APK for install, or deletes a stale one. Each test changes the
 * server's version data, the network, a file on disk or the stored postpone time before calling
 * start. The download runs in DownloadApkService, created by hand, and ends with a notification
 * whose intent opens the installer.
 */
package com.melvero.lottorefueling.softupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.TextView;

import com.melvero.lottorefueling.R;
import com.melvero.lottorefueling.TestSupport;
import com.melvero.lottorefueling.base.dialog.CustomDialog;
import com.melvero.lottorefueling.integration.AppPreferences;
import com.melvero.lottorefueling.mainui.MainActivity;
import com.melvero.lottorefueling.mainui.start.StartActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SoftUpdateTest {
    private StubServer server;
    /**
     * Fixed path where the download service writes the APK and where the tests plant an existing
     * one.
     */
    private final File apk = new File(Environment.getExternalStorageDirectory(), "lottorefuelingApkDownload/lottorefueling.apk");
    private MainActivity main;

    @Before
    public void setUp() {
        // Only the server starts here, not the app, so each test's start() performs the launch
        // after the test's own setup.
        server = TestSupport.startServer();
        ConnectivityManager cm = (ConnectivityManager) TestSupport.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The default network is connected mobile data; the no-prompt cases switch it with
        // TestSupport.setOnline(true).
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Starts from the launcher; once the start has checked the version, the main screen opens. */
    Dialog start() {
        // The start screen is done once it has started its next activity; the main screen is then
        // built directly rather than from that intent.
        final StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        TestSupport.idleUntil(() -> shadowOf(start).peekNextStartedActivity() != null, 10000);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // getShownDialogs also keeps dialogs from earlier calls, so only a CustomDialog still
        // showing counts; null means no prompt this time.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof CustomDialog && dialog.isShowing()) {
                return dialog;
            }
        }
        return null;
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void newerVersionOffersUpgradeThatDownloadsTheApkAndOffersToInstallIt() {
        Dialog dialog = start();
        assertEquals("稍后提醒", text(dialog, R.id.tv_cancel));
        assertEquals("立即升级", text(dialog, R.id.tv_confirm));
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertFalse(dialog.isShowing());

        // Confirm starts the service with the download url; Robolectric only records it, so the
        // service is created and given a start command here.
        Intent service = shadowOf(main).getNextStartedService();
        assertEquals(DownloadApkService.class.getName(), service.getComponent().getClassName());
        assertEquals("http://client.develop.service.example/download/apk/lottorefueling.apk", service.getStringExtra("url"));
        Robolectric.buildService(DownloadApkService.class, service).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // The download is complete when the file exists and the first notification has gained its
        // content intent, which views the file.
        TestSupport.idleUntil(() -> apk.isFile() && shadowOf(nm).getAllNotifications().get(0).contentIntent != null, 10000);
        assertTrue(apk.length() > 0);
        Notification done = shadowOf(nm).getAllNotifications().get(0);
        Intent install = shadowOf(done.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("file://" + apk.getPath(), install.getDataString());
    }

    @Test
    public void laterKeepsTheDialogAwayForADay() {
        // Postponing stores the time, so a second start within the day shows nothing.
        start().findViewById(R.id.tv_cancel).performClick();
        assertNull(start());
        // Moving the stored time back 86,400,000 ms (24 × 3600 × 1000, within int range) makes a
        // day pass, so the dialog returns.
        AppPreferences.getInstance().setUpgradeLaterTime(System.currentTimeMillis() - 24 * 3600 * 1000);
        assertTrue(start().isShowing());
    }

    @Test
    public void onWifiTheApkDownloadsWithoutAsking() {
        TestSupport.setOnline(true);
        // With setOnline(true) no dialog is shown and the download service starts at once.
        assertNull(start());
        assertEquals(DownloadApkService.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void forcedUpdateAsksEvenOnWifiAndExitsOnCancelOrBack() {
        // updatetype "2" forces the update: the dialog appears despite setOnline(true), and its
        // cancel button becomes an exit button.
        server.data().version.updatetype = "2";
        TestSupport.setOnline(true);
        Dialog dialog = start();
        assertEquals("退出使用", text(dialog, R.id.tv_cancel));
        assertTrue(TestSupport.exits(() -> dialog.findViewById(R.id.tv_cancel).performClick()));
        // start() runs again to get a fresh dialog for the back-key case.
        Dialog again = start();
        assertTrue(TestSupport.exits(() -> again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))));
    }

    @Test
    public void validApkAlreadyThereIsOfferedForInstall() throws Exception {
        apk.getParentFile().mkdirs();
        // An empty file is placed at the APK path and the package manager reports it as this app
        // at versionCode 2, so it counts as a newer valid APK and the dialog offers install
        // instead of download.
        new FileOutputStream(apk).close();
        PackageInfo newer = new PackageInfo();
        newer.packageName = TestSupport.app().getPackageName();
        newer.versionCode = 2;
        shadowOf(TestSupport.app().getPackageManager()).setPackageArchiveInfo(apk.getPath(), newer);
        Dialog dialog = start();
        assertEquals("立即安装", text(dialog, R.id.tv_confirm));
        dialog.findViewById(R.id.tv_confirm).performClick();
        // Install opens the file with the package-archive MIME type.
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals("file://" + apk.getPath(), install.getDataString());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void noNewerVersionDeletesAStaleApk() throws Exception {
        // Version "1.0" on the server is not newer, so no dialog appears and the leftover file is
        // deleted.
        server.data().version.version = "1.0";
        apk.getParentFile().mkdirs();
        new FileOutputStream(apk).close();
        assertNull(start());
        assertFalse(apk.exists());
    }
}
