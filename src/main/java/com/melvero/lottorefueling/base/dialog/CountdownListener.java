/*
 * Updates follow each redraw of the text; finished comes once, after 00:00 is shown.
 */
package com.melvero.lottorefueling.base.dialog;

/**
 * Hears MyDigitalClock: every second while it counts, and once when it reaches zero.
 */
public interface CountdownListener {

    void onCountdownUpdate();

    void onCountdownFinished();
}
