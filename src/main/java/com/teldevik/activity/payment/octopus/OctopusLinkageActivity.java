/*
 * Hosts the Octopus linkage fragment after the ensureMainScreen check and sends back actions to
 * PaymentActivity. On pause it clears the handler held in AppState by setting it to null.
 */
package com.teldevik.activity.payment.octopus;

import octopus.OctopusLinkageFragment;

import android.content.Intent;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import app.base.PermissionActivity;
import app.core.AppState;
import com.teldevik.R;
import com.teldevik.activity.payment.main.PaymentActivity;

public class OctopusLinkageActivity extends PermissionActivity {


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and turned into the same redirect that handleBack performs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Nulling the handler on pause keeps a handler set for this screen from outliving its time
        // in front; this class never sets a handler again on resume.
        AppState.getInstance().setHandler(null);
    }

    @Override
    public void handleBack() {
        // redirect back to payment activity
        Intent intent = new Intent(this, PaymentActivity.class);
        startActivity(intent);
        overrideExitTransition();
        finish();
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_content);
        if (AppState.getInstance().ensureMainScreen(OctopusLinkageActivity.this)) {
            showFragment();
        }
    }

    @Override
    protected Fragment createFragment() {
        return new OctopusLinkageFragment();
    }
}
