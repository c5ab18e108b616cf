/*
 * Shared base for the Alipay apply-request screen. It sets the title, makes the primary button go
 * back through the host activity, makes the register button open a fixed landing URL in an outside
 * app, and picks a city-specific background. Subclasses must bind the view fields before
 * setupViews runs.
 */
package com.teldevik.fragment.payment.alipayApplyRequest;

import app.api.ApiEndpoints;
import app.util.AppLogger;
import app.util.DeviceUtil;
import app.util.ImageUtil;

import android.content.res.Configuration;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldevik.R;
import com.teldevik.activity.payment.alipayApplyRequest.AlipayApplyRequestActivity;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.layout.GhostV2Button;

import app.util2.BaseFragment;

public abstract class AlipayApplyRequestCommonFragment extends BaseFragment {

    protected FrameLayout backgroundLayout;
    protected ImageView cityBackground;
    protected View headerView;
    protected LinearLayout contentLayout;
    protected TextView titleText;
    protected GhostV2Button primaryButton;
    protected GhostV2Button registerButton;

    protected void updateBackground(Configuration newConfig) {
        // City id 12 gives the drawable name "image_bg_city_12", which is turned into a resource
        // id for the background.
        String driverCityImageName = "image_bg_city_" + DriverPreferenceManager.getInstance().getDriverItem().getCityId();
        int cityId = ImageUtil.getInstance().getDrawableId(getHostActivity(), driverCityImageName);

        setBackgroundImage(cityBackground, newConfig, cityId);
    }

    /**
     * Empty hook; the concrete fragment calls it once setupViews has finished.
     */
    protected void onSetupComplete() {}

    protected void setupViews() {
        titleText.setText(getResources().getString(R.string.alipay_apply_request_title));
        primaryButton.setTitle(getResources().getString(R.string.alipay_account_dismiss_button));
        // The host must be an AlipayApplyRequestActivity, or this cast throws.
        primaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AlipayApplyRequestActivity) getHostActivity()).handleBack();
            }
        });
        registerButton.setOnClickListener((View.OnClickListener) view -> {
            String url = ApiEndpoints.alipayLandingUrl;
            AppLogger.getInstance().log("register url " + url);
            DeviceUtil.getInstance().openUri(getHostActivity(), url);
        });
    }
}
