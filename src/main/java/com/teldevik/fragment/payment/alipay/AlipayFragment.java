/*
 * Concrete Alipay account screen. It inflates fragment_alipay, binds every view field the base
 * classes use, and on each resume refreshes the city background and asks the server for the
 * driver's payment authorisation. openApplyRequest replaces this screen with the apply-request
 * activity. openMemberUrl either fetches a login token first, when an auth token is stored, or
 * opens the member URL directly in an outside app. The host must be an AlipayActivity, since both
 * methods cast it.
 */
package com.teldevik.fragment.payment.alipay;

import app.api.ApiEndpoints;
import app.core.ApiConfig;
import app.core.AppState;
import app.util.AppLogger;
import app.util.DeviceUtil;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldevik.R;
import com.teldevik.activity.payment.alipay.AlipayActivity;
import com.teldevik.activity.payment.alipayApplyRequest.AlipayApplyRequestActivity;

public class AlipayFragment extends AlipayWebFragment {

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_alipay, container, false);
    }

    @Override
    protected void setupViews() {
        // Inset padding is applied before the base setup, and onLayoutReady runs last, so the hook
        // sees views that are already padded and wired.
        applyInsetPadding(backgroundLayout, false, false, false, false);
        applyInsetPadding(headerView,      true,  false, false, false);
        applyInsetPadding(contentLayout,   false, false, true,  true);
        super.setupViews();
        onLayoutReady();
    }

    @Override
    protected void bindViews() {
        backgroundLayout = rootView.findViewById(R.id.frame_background);
        cityBackground  = rootView.findViewById(R.id.city_background);
        headerView      = rootView.findViewById(R.id.header_view);
        contentLayout   = rootView.findViewById(R.id.content_layout);
        loadingLayout   = rootView.findViewById(R.id.loading_layout);
        titleText       = rootView.findViewById(R.id.title_text);
        primaryButton   = rootView.findViewById(R.id.primary_button);
        expandButton    = rootView.findViewById(R.id.expand_button);
        applyLinkText   = rootView.findViewById(R.id.apply_link_text);
        maskLayout      = rootView.findViewById(R.id.mask_layout);
        sheetLayout     = rootView.findViewById(R.id.sheet_layout);
        closeButton     = rootView.findViewById(R.id.close_button);
        changeMethodButton = rootView.findViewById(R.id.change_method_button);
        applyButton     = rootView.findViewById(R.id.apply_button);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The background is updated from the new configuration before the platform handler runs.
        updateBackground(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onResume() {
        super.onResume();
        // No new configuration exists on resume, so null is passed; after that the auth request is
        // sent again on each resume.
        updateBackground(null);
        setupPaymentListener();
    }

    @Override
    public void onStop() {
        super.onStop();
        releaseResources();
    }

    @Override
    protected void openApplyRequest() {
        Intent intent = new Intent(getHostActivity(), AlipayApplyRequestActivity.class);
        // If an apply-request activity already runs in this task, CLEAR_TOP closes the activities
        // above it; the host is then finished so the Alipay screen does not stay behind it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        startActivity(intent);
        ((AlipayActivity) getHostActivity()).overrideEnterTransition();
        ((AlipayActivity) getHostActivity()).finish();
    }

    @Override
    protected void openMemberUrl() {
        String url = ApiConfig.getInstance().getMemberUrl() + ApiEndpoints.loginWithTokenAlipayApplyPath;
        // With a stored auth token, the URL goes through loadUrl, which requests a login token and
        // appends it; without one, the URL is opened as it is.
        if (AppState.getInstance().getAuthToken() != null) {
            loadUrl(url);
        } else {
            AppLogger.getInstance().log("member url " + url);
            boolean hasAction = DeviceUtil.getInstance().openUri(getHostActivity(), url);
            if (!hasAction) {
                // When no app can open the URL, the "@@app_name@@" placeholder in the message is
                // replaced by the app's display name, and the message is shown in a dialog.
                String message = getResources().getString(com.teldevik.R.string.payment_account_request_no_browser_error);
                message = message.replace("@@app_name@@", getResources().getString(com.teldevik.R.string.app_display_name));
                ((AlipayActivity) getHostActivity()).showMessageDialog(getResources().getString(com.teldevik.R.string.payment_proceed), null, message, true, false);
            }
        }
    }

}
