/*
 * Shared base for the Alipay account screen. It sets up the title, the dismiss button, the apply
 * link and a bottom sheet with a dimming mask, and it picks a city-specific background image.
 * Subclasses must bind every protected view field before setupViews runs, because setupViews uses
 * those fields without checks. Tapping the expand button slides the sheet up. The mask, close,
 * change-method and apply buttons all slide it down first; the last two then show the payment
 * dialog or call openApplyRequest. The two abstract methods decide where the member URL and the
 * apply flow lead, and the dialog's buttons call them too.
 */
package com.teldevik.fragment.payment.alipay;

import android.content.res.Configuration;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dialog.AlipayDialogFragment;
import app.util.ImageUtil;

import com.teldevik.R;
import com.teldevik.activity.payment.alipay.AlipayActivity;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.layout.GhostV2Button;

import app.util2.BaseFragment;

public abstract class AlipayCommonFragment extends BaseFragment {

    protected FrameLayout backgroundLayout;
    protected ImageView cityBackground;
    protected View headerView;
    protected LinearLayout contentLayout;
    protected LinearLayout loadingLayout;
    protected TextView titleText;
    protected GhostV2Button primaryButton;
    protected GhostV2Button expandButton;
    protected TextView applyLinkText;
    protected LinearLayout maskLayout;
    protected LinearLayout sheetLayout;
    protected ImageView closeButton;
    protected GhostV2Button changeMethodButton;
    protected GhostV2Button applyButton;
    protected AlipayDialogFragment dialog;

    protected void updateBackground(Configuration newConfig) {
        // The drawable name is built from the driver's city id, so city id 12 gives
        // "image_bg_city_12", which is then turned into a resource id for the background.
        String driverCityImageName = "image_bg_city_" + DriverPreferenceManager.getInstance().getDriverItem().getCityId();
        int cityId = ImageUtil.getInstance().getDrawableId(getHostActivity(), driverCityImageName);

        setBackgroundImage(cityBackground, newConfig, cityId);
    }

    /**
     * Empty hook; the concrete fragment calls it after setupViews has wired the views.
     */
    protected void onLayoutReady() {}

    protected void setupViews() {
        // Let the sheet be laid out once before hiding it
        sheetLayout.setVisibility(View.INVISIBLE);
        sheetLayout.post(() -> sheetLayout.setVisibility(View.GONE));

        titleText.setText(getResources().getString(R.string.alipay_account_title));
        primaryButton.setTitle(getResources().getString(R.string.alipay_account_dismiss_button));
        // The host activity must be an AlipayActivity, or this cast throws.
        primaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AlipayActivity) getHostActivity()).handleBack();
            }
        });
        applyLinkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openApplyRequest();
            }
        });
        expandButton.setOnClickListener((View.OnClickListener) view -> showSheet());
        maskLayout.setOnClickListener((View.OnClickListener) view -> onCloseClick());
        closeButton.setOnClickListener((View.OnClickListener) view -> onCloseClick());
        changeMethodButton.setOnClickListener((View.OnClickListener) view -> showMethodDialog());
        applyButton.setOnClickListener((View.OnClickListener) view -> onConfirm());


    }

    protected void onConfirm() {
        hideSheet();
        openApplyRequest();
    }

    protected void showMethodDialog() {
        hideSheet();
        showPaymentDialog();
    }

    protected void onCloseClick() {
        hideSheet();
    }

    protected void showSheet() {
        maskLayout.setVisibility(View.VISIBLE);
        // The mask is shown in every case, but the sheet animates only when it is not already
        // visible, so a second tap while it is open does not restart the slide.
        if (sheetLayout != null && sheetLayout.getVisibility() != View.VISIBLE) {
            // Posting defers the height read to the view's queue. The sheet then starts its own
            // height below its final place (600 px down for a 600 px sheet) and slides to 0 over
            // 300 ms, and setFillAfter keeps the end position.
            sheetLayout.post(() -> {
                int height = sheetLayout.getHeight();
                sheetLayout.setVisibility(View.VISIBLE);
                Animation slideUp = new TranslateAnimation(0, 0, height, 0);
                slideUp.setDuration(300);
                slideUp.setFillAfter(true);
                sheetLayout.startAnimation(slideUp);
            });
        }
    }

    protected void hideSheet() {
        maskLayout.setVisibility(View.GONE);
        // Only a visible sheet is animated; it slides from its place down by its full height.
        if (sheetLayout != null && sheetLayout.getVisibility() == View.VISIBLE) {
            Animation slideDown = new TranslateAnimation(0, 0, 0, sheetLayout.getHeight());
            slideDown.setDuration(300);
            slideDown.setFillAfter(true);
            sheetLayout.startAnimation(slideDown);
            sheetLayout.setVisibility(View.GONE);
        }
    }

    protected void showPaymentDialog() {
        // The positive button leads to openMemberUrl and the negative one to openApplyRequest. The
        // configured dialog is kept in the dialog field and shown with its class's simple name as
        // the tag.
        dialog = AlipayDialogFragment.getInstance().configure(getHostActivity(), new AlipayDialogFragment.OnAlipayClickListener() {
            @Override
            public void onPositiveClick() {
                openMemberUrl();
            }
            @Override
            public void onNegativeClick() {
                openApplyRequest();
            }
        });
        dialog.show(getFragmentManager(), AlipayDialogFragment.class.getSimpleName());
    }

    protected abstract void openMemberUrl();
    protected abstract void openApplyRequest();

}
