/*
 * Shows the Alipay apply-request fragment. Back, by key or by handleBack, starts AlipayActivity
 * and closes this screen, so the user steps back one level in the Alipay flow rather than to the
 * payment screen.
 */
package com.teldevik.activity.payment.alipayApplyRequest;

import android.content.Intent;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import app.base.PermissionActivity;
import com.teldevik.R;
import com.teldevik.activity.payment.alipay.AlipayActivity;
import com.teldevik.fragment.payment.alipayApplyRequest.AlipayApplyRequestFragment;

public class AlipayApplyRequestActivity extends PermissionActivity {


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            // False is returned without calling super, so the key is consumed here.
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void handleBack() {
        // redirect back to Alipay activity
        Intent intent = new Intent(this, AlipayActivity.class);
        startActivity(intent);
        // The exit transition is applied before finish here, the opposite order to AlipayActivity.
        overrideExitTransition();
        finish();
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_content);
        showFragment();
    }

    @Override
    protected Fragment createFragment() {
        return new AlipayApplyRequestFragment();
    }
}
