/*
 * Concrete apply-request screen. It inflates fragment_alipay_apply_request, binds the base class's
 * view fields and pads them for insets before the shared setup. It refreshes the city background
 * on resume and on configuration change, and it fetches the driver's authorisation again on each
 * resume so the screen can close once authorisation is granted.
 */
package com.teldevik.fragment.payment.alipayApplyRequest;

import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldevik.R;

public class AlipayApplyRequestFragment extends AlipayApplyRequestWebFragment {

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_alipay_apply_request, container, false);
    }

    @Override
    protected void setupViews() {
        applyInsetPadding(backgroundLayout, false, false, false, false);
        applyInsetPadding(headerView, true, false, false, false);
        applyInsetPadding(contentLayout, false, false, true, true);
        super.setupViews();
        onSetupComplete();
    }

    @Override
    protected void bindViews() {
        backgroundLayout = rootView.findViewById(R.id.frame_background);
        cityBackground   = rootView.findViewById(R.id.city_background);
        headerView       = rootView.findViewById(R.id.header_view);
        contentLayout    = rootView.findViewById(R.id.content_layout);
        titleText        = rootView.findViewById(R.id.title_text);
        primaryButton    = rootView.findViewById(R.id.primary_button);
        // The register button is bound to the layout's apply_button view.
        registerButton   = rootView.findViewById(R.id.apply_button);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        updateBackground(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Null is passed because no new configuration exists on resume; fetchAuthItems then starts
        // the auth request.
        updateBackground(null);
        fetchAuthItems();
    }

    @Override
    public void onStop() {
        super.onStop();
        releaseResources();
    }

}
