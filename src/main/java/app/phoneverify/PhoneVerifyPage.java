/*
 * The concrete verification page: it inflates its layout, binds the inherited view fields to
 * layout ids, applies window insets, and sets up the buttons and phone text. It redraws the city
 * background on resume and on configuration changes and releases resources on stop. Once the phone
 * status reports verification, it moves on to the next driver page.
 */
package app.phoneverify;

import app.teldevik.nav.DriverPageNavigator;
import com.teldevik.R;

import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.teldevik.activity.login.phoneVerify.PhoneVerifyActivity;
import com.teldevik.layout.GhostV2Button;

public class PhoneVerifyPage extends PhoneVerifyTracked {

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.fragment_phone_verify_bgv2, parent, false);
    }

    @Override
    protected void setupViews() {
        // The inset flags differ by view: the header gets only the first flag, and the content and
        // help button get the last two. These calls read fields that bindViews fills.
        applyInsetPadding(container, false, false, false, false);
        applyInsetPadding(headerView, true, false, false, false);
        applyInsetPadding(contentLayout, false, false, true, true);
        applyInsetPadding(helpButton, false, false, true, true);
        // initViews wires the buttons before bindPhoneInfo loads the verification number and the
        // phone text.
        initViews();
        bindPhoneInfo();
    }

    @Override
    protected void bindViews() {
        container = rootView.findViewById(R.id.view_container);
        backgroundLayout = (LinearLayout) rootView.findViewById(R.id.view_aid);
        headerView = rootView.findViewById(R.id.header_view);
        contentLayout = (LinearLayout) rootView.findViewById(R.id.phone_verify_view);
        titleText = rootView.findViewById(R.id.title_text);
        verifyButton = rootView.findViewById(R.id.button_done);
        secondaryButton = rootView.findViewById(R.id.button_decline);
        contentScroll = rootView.findViewById(R.id.content_scrollview);
        phoneText = rootView.findViewById(R.id.phone_text);
        descriptionText = rootView.findViewById(R.id.description_text);
        helpButton = rootView.findViewById(R.id.selection_info_view);
        resendButton = rootView.findViewById(R.id.accept_button);
        infoText = rootView.findViewById(R.id.info_text);
        inputPanel = rootView.findViewById(R.id.verify_input_panel);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        // The background is redrawn with the new configuration before the superclass handles the
        // change.
        applyCityBackground(configuration);
        super.onConfigurationChanged(configuration);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A null configuration is passed here, while onConfigurationChanged passes the new one.
        applyCityBackground(null);
    }

    @Override
    public void onStop() {
        super.onStop();
        releaseResources();
    }

    @Override
    protected void reportVerifyPrompt() {
        if (getHostActivity() == null || !(getHostActivity() instanceof PhoneVerifyActivity)) return;
        // This runs only after the server confirms the phone, and a host that is not a
        // PhoneVerifyActivity is never navigated.
        DriverPageNavigator.getInstance().goToNextPage(getHostActivity(), Boolean.TRUE);
    }
}
