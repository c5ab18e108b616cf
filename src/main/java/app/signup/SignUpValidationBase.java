/*
 * Checks the sign-up form in two places. updateSubmitState runs on every edit and only turns the
 * submit button on or off, based on the car type and the three fields' own phone and password
 * checks. submitForm runs the final checks and shows a dialog or a field error for the first one
 * that fails. It then asks the user to confirm the grouped phone number, and only a positive
 * answer builds registerItem, hides the form and calls register.
 */
package app.signup;

import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.teldevik.R;
import com.teldevik.activity.signup.SignUpActivity;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.model.RegisterItem;

import app.dialog.AlertDialogFragment;
import app.util.DeviceUtil;
import app.util.KeyboardUtils;
import app.util.Validator;

public abstract class SignUpValidationBase extends BaseSignUpFragment {

    protected void updateSubmitState() {
        // The button is on only when a car type is picked, all three fields are filled and each
        // field passes its own check; password equality is not part of this test and is enforced
        // in submitForm.
        if (selectedCarType.equals("-1") || TextUtils.isEmpty(phoneField.getEditTextContent()) || TextUtils.isEmpty(passwordField.getEditTextContent()) || TextUtils.isEmpty(confirmPasswordField.getEditTextContent()) || !phoneField.isValidPhoneNumber() || !passwordField.isValidPassword() || !confirmPasswordField.isValidPassword()) {
            updateButtonState(submitButton, false);
            return;
        }
        updateButtonState(submitButton, true);
    }

    protected void submitForm() {
        // The checks below run in order and stop at the first failure.
        KeyboardUtils.hideKeyboard(this.getHostActivity().getCurrentFocus());

        // This catches only an empty car type; the submit handler in SignUpViewSetup calls
        // submitForm only once selectedCarType is not "-1".
        if (TextUtils.isEmpty(selectedCarType)) {
            ((SignUpActivity) this.getHostActivity()).showMessageDialog(
                    getResources().getString(R.string.dialog_title_error),
                    null,
                    getResources().getString(R.string.signup_validate_select_car_type),
                    true,
                    false
            );
            return;
        }

        if (TextUtils.isEmpty(this.phoneField.getEditTextContent())) {
            ((SignUpActivity) this.getHostActivity()).showMessageDialog(
                    getResources().getString(R.string.dialog_title_error),
                    null,
                    getResources().getString(R.string.signup_validate_enter_mobile_number),
                    true,
                    false
            );
            return;
        }

        // Validator re-checks the phone text here, separately from the field's own
        // isValidPhoneNumber that enables the button.
        if (!Validator.getInstance().isValidPhoneNumber(this.phoneField.getEditTextContent())) {
            ((SignUpActivity) this.getHostActivity()).showMessageDialog(
                    getResources().getString(R.string.dialog_title_error),
                    null,
                    getResources().getString(R.string.text_lang_mobile_no_not_match),
                    true,
                    false
            );
            return;
        }

        // An empty or mismatched password is shown on the confirm field itself, with helper text
        // and focus, rather than in a dialog.
        if (TextUtils.isEmpty(passwordField.getEditTextContent()) || TextUtils.isEmpty(confirmPasswordField.getEditTextContent()) || !passwordField.getEditTextContent().equals(confirmPasswordField.getEditTextContent())) {
            confirmPasswordField.setBackgroundLayout(
                    ContextCompat.getDrawable(this.getHostActivity(), 2131231599)
            );
            confirmPasswordField.setHelperText(
                    getString(R.string.signup_validate_password_matching),
                    ContextCompat.getColor(this.getHostActivity(), R.color.red)
            );
            confirmPasswordField.requestEditTextFocus();
            return;
        }

        final String editTextContent = phoneField.getEditTextContent();
        StringBuilder builder = new StringBuilder();

        // Show the phone number in groups of four digits
        for(int index = 0; index < editTextContent.length(); index += 4) {
            // For example, "12345678" becomes "1234 5678" after the trim, and "123456" becomes
            // "1234 56".
            builder.append(editTextContent.substring(index, Math.min(index + 4, editTextContent.length())));
            builder.append(" ");
        }

        ((SignUpActivity)this.getHostActivity()).showDialogWithLevel(
                getString(R.string.signup_phone_number_prompt),
                builder.toString().trim(),
                2131493122,
                new AlertDialogFragment.OnAlertClickListener() {
                    @Override
                    public void onPositiveClick() {
                        // Stops a second tap on the confirm dialog from starting another request;
                        // the flag is set before any view changes.
                        if (isRegistering) {
                            return;
                        }

                        isRegistering = true;
                        formLayout.setVisibility(View.GONE);
                        deviceInfoButton.setVisibility(View.GONE);
                        loadingLayout.setVisibility(View.VISIBLE);
                        backButton.setVisibility(View.INVISIBLE);
                        submitButton.setVisibility(View.INVISIBLE);
                        String fcmToken = DriverPreferenceManager.getInstance().getDriverItem().getFcmToken();
                        // With no stored FCM token, the literal "invalid_fcm_key" is sent instead
                        // of an empty value.
                        String fcm_id = TextUtils.isEmpty(fcmToken) ? "invalid_fcm_key" : fcmToken;

                        // A new RegisterItem is kept in the field so the response handler can read
                        // its city id after the reply.
                        registerItem = new RegisterItem();
                        registerItem.setTel(
                                phoneField.getEditTextContent()
                        );
                        registerItem.setPwd(
                                passwordField.getEditTextContent()
                        );
                        registerItem.setImei(
                                DeviceUtil.getInstance().getDeviceId(getHostActivity())
                        );
                        // The city id comes from the stored driver, the same source that
                        // updateBackground reads.
                        registerItem.setCity_id(
                                DriverPreferenceManager.getInstance().getDriverItem().getCityId()
                        );
                        registerItem.setCt(
                                selectedCarType
                        );
                        registerItem.setFcm_id(
                                fcm_id
                        );
                        // The referrer is sent even when its field is hidden, so any text left in
                        // it goes along.
                        registerItem.setReferrer(
                                referrerField.getEditTextContent()
                        );

                        register(
                                registerItem
                        );
                    }

                },
                getResources().getString(R.string.panel_title_preview),
                ContextCompat.getColor(this.getHostActivity(), R.color.btnBlue_btn),
                true,
                false);
    }
}
