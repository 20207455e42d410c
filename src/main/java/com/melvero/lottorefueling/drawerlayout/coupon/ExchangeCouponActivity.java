/*
 * Lets the user redeem a coupon code. The input field is capped at eight characters. Tapping
 * submit reads and trims the text, ignores the tap when offline or empty, and shakes the field
 * when fewer than eight characters remain. A full code goes to submitCode, which sends it with the
 * user id. On success the server's message is shown as a toast and the screen closes; on error the
 * message is shown and the screen stays open for another try.
 */
package com.melvero.lottorefueling.drawerlayout.coupon;

import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.melvero.lottorefueling.R;
import com.melvero.lottorefueling.base.ui.BaseActivity;
import com.melvero.lottorefueling.base.util.ToastUtil;
import com.melvero.lottorefueling.drawerlayout.coupon.protocol.ExchangeCouponR;
import com.melvero.lottorefueling.drawerlayout.coupon.protocol.ExchangeCouponRequest;
import com.melvero.lottorefueling.drawerlayout.coupon.protocol.ExchangeCouponRequestBean;
import com.melvero.lottorefueling.integration.RequestQueueManager;
import com.valvitec.wzframe.util.NetworkUtil;

/**
 * 兑换优惠券页面
 */

public class ExchangeCouponActivity extends BaseActivity implements View.OnClickListener
        , Animation.AnimationListener {
    private EditText codeInput;
    private Button submitButton;
    /**
     * Holds the last trimmed text read in onClick.
     */
    private String inputCode;
    private Animation shakeAnimation;
    /**
     * Request id handed to ExchangeCouponRequest; onFinish does not check it because submitCode is
     * the only place this screen sends a request.
     */
    private final int exchangeCode = 0x21;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.act_exchange_coupon, container, false);
    }

    @Override
    protected void initView() {
        m_TitleTxt.setText(getResources().getString(R.string.exchangeCouponTitle));
        codeInput = (EditText) getViewById(R.id.couponCodeEdit);
        submitButton = (Button) getViewById(R.id.submitButton);
        // Together with the length check in onClick, this means only codes of exactly eight
        // characters after trimming are submitted.
        codeInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});

        //晃动动画
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_x);
        // The listener callbacks below are empty, so the animation triggers nothing afterwards.
        shakeAnimation.setAnimationListener(this);
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void setOnClickListener() {
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onClick(View v) {
        // Read before the switch, so it is refreshed on every click.
        inputCode = codeInput.getText().toString().trim();
        switch (v.getId()) {
            case R.id.submitButton: /*提交验证码*/
                if (!NetworkUtil.isNetworkAvailable(this)) {
                    return;
                }
                if (TextUtils.isEmpty(inputCode)) {//激活码为空
                    return;
                }
                // Trimming can pull a full field under the limit; for example, " ABC1234" is eight
                // characters as typed but seven after trimming, so the field shakes instead of
                // submitting.
                if (inputCode.length() < 8) {
                    codeInput.setHintTextColor(Color.parseColor("#ED7D28"));
                    codeInput.startAnimation(shakeAnimation);
                    return;
                }

                /*提交激活码*/
                submitCode(inputCode);
                break;
        }

    }

    private void submitCode(String inputCode) {
        ExchangeCouponRequestBean requestBean = new ExchangeCouponRequestBean();
        requestBean.id = CouponSession.getInstance().getUserId();
        requestBean.code = inputCode;
        // If the filter check fails, nothing is sent.
        if (requestBean.filter().success) {
            new ExchangeCouponRequest(RequestQueueManager.getInstance().getRequestQueue()
                    , this, requestBean, "exchange", exchangeCode).run();
        }
    }

    @Override
    public void onFinish(String url, int id, Object result) {
        super.onFinish(url, id, result);
        // Assumes the result is an ExchangeCouponR; its message is shown before finish closes the
        // screen.
        ToastUtil.show(getApplicationContext(), ((ExchangeCouponR) result).getMsg(), Toast.LENGTH_SHORT);
        finish();
    }

    @Override
    public boolean onRequestErr(String url, int id, int code, String msg) {
        super.onRequestErr(url, id, code, msg);
        // The screen stays open so the code can be corrected and sent again.
        ToastUtil.show(getApplicationContext(), msg, Toast.LENGTH_SHORT);
        return false;
    }

}
