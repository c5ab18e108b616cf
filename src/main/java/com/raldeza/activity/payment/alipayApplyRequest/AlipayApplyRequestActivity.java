/*
 * Shows AlipayApplyRequestFragment inside activity_master. The back key and onBack both open a new
 * AlipayActivity, so leaving this screen moves one step up the payment flow instead of popping the
 * task.
 */
package com.raldeza.activity.payment.alipayApplyRequest;

import android.content.Intent;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import base.BaseActivity;

import com.raldeza.R;
import com.raldeza.activity.payment.alipay.AlipayActivity;
import com.raldeza.fragment.payment.alipayApplyRequest.AlipayApplyRequestFragment;

public class AlipayApplyRequestActivity extends BaseActivity {

    @Override
    protected void initContent() {
        setContentView(R.layout.activity_master);
        addFragment();
    }

    @Override
    protected Fragment createFragment() {
        return new AlipayApplyRequestFragment();
    }

    @Override
    public boolean onKeyDown(int keycode, KeyEvent e) {
        if (keycode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return false;
        }
        return super.onKeyDown(keycode, e);
    }

    @Override
    public void onBack() {
        startActivity(new Intent(this, AlipayActivity.class));
        // Here the exit transition is applied before finish, the reverse of the order
        // AlipayActivity uses.
        applyExitTransition();
        finish();
    }
}
