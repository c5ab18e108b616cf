/*
 * Shows the sign-up fragment in the shared content layout with no precondition check; back simply
 * finishes this screen and plays the exit transition.
 */
package com.teldevik.activity.signup;

import androidx.fragment.app.Fragment;

import app.base.PermissionActivity;
import app.signup.SignUpFragment;
import com.teldevik.R;

public class SignUpActivity extends PermissionActivity {


    @Override
    protected void handleBack() {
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
        return new SignUpFragment();
    }
}
