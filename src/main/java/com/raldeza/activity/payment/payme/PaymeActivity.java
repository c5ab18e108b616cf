/*
 * Shows PaymeFragment in activity_master with no AppManager access check. The back key or onBack
 * opens a new PaymentActivity, applies the exit transition and finishes.
 */
package com.raldeza.activity.payment.payme;

import android.content.Intent;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import base.BaseActivity;
import payme.PaymeFragment;

import com.raldeza.R;
import com.raldeza.activity.payment.main.PaymentActivity;

/**
 * <h1>paymeActivity</h1>
 * paymeActivity
 **/

public class PaymeActivity extends BaseActivity {

    @Override
    protected void initContent() {
        setContentView(R.layout.activity_master);
        addFragment();
    }

    @Override
    protected Fragment createFragment() {
        return new PaymeFragment();
    }

    @Override
    public boolean onKeyDown(int keycode, KeyEvent e) {
        if (keycode == KeyEvent.KEYCODE_BACK) {
            // The press is consumed here, and super.onKeyDown is skipped so the default back
            // handling does not also run.
            onBack();
            return false;
        }
        return super.onKeyDown(keycode, e);
    }

    @Override
    public void onBack() {
        startActivity(new Intent(this, PaymentActivity.class));
        applyExitTransition();
        finish();
    }

}
