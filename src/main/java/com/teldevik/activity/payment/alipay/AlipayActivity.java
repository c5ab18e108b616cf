/*
 * Shows the Alipay fragment and turns each back action into a fresh launch of PaymentActivity
 * before this screen finishes, whether it comes from the hardware key or a handleBack call.
 */
package com.teldevik.activity.payment.alipay;

import android.content.Intent;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import app.base.PermissionActivity;
import com.teldevik.R;
import com.teldevik.activity.payment.main.PaymentActivity;
import com.teldevik.fragment.payment.alipay.AlipayFragment;

public class AlipayActivity extends PermissionActivity {


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false after handleBack, without calling super, consumes the key so the default
        // back behaviour never runs alongside the redirect.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void handleBack() {
        // redirect back to payment activity
        Intent intent = new Intent(this, PaymentActivity.class);
        startActivity(intent);
        finish();
        overrideExitTransition();
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_content);
        showFragment();
    }

    @Override
    protected Fragment createFragment() {
        return new AlipayFragment();
    }
}
