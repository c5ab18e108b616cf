/*
 * Shows AlipayFragment inside the activity_master layout. Every exit, including the hardware back
 * key, opens a new PaymentActivity instead of going back through the task's history.
 */
package com.raldeza.activity.payment.alipay;

import android.content.Intent;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import base.BaseActivity;

import com.raldeza.R;
import com.raldeza.activity.payment.main.PaymentActivity;
import com.raldeza.fragment.payment.alipay.AlipayFragment;

/**
 * <h1>alipayActivity</h1>
 * alipayActivity
 **/

public class AlipayActivity extends BaseActivity {

    @Override
    protected void initContent() {
        setContentView(R.layout.activity_master);
        addFragment();
    }

    @Override
    protected Fragment createFragment() {
        return new AlipayFragment();
    }

    @Override
    public boolean onKeyDown(int keycode, KeyEvent e) {
        if (keycode == KeyEvent.KEYCODE_BACK) {
            onBack();
            // Returning here without calling super.onKeyDown means the default back-key handling
            // never runs, because onBack has already finished this activity.
            return false;
        }
        return super.onKeyDown(keycode, e);
    }

    @Override
    public void onBack() {
        startActivity(new Intent(this, PaymentActivity.class));
        finish();
        applyExitTransition();
    }

}
