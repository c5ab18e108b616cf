/*
 * Concrete WeChat payment-authorization screen: it inflates its layout, binds every shared view
 * field, and on each resume acts on the pending mini-program reply held in AppState. A reply with
 * authState=0 is sent via requestAuthorization, and a reply with any other or no authState is
 * dropped. With no reply, the current authorization list is fetched. The background is refreshed
 * on resume and on configuration change, and resources are released in onStop.
 */
package com.teldevik.fragment.payment.wechat;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.core.AppState;

import com.teldevik.R;

public class WeChatPaymentFragment extends WeChatAuthorizeFragment {
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.wechat_payment_fragment, container, false);
    }

    @Override
    protected void setupViews() {
        // Insets are applied before the base setup; only the header and content layout get any
        // flag set, while the container call passes all false.
        applyInsetPadding(container, false, false, false, false);
        applyInsetPadding(headerView, true, false, false, false);
        applyInsetPadding(contentLayout, false, false, true, true);
        super.setupViews();
        // Called last, so the hook sees fully configured views.
        onViewsReady();
    }

    @Override
    protected void bindViews() {
         // Must run before setupViews, which dereferences these fields; backgroundLayout belongs
         // to a superclass and is what updateBackground draws into.
         container = rootView.findViewById(R.id.container);
         backgroundLayout = rootView.findViewById(R.id.background_layout);
         headerView = rootView.findViewById(R.id.header_view);
         contentLayout = rootView.findViewById(R.id.content_layout);
         titleText = rootView.findViewById(R.id.title_txt);
         mainButton = rootView.findViewById(R.id.main_button);
         loadingLayout = rootView.findViewById(R.id.loading_layout);
         messageText = rootView.findViewById(R.id.message_txt);
         helpButton = rootView.findViewById(R.id.help_button);
         homeLink = rootView.findViewById(R.id.home_link);
         maskLayout = rootView.findViewById(R.id.mask_layout);
         bottomSheet = rootView.findViewById(R.id.bottom_sheet);
         closeIcon = rootView.findViewById(R.id.close_icon);
         authorizeButton = rootView.findViewById(R.id.authorize_button);
         mainPageButton = rootView.findViewById(R.id.main_page_button);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The background follows the new configuration before the superclass handles the change.
        updateBackground(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onResume() {
        super.onResume();

        // No configuration is at hand here, so null is passed on to setBackgroundImage.
        updateBackground(null);

        if (!TextUtils.isEmpty(AppState.getInstance().getMiniProgramExtMsg())) {
            String query = AppState.getInstance().getMiniProgramExtMsg();
            String authState = "";

            // Cleared before parsing so the same mini-program reply is handled only once across
            // later resumes.
            AppState.getInstance().setMiniProgramExtMsg(null);

            // Look up authState in the saved query; only "0" triggers the authorization request
            String[] parts = query.split("&");
            for (String part : parts) {
                if (part.startsWith("authState=")) {
                    // A limit of -1 keeps trailing empty strings, so "authState=" yields "" rather
                    // than an index error. For example, "authState=0&x=1" gives "0", and the first
                    // matching part wins.
                    authState = part.split("=", -1)[1];
                    break;
                }
            }

            if (authState.equals("0")) {
                // The whole reply query, not just authState, is sent to the server.
                requestAuthorization(query);
            }
        } else {
            queryPaymentAuth();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        releaseResources();
    }
}
