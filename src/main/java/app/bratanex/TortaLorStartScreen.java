/*
 * Concrete popup screen: it inflates the layout, binds every view field the base classes use, and
 * then sets the initial state and the countdown. It also ties the countdown to the lifecycle:
 * onStop cancels the timer, onSaveInstanceState keeps the remaining time, and onResume restarts
 * the timer from that time or ends the countdown.
 */
package app.bratanex;

import app.util.DeviceUtil;
import app.util.AppLogger;
import app.core.ApiConfig;
import app.core.AppState;
import app.api.ApiEndpoints;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldevik.R;

public class TortaLorStartScreen extends TortaLorRequestScreen {

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment3_uber_popup_main, container, false);
    }

    @Override
    protected void setupViews() {
        applyInsetPadding(contentLayout, true, false, false, false);
        applyInsetPadding(bottomBar, false, false, true, true);
        // showInitialState runs first, so the status texts and button action are set (or the
        // screen has already navigated away) before setupScreen computes the countdown.
        showInitialState();
        setupScreen();
    }

    @Override
    protected void bindViews() {
        contentLayout = rootView.findViewById(R.id.contentLayout);
        bottomBar = rootView.findViewById(R.id.buttonBar);
        progressBar = rootView.findViewById(R.id.progressBar);
        closeIcon = rootView.findViewById(R.id.closeIcon);
        titleText = rootView.findViewById(R.id.titleText);
        promoLayout = rootView.findViewById(R.id.promoLayout);
        promoText = rootView.findViewById(R.id.promoText);
        statusIcon = rootView.findViewById(R.id.statusIcon);
        contentText = rootView.findViewById(R.id.contentText);

        // Form section
        statusLayout = rootView.findViewById(R.id.statusLayout);
        firstNameInput = rootView.findViewById(R.id.firstNameInput);
        lastNameInput = rootView.findViewById(R.id.lastNameInput);
        phoneInput = rootView.findViewById(R.id.phoneInput);
        emailInput = rootView.findViewById(R.id.emailInput);
        formLayout = rootView.findViewById(R.id.formLayout);
        submitButton = rootView.findViewById(R.id.submitButton);
    }

    @Override
    protected void openMemberUrl() {
        if (!submitting) {
            String memberUrl = ApiConfig.getInstance().getMemberUrl() + ApiEndpoints.loginWithTokenTortaLorPath;

            // With an auth token, a login token is fetched first and the listener appends it to
            // the URL; without one, the bare URL is opened directly.
            if (AppState.getInstance().getAuthToken() != null) {
                submitting = true;
                setButtonEnabled(submitButton, false);
                sendLinkRequest(memberUrl);
            } else {
                AppLogger.getInstance().log("member url " + memberUrl);
                if (!DeviceUtil.getInstance().openUri(getFragmentContext(), memberUrl)) {
                    // The app name replaces the placeholder in the no-browser message.
                    String langString = getResources().getString(R.string.dialog_no_browser_supported).replace("@@app_name@@", getResources().getString(R.string.app_name));
                    showError(langString);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // A running countdown resumes from the time left. A countdown that exists but has no time
        // left, because its length is zero or it already finished, is ended. A value of -1 means
        // no countdown, so nothing happens.
        if (countdownSeconds > 0 && remainingMillis > 0) {
            startCountdown(remainingMillis);
        } else if (countdownSeconds != -1) {
            onCountdownEnd();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("COUNT_TIME", remainingMillis);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops ticks while the screen is not visible; remainingMillis keeps the value from the
        // last tick so that onResume can continue from it.
        cancelCountdown();
    }
}
