/*
 * Base activity that registers itself with AppExitManager on create, reports itself to it on
 * destroy, and routes activity results to nested fragments itself.
 */
package com.melvero.lottorefueling.base.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import com.valvitec.wzframe.activity.AppExitManager;
import com.valvitec.wzframe.log.LogUtil;

import java.util.List;

public class RootActivity extends AppCompatActivity {
    /**
     * Delivers the result to frag with only the low 16 bits of requestCode, then recurses
     * depth-first into every non-null child fragment, and each gets the same result.
     */
    private void handleResult(Fragment frag, int requestCode, int resultCode, Intent data) {
        frag.onActivityResult(requestCode & 0xffff, resultCode, data);

        List<Fragment> frags = frag.getChildFragmentManager().getFragments();

        if (null != frags) {
            for (Fragment f : frags) {
                if (null != f) {
                    handleResult(f, requestCode, resultCode, data);
                }
            }
        }
    }

    // requestCode的高16位为fragment索引加1，低16位为原始requestCode
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        FragmentManager fm = getSupportFragmentManager();
        // Example: 0x00020005 gives index 2, reduced to 1, so fragment list entry 1 and its
        // children receive request code 5; codes whose high bits are zero are ignored by this
        // method.
        int index = requestCode >> 16;
        if (index != 0) {
            index--;
            // Out-of-range indexes are ignored without a log; only a null slot is logged.
            if (fm.getFragments() != null && index >= 0
                    && index < fm.getFragments().size()) {
                Fragment frag = fm.getFragments().get(index);
                if (frag == null) {
                    LogUtil.log("Activity result no fragment exists for index: 0x"
                            + Integer.toHexString(requestCode));
                } else {
                    handleResult(frag, requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppExitManager.getInstance().push(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppExitManager.getInstance().finishActivity(this);
    }
}
