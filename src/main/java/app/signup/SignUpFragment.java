/*
 * Concrete sign-up screen. It inflates its layout, binds the views the base classes share, then
 * applies the base setup and adds the car-type buttons. On resume and on configuration change it
 * redraws the city background, and on stop it calls releaseResources. After a successful
 * registration, goToLogin opens the login screen and closes the sign-up activity.
 */
package app.signup;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.teldevik.R;
import com.teldevik.activity.login.login.LoginActivity;
import com.teldevik.activity.signup.SignUpActivity;

import app.util.AnalyticsTracker;

public class SignUpFragment extends SignUpRegisterBase {

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(
                R.layout.fragment_signup,
                container,
                false
        );
    }

    @Override
    protected void setupViews() {
        // The four booleans pass straight to applyInsetPadding: the header sets only the first
        // flag, the form and the device-info button set only the last two, and the root sets none.
        applyInsetPadding(
                rootLayout,
                false,
                false,
                false,
                false
        );
        applyInsetPadding(
                headerView,
                true,
                false,
                false,
                false
        );
        applyInsetPadding(
                formLayout,
                false,
                false,
                true,
                true
        );
        applyInsetPadding(
                deviceInfoButton,
                false,
                false,
                true,
                true
        );
        // The base setup runs after the insets and before addCarTypeButtons; it reads the fields
        // set in bindViews, so those must already be bound.
        super.setupViews();
        addCarTypeButtons();
    }

    @Override
    protected void bindViews() {
        rootLayout = rootView.findViewById(R.id.container_signup_root);
        // The background goes on this inner container, cast to LinearLayout, not on rootLayout.
        backgroundLayout = (LinearLayout) rootView.findViewById(R.id.container_signup);
        headerView = rootView.findViewById(R.id.view_signup_header);
        formLayout = rootView.findViewById(R.id.container_form);
        scrollView = rootView.findViewById(R.id.scrollView);
        headerText = rootView.findViewById(R.id.text_signup_header);
        backButton = rootView.findViewById(R.id.btn_back);
        submitButton = rootView.findViewById(R.id.btn_submit);
        permissionButton = rootView.findViewById(R.id.btn_auto_permission);
        deviceInfoButton = rootView.findViewById(R.id.btn_device_info);
        carTypeContainer = rootView.findViewById(R.id.container_car_type);
        confirmPanel = rootView.findViewById(R.id.panel_confirm);
        phoneField = rootView.findViewById(R.id.et_signup_phone_number);
        passwordField = rootView.findViewById(R.id.et_signup_password);
        confirmPasswordField = rootView.findViewById(R.id.et_signup_confirm_password);
        referrerToggle = rootView.findViewById(R.id.btn_signup_referrer);
        referrerField = rootView.findViewById(R.id.et_referrer_id);
        loadingLayout = rootView.findViewById(R.id.progressbar_signup);
    }

    @Override
    protected void goToLogin() {
        AnalyticsTracker.getInstance().logEvent(
                AnalyticsTracker.actionDriverRegisterConfirm,
                null
        );

        Intent intent = new Intent(
                this.getHostActivity(),
                LoginActivity.class
        );
        // CLEAR_TOP brings an existing login activity back instead of stacking a new one above it;
        // this activity then finishes, so pressing back does not return to sign-up.
        intent.setFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
        );
        this.startActivity(
                intent
        );
        ((SignUpActivity) this.getHostActivity()).overrideEnterTransition();
        this.getHostActivity().finish();
    }

    /**
     * Refreshes the background image for the new configuration.
     */
    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        updateBackground(
                newConfig
        );
        super.onConfigurationChanged(
                newConfig
        );
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws on each resume, passing null as the configuration because none is at hand here.
        updateBackground(
                null
        );
    }

    @Override
    public void onStop() {
        super.onStop();
        // releaseResources runs after the superclass stop, each time the screen stops.
        releaseResources();
    }
}
