/*
 * Shows SignUpFragment in activity_master with no access check and disables the hardware back key.
 * onBack, which only finishes with the exit transition, is never called from this class.
 */
package com.raldeza.activity.signup;

import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import base.BaseActivity;
import signup.SignUpFragment;

import com.raldeza.R;

/**
 * <h1>SignUpActivity</h1>
 * Activity for displaying signUp
 * <p>
 **/

public class SignUpActivity extends BaseActivity {

    @Override
    protected void initContent() {
        setContentView(R.layout.activity_master);
        addFragment();
    }

    @Override
    protected Fragment createFragment() {
        return new SignUpFragment();
    }

    @Override
    public boolean onKeyDown(int keycode, KeyEvent e) {
        if (keycode == KeyEvent.KEYCODE_BACK) {
            // Returning true marks the key as handled, so back does nothing here.
            return true;
        }
        return super.onKeyDown(keycode, e);
    }

    @Override
    protected void onBack() {
        finish();
        applyExitTransition();
    }

}
