/*
 * Countdown that disables the given button and shows the remaining seconds on each tick, then
 * re-enables it and restores its label when it finishes.
 */
package com.melvero.lottorefueling.base.view;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;

/**
 * 实现验证码倒计时
 */
public class VerifyCodeTimer extends CountDownTimer {

    private Button mButton;

    public VerifyCodeTimer(Button button, long millisInFuture,
                           long countDownInterval) {
        super(millisInFuture, countDownInterval);
        mButton = button;
    }

    @Override
    public void onFinish() {
        mButton.setText("获取验证码");
        mButton.setTextColor(Color.rgb(249, 119, 32));
        mButton.setClickable(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Disabled on every tick so the button cannot be tapped during the countdown.
        mButton.setClickable(false);
        mButton.setTextColor(Color.rgb(153, 153, 153));
        // Whole seconds by truncation, e.g. 59,800 ms shows 59.
        mButton.setText(millisUntilFinished / 1000 + "秒后可重新发送");
        SpannableString text = new SpannableString(
                mButton.getText().toString());
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
        // Colours the first two characters red; these are both digits only while at least 10
        // seconds remain.
        text.setSpan(redSpan, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mButton.setText(text);
    }
}
