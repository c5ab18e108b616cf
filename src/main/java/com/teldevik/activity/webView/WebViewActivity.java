/*
 * Shows WebPageFragment in the single-fragment layout; back simply finishes the activity with the
 * exit transition, without opening another screen.
 */
package com.teldevik.activity.webView;

import app.base.PermissionActivity;
import app.webview.WebPageFragment;

import androidx.fragment.app.Fragment;

import com.teldevik.R;

public class WebViewActivity extends PermissionActivity {


    @Override
    protected void handleBack() {
        finish();
        overrideExitTransition();
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.sinlge_fragment_activity);
        showFragment();
    }

    @Override
    protected Fragment createFragment() {
        return new WebPageFragment();
    }

}
