/*
 * Shows the PayMe fragment in the shared content layout without any ensureMainScreen check. Back,
 * from the hardware key or from handleBack, opens PaymentActivity, applies the exit transition and
 * finishes.
 */
package com.teldevik.activity.payment.payme;

import android.content.Intent;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import app.base.PermissionActivity;
import app.payme.fragment.PaymeFragment;
import com.teldevik.R;
import com.teldevik.activity.payment.main.PaymentActivity;

public class PaymeActivity extends PermissionActivity {


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super consumes the key, so only the redirect runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void handleBack() {
        Intent intent = new Intent(this, PaymentActivity.class);
        startActivity(intent);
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
        return new PaymeFragment();
    }
}
