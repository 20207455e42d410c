/*
 * Checks the crash handler that MyApplication.initComponents installs. An uncaught exception on
 * any thread is written to a timestamped crash file in the log folder under the app's storage
 * path, then passed on to the default handler that was set before. setUp installs a recording
 * handler first, so initComponents must run after it for the recorder to receive the forwarded
 * exception.
 */
package com.valvitec.wzframe.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import com.melvero.lottorefueling.integration.MyApplication;
import com.valvitec.wzframe.util.StorageUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CrashLogTest {
    private final List<Throwable> forwarded = new ArrayList<>();
    /**
     * The default handler is JVM-wide, so the one found before the test is restored in tearDown.
     */
    private Thread.UncaughtExceptionHandler original;
    private File logDir;

    @Before
    public void setUp() {
        original = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> forwarded.add(e));
        Application app = RuntimeEnvironment.getApplication();
        // Storage is reported mounted; the second test unmounts it only after init.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        logDir = new File(StorageUtil.getStoragePath(app) + "/log/");
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(original);
    }

    private IllegalStateException crashOnThread() throws InterruptedException {
        IllegalStateException boom = new IllegalStateException("boom in worker");
        // The exception escapes the worker's run; join returns only after the uncaught handler has
        // run on that thread, so the file and the forward exist when crashOnThread returns.
        Thread worker = new Thread(() -> {
            throw boom;
        });
        worker.start();
        worker.join();
        return boom;
    }

    @Test
    public void uncaughtExceptionWritesCrashFileThenReachesPreviousHandler() throws Exception {
        MyApplication.getInstance().initComponents();
        IllegalStateException boom = crashOnThread();

        File[] files = logDir.listFiles();
        assertEquals(1, files.length);
        // The name is "crash", the date, a space, and the time with hyphens in place of colons,
        // ending in ".txt".
        assertTrue(files[0].getName().matches("crash\\d{4}-\\d\\d-\\d\\d \\d\\d-\\d\\d-\\d\\d\\.txt"));
        String log = new String(Files.readAllBytes(files[0].toPath()), "UTF-8");
        // The file holds app version "1.0_1", OS version, model and the stack trace, whose frames
        // include this test class because the throwing lambda lives here.
        assertTrue(log, log.contains("App Version: 1.0_1"));
        assertTrue(log, log.contains("OS Version: "));
        assertTrue(log, log.contains("Model: "));
        assertTrue(log, log.contains("java.lang.IllegalStateException: boom in worker"));
        assertTrue(log, log.contains("at com.valvitec.wzframe.crash.CrashLogTest"));
        assertEquals(1, forwarded.size());
        // Identity check: the very same exception object reaches the previous handler.
        assertTrue(forwarded.get(0) == boom);
    }

    @Test
    public void unmountedStorageWritesNothingButStillForwards() throws Exception {
        MyApplication.getInstance().initComponents();
        // Unmounting after init means storage is checked when the crash is handled; the folder
        // stays absent or empty, yet the exception is still forwarded.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        crashOnThread();

        assertTrue(!logDir.exists() || logDir.listFiles().length == 0);
        assertEquals(1, forwarded.size());
    }
}
