/*
 * Shows OctopusLinkageFragment when AppManager.checkAccess passes and returns to a new
 * PaymentActivity on back. OctopusLinkageCallBackActivity launches it in a cleared task, with the
 * callback's fields as extras.
 */
package com.raldeza.activity.payment.octopus;

import linkage.OctopusLinkageFragment;

import android.content.Intent;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import base.BaseActivity;
import manager.AppManager;

import com.raldeza.R;
import com.raldeza.activity.payment.main.PaymentActivity;

/**
 * <h1>OctopusLinkageActivity</h1>
 * Activity for displaying octopus linkage
 * <p>
 **/

public class OctopusLinkageActivity extends BaseActivity {
    @Override
    protected void initContent() {
        setContentView(R.layout.activity_master);
        if (AppManager.getInstance().checkAccess(this)) {
            addFragment();
        }
    }

    @Override
    protected Fragment createFragment() {
        return new OctopusLinkageFragment();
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
    protected void onPause() {
        super.onPause();
        // Clears the handler held by AppManager whenever this screen pauses; unlike
        // RideDetailActivity, this class registers no handler again on resume.
        AppManager.getInstance().setHandler(null);
    }

    @Override
    public void onBack() {
        startActivity(new Intent(this, PaymentActivity.class));
        applyExitTransition();
        finish();
    }
}
