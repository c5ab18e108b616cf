/*
 * Holds the shared views of the WeChat authorization screen and wires their clicks. One button
 * leaves through the activity's back handling, and several open the WeChat mini program. The help
 * button shows a sliding bottom sheet, and the mask or close icon hides it. Subclasses must assign
 * every view field before setupViews runs, since it dereferences each one. The two abstract
 * methods are the network hooks the listeners call back into, and updateBackground picks a
 * per-city background drawable.
 */
package com.teldevik.fragment.payment.wechat;

import app.core.AppState;
import app.teldevik.nav.WeChatMiniProgramLauncher;
import app.util.ImageUtil;

import android.content.res.Configuration;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldevik.R;
import com.teldevik.activity.payment.wechat.WeChatActivity;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.layout.GhostV2Button;

import app.util2.BaseFragment;

public abstract class WeChatBaseFragment extends BaseFragment {
    protected FrameLayout container;
    protected View headerView;
    protected LinearLayout contentLayout;
    protected TextView titleText;
    protected GhostV2Button mainButton;
    protected LinearLayout loadingLayout;
    protected TextView messageText;
    protected GhostV2Button helpButton;
    protected TextView homeLink;
    protected LinearLayout maskLayout;
    protected LinearLayout bottomSheet;
    protected ImageView closeIcon;
    protected GhostV2Button authorizeButton;
    protected GhostV2Button mainPageButton;

    /**
     * Hook with an empty body; the payment fragment calls it at the end of its setupViews.
     */
    protected void onViewsReady() {}

    protected void setupViews() {
        messageText.setText(Html.fromHtml(getResources().getString(R.string.auth_message_wechat)));
        loadingLayout.setVisibility(View.GONE);

        // INVISIBLE keeps the sheet in layout so it gets a measured height before the posted call
        // hides it with GONE; showSheet and hideSheet read that height as their slide distance.
        bottomSheet.setVisibility(View.INVISIBLE);
        bottomSheet.post(() -> bottomSheet.setVisibility(View.GONE));

        titleText.setText(getResources().getString(R.string.auth_title_wechat));
        mainButton.setTitle(getResources().getString(R.string.auth_ok_button_text));
        // Leaves through the activity's own back handling; the cast assumes the host activity is a
        // WeChatActivity.
        mainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((WeChatActivity)getBaseActivity()).handleBack();
            }
        });

        homeLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Launches only when a WeChat API object is held; otherwise the tap does nothing.
                if (AppState.getInstance().getWxApi() != null) {
                    String wxAppId = getString(R.string.wx_app_id);
                    WeChatMiniProgramLauncher.getInstance().launchMiniProgram(wxAppId, "pages/main/main");
                }
            }
        });

        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSheet();
            }
        });

        maskLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSheet();
            }
        });

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSheet();
            }
        });

        authorizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String authAppId = getString(R.string.auth_wx_app_id);
                // Unlike the home link, this opens the mini program on its authorization page,
                // with the auth app id passed as client_id.
                String path = "pages/main/main?page=taxiAuthorize&scope=*&client_id=" + authAppId;
                if (AppState.getInstance().getWxApi() != null) {
                    String wxAppId = getString(R.string.wx_app_id);
                    WeChatMiniProgramLauncher.getInstance().launchMiniProgram(wxAppId, path);
                }
            }
        });

        mainPageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppState.getInstance().getWxApi() != null) {
                    String wxAppId = getString(R.string.wx_app_id);
                    WeChatMiniProgramLauncher.getInstance().launchMiniProgram(wxAppId, "pages/main/main");
                }
            }
        });
    }

    /**
     * Sends the mini-program reply to the server; the add listener's retry dialog calls it again
     * with the same query.
     */
    protected abstract void requestAuthorization(String query);

    /**
     * Fetches the driver's authorization list; it is called after a successful add, and on resume
     * when no reply is pending.
     */
    protected abstract void queryPaymentAuth();

    /**
     * The mask shows at once, while the sheet work is posted so its height is read after layout.
     * The visibility check skips a second slide when the sheet is already showing.
     */
    protected void showSheet() {
        maskLayout.setVisibility(View.VISIBLE);

        if (bottomSheet != null && bottomSheet.getVisibility() != View.VISIBLE) {
            bottomSheet.post(() -> {
                int bottomSheetHeight = bottomSheet.getHeight();

                bottomSheet.setVisibility(View.VISIBLE);

                // Slides from one full height below to its resting place over 300 ms; for example,
                // a 600 px sheet starts 600 px down and ends at 0. fillAfter keeps the end
                // position.
                Animation slideInAnimation = new TranslateAnimation(0, 0, bottomSheetHeight, 0);
                slideInAnimation.setDuration(300);
                slideInAnimation.setFillAfter(true);

                bottomSheet.startAnimation(slideInAnimation);
            });
        }
    }

    /**
     * The mask always hides, but the slide runs only when the sheet is visible. When
     * requestAuthorization calls this with the sheet closed, only the mask is affected.
     */
    protected void hideSheet() {
        maskLayout.setVisibility(View.GONE);

        if (bottomSheet != null && bottomSheet.getVisibility() == View.VISIBLE) {
            int bottomSheetHeight = bottomSheet.getHeight();
            Animation slideOutAnimation = new TranslateAnimation(0, 0, 0, bottomSheetHeight);
            slideOutAnimation.setDuration(300);
            slideOutAnimation.setFillAfter(true);

            bottomSheet.startAnimation(slideOutAnimation);
            bottomSheet.setVisibility(View.GONE);
        }
    }

    protected void updateBackground(Configuration newConfig) {
        // Builds the drawable name from the saved driver's city id; for example, city 5 gives
        // image_bg_city_5, which ImageUtil resolves to a resource id. newConfig may be null, as
        // onResume passes.
        String imageName = "image_bg_city_" + DriverPreferenceManager.getInstance().getDriverItem().getCityId();
        int backgroundResource = ImageUtil.getInstance().getDrawableId(getBaseActivity(), imageName);
        setBackgroundImage(backgroundLayout, newConfig, backgroundResource);
    }
}
