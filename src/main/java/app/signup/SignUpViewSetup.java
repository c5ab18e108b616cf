/*
 * Sets up the two-step sign-up form and all its handlers. The screen opens on the car-type list
 * with submit off. Once a type is picked, submit moves to the confirm panel with the phone and
 * password fields, and a second submit with a complete, valid form calls submitForm. Back returns
 * from the panel to the list, or from the list to the splash screen. Text edits re-run
 * updateSubmitState, and the help and device-info buttons open a link or build a support message.
 */
package app.signup;

import app.teldevik.nav.WhatsAppSharer;

import app.util.DeviceUtil;
import app.util.KeyboardUtils;

import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.teldevik.R;
import com.teldevik.activity.signup.SignUpActivity;
import com.teldevik.activity.splashScreen.SplashScreenActivity;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.layout.EditTextMaterialView;

import app.api.ApiEndpoints;
import app.core.InputType;

public abstract class SignUpViewSetup extends SignUpValidationBase {

    /**
     * Runs once the view fields are bound; every listener set here reads the shared fields and
     * isRegistering from the base classes.
     */
    protected void setupViews() {
        // Starting state: the car-type list is shown, the confirm panel and referrer field are
        // hidden, and submit stays off until a type is chosen.
        carTypeContainer.setVisibility(View.VISIBLE);
        confirmPanel.setVisibility(View.GONE);
        referrerField.setVisibility(View.GONE);

        updateButtonState(
                submitButton,
                false
        );
        headerText.setText(
                getResources().getString(R.string.signup_page_title)
        );
        backButton.setTitle(
                getResources().getString(R.string.button_previous)
        );
        submitButton.setTitle(
                getResources().getString(R.string.signup_page_submit_button_title)
        );
        phoneField.setHintText(
                getString(R.string.hint_phone)
        );
        // Phone input is capped at 8 characters, so the grouped preview in submitForm has at most
        // two groups of four.
        phoneField.setMaxLength(
                8
        );
        phoneField.setEditTextInputType(
                InputType.PHONE_NUMBER
        );
        phoneField.setLeftImage(
                ContextCompat.getDrawable(this.getHostActivity(), 2131231584)
        );
        // Phone focus changes do nothing; only text edits matter here.
        phoneField.setListener(
                new EditTextMaterialView.TextChangeListener() {
                    @Override
                    public void onFocusChanged(boolean hasFocus) {

                    }

                    @Override
                    public void onTextEdited() {
                        // Each edit re-evaluates the submit button from the current field values.
                        updateSubmitState();
                    }
                }
        );
        passwordField.setHintText(
                getString(R.string.hint_password)
        );
        // Both password fields share a 20-character cap.
        passwordField.setMaxLength(
                20
        );
        passwordField.setEditTextInputType(
                InputType.SIGNUP_PASSWORD
        );
        passwordField.setLeftImage(
                ContextCompat.getDrawable(this.getHostActivity(), 2131231583)
        );
        passwordField.setListener(

                new EditTextMaterialView.TextChangeListener() {

                    @Override
                    public void onFocusChanged(boolean hasFocus) {

                    }

                    @Override
                    public void onTextEdited() {
                        updateSubmitState();
                    }
                }
        );
        confirmPasswordField.setHintText(
                getString(R.string.signup_validate_password_matching)
        );
        confirmPasswordField.setMaxLength(
                20
        );
        confirmPasswordField.setEditTextInputType(
                InputType.SIGNUP_CONFIRM_PASSWORD
        );
        confirmPasswordField.setLeftImage(
                ContextCompat.getDrawable(this.getHostActivity(), 2131231583)
        );
        confirmPasswordField.setListener(
                new EditTextMaterialView.TextChangeListener() {
                    @Override
                    public void onFocusChanged(boolean hasFocus) {
                        // When the user leaves the confirm field with both passwords filled and
                        // different, it gets the error background and helper text; the return
                        // keeps the reset below from undoing that.
                        if (!hasFocus && !TextUtils.isEmpty(passwordField.getEditTextContent()) && !TextUtils.isEmpty(confirmPasswordField.getEditTextContent()) && !passwordField.getEditTextContent().equals(confirmPasswordField.getEditTextContent())) {
                            confirmPasswordField.setBackgroundLayout(
                                    ContextCompat.getDrawable(getHostActivity(), 2131231599)
                            );
                            confirmPasswordField.setHelperText(
                                    getString(R.string.signup_validate_password_matching),
                                    ContextCompat.getColor(getHostActivity(), R.color.red)
                            );
                            return;
                        }
                        // Any other loss of focus, including an empty field, restores the normal
                        // background and clears the helper text; gaining focus changes nothing.
                        if (!hasFocus) {
                            confirmPasswordField.setBackgroundLayout(
                                    ContextCompat.getDrawable(getHostActivity(), 2131231601)
                            );
                            confirmPasswordField.setHelperText(
                                    null,
                                    0
                            );
                        }
                    }

                    @Override
                    public void onTextEdited() {
                        // Editing the confirm field only re-checks the button; the mismatch mark
                        // changes on focus loss, not while typing.
                        updateSubmitState();
                    }
                }
        );
        referrerField.setHintText(
                getString(R.string.signup_referral_id_placeholder)
        );
        referrerField.setMaxLength(
                20
        );
        referrerField.setEditTextInputType(
                InputType.TEXT
        );
        backButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Back does nothing while a registration request is in flight.
                        if (isRegistering) {
                            return;
                        }

                        // On the account step, back clears focus and the keyboard and returns to
                        // the car-type list; submit is turned on because a type is still selected.
                        if (confirmPanel.getVisibility() == View.VISIBLE) {
                            phoneField.clearEditTextFocus();
                            passwordField.clearEditTextFocus();
                            confirmPasswordField.clearEditTextFocus();
                            referrerField.clearEditTextFocus();
                            KeyboardUtils.hideKeyboard(getHostActivity().getCurrentFocus());
                            updateButtonState(submitButton, true);
                            carTypeContainer.setVisibility(View.VISIBLE);
                            confirmPanel.setVisibility(View.GONE);
                            loadingLayout.setVisibility(View.GONE);
                        } else {
                            Intent i = new Intent(getHostActivity(), SplashScreenActivity.class);
                            // On the car-type step, back leaves for the splash screen; the host is
                            // cast to SignUpActivity for its exit transition, so this fragment
                            // must be hosted by one.
                            startActivity(i);
                            ((SignUpActivity) getHostActivity()).overrideExitTransition();
                            ((SignUpActivity) getHostActivity()).finish();
                            return;
                        }

                    }
                }
        );
        submitButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Submit ignores taps during a request, just like back.
                        if (isRegistering) {
                            return;
                        }
                        // This is the same condition as the enabled case of updateSubmitState, so
                        // only a complete, valid form reaches submitForm.
                        if (!selectedCarType.equals("-1") && !TextUtils.isEmpty(phoneField.getEditTextContent()) && !TextUtils.isEmpty(passwordField.getEditTextContent()) && !TextUtils.isEmpty(confirmPasswordField.getEditTextContent()) && phoneField.isValidPhoneNumber() && passwordField.isValidPassword() && confirmPasswordField.isValidPassword()) {
                            submitForm();
                            return;
                        }

                        // A car type is chosen: move on to the account details step
                        if (!selectedCarType.equals("-1")) {
                            // Only the panels swap here; submit is turned off until
                            // updateSubmitState, run on field edits, finds the account fields
                            // valid.
                            carTypeContainer.setVisibility(View.GONE);
                            confirmPanel.setVisibility(View.VISIBLE);
                            updateButtonState(submitButton, false);
                        }
                    }
                }
        );
        referrerToggle.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each tap flips the referrer field between shown and gone, and text typed
                        // into it is kept while hidden.
                        if (referrerField.getVisibility() == View.GONE) {
                            referrerField.setVisibility(View.VISIBLE);
                        } else {
                            referrerField.setVisibility(View.GONE);
                        }
                    }
                }
        );
        permissionButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The help link is a fixed endpoint from ApiEndpoints and does not depend
                        // on the driver.
                        String uri = ApiEndpoints.helpVideoOneUrl;
                        // When openUri returns false, the user gets a message with the app name
                        // filled into the @@app_name@@ placeholder.
                        if (!DeviceUtil.getInstance().openUri(context, uri)) {
                            String appNameTemplate = getResources().getString(R.string.register_dialog_open_wa_message);
                            appNameTemplate = appNameTemplate.replace(
                                    "@@app_name@@",
                                    getString(R.string.app_name)
                            );
                            ((SignUpActivity) getHostActivity()).showMessageDialog(
                                    getResources().getString(R.string.dialog_title_error),
                                    null,
                                    appNameTemplate,
                                    true,
                                    false
                            );
                        }
                    }
                }
        );
        deviceInfoButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Fills the template placeholders with the ANDROID_ID, city id, chosen car
                        // type and typed phone. The imei and password placeholders become empty
                        // strings, and before a type is picked @@ct@@ becomes "-1".
                        String template = getResources().getString(R.string.whatsapp_text);
                        template = template.replace(
                                "@@device_id@@",
                                Settings.Secure.getString(
                                        context.getContentResolver(),
                                        Settings.Secure.ANDROID_ID
                                )
                        );
                        template = template.replace(
                                "@@imei@@",
                                ""
                        );
                        // The city id comes from the stored driver, matching what registerItem
                        // would send.
                        template = template.replace(
                                "@@city_id@@",
                                DriverPreferenceManager.getInstance().getDriverItem().getCityId()
                        );
                        template = template.replace(
                                "@@ct@@",
                                selectedCarType
                        );
                        template = template.replace(
                                "@@tel@@",
                                TextUtils.isEmpty(phoneField.getEditTextContent()) ? "" : phoneField.getEditTextContent()
                        );
                        template = template.replace(
                                "@@password@@",
                                ""
                        );
                        // The filled text goes to WhatsAppSharer together with the country code
                        // and tech-team phone it supplies.
                        WhatsAppSharer.getInstance().sendWhatsAppMessage(
                                getHostActivity(),
                                WhatsAppSharer.getInstance().getCountryCode(),
                                WhatsAppSharer.getInstance().getTechTeamPhone(),
                                template
                        );
                    }
                }
        );
        // Hide the keyboard while the form is being scrolled
        scrollView.setOnTouchListener(
                (view, motionEvent) -> {
                    if (motionEvent != null && motionEvent.getAction() == 2) {
                        phoneField.clearEditTextFocus();
                        passwordField.clearEditTextFocus();
                        confirmPasswordField.clearEditTextFocus();
                        referrerField.clearEditTextFocus();
                        KeyboardUtils.hideKeyboard(getHostActivity().getCurrentFocus());
                    }
                    // Returning false leaves the touch to the ScrollView, so it still scrolls
                    // after focus and the keyboard are cleared.
                    return false;
                }
        );
    }
}
