/*
 * Redraws itself by posting itself as a Runnable on the view, and times each post to fall when the
 * shown second changes, so the display follows the wall clock without drifting. The counting flag
 * gates every run. startCountdown sets it and clears any pending post; reaching zero or leaving
 * the window clears it, so no stray callback keeps ticking.
 */
package com.melvero.lottorefueling.base.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Shows the time left until a moment as mm:ss, once a second, and tells its CountdownListener on
 * each tick and when the time is up.
 */
public class MyDigitalClock extends TextView implements Runnable {

    private CountdownListener listener;
    private long endMillis;
    private boolean counting;

    public MyDigitalClock(Context context) {
        super(context);
    }

    public MyDigitalClock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setClockListener(CountdownListener listener) {
        this.listener = listener;
    }

    /**
     * Counts down to endMillis (wall-clock time): the clock shows endMillis minus now, which
     * already leaves out the elapsed part of the period, and stops when that reaches zero.
     */
    public void startCountdown(long endMillis, long elapsed) {
        this.endMillis = endMillis;
        // Drops any tick still pending from an earlier countdown, so restarting never leaves two
        // chains of posts.
        removeCallbacks(this);
        counting = true;
        // The first tick runs at once on the caller's thread, so the text updates now and not a
        // second later.
        run();
    }

    @Override
    public void run() {
        if (!counting) {
            return;
        }
        long left = endMillis - System.currentTimeMillis();
        if (left <= 0) {
            counting = false;
            setText("00:00");
            if (listener != null) {
                listener.onCountdownFinished();
            }
            return;
        }
        // Rounds up to whole seconds, so 1500 ms left shows 00:02 and 00:00 appears only when the
        // time is really up.
        long seconds = (left + 999) / 1000;
        setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
        if (listener != null) {
            listener.onCountdownUpdate();
        }
        // Waits until the shown value should drop by one: with 1500 ms left and 2 shown, the delay
        // is 1500 - 1000 = 500 ms, when 1000 ms remain and 00:01 is due.
        postDelayed(this, left - (seconds - 1) * 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A detached view neither ticks nor calls its listener, and startCountdown must be called
        // again to resume.
        counting = false;
        removeCallbacks(this);
    }
}
