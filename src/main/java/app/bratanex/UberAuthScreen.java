/*
 * Runs the external sign-in and turns its result into a link request. startUberLinking reads the
 * form, fills empty fields from the stored driver data, and launches the auth SDK in-app with an
 * auth-code request through resultLauncher. The result callback looks for the auth code first in
 * the result extras, then in the returned URI, and passes any non-empty code to requestLinking. A
 * missing code, or a failed or cancelled result, re-enables the submit button instead.
 */
package app.bratanex;

import uberauth.UberAuthLauncher;

import app.util.AppLogger;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultLauncher;

import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.uber.sdk2.auth.request.AuthContext;
import com.uber.sdk2.auth.request.AuthDestination;
import com.uber.sdk2.auth.request.AuthType;
import com.uber.sdk2.auth.request.PrefillInfo;
import com.uber.sdk2.auth.request.SsoConfig;
import com.uber.sdk2.auth.request.SsoConfigProvider;

import contract.UberAuthContract;

public abstract class UberAuthScreen extends TortaLorBaseScreen {

    /**
     * Registered as a field initializer so that registration happens while the fragment is being
     * created, as the AndroidX activity result API requires.
     */
    private final ActivityResultLauncher resultLauncher = registerForActivityResult(new UberAuthContract(), result -> {

        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            Intent data = result.getData();
            BaseBundle extras = data.getExtras();

            String code = null;

            AppLogger.getInstance().log("Uber Redirect Raw URI: " + data.toString());

            // the auth code may come in the extras or in the redirect URI
            if (extras != null) {
                // Extras are checked in a fixed order and only the first key found is read. For
                // example, when both the token extra and code are present, the token extra wins.
                if (extras.containsKey("EXTRA_UBER_TOKEN")) {
                    Object extra = extras.get("EXTRA_UBER_TOKEN");
                    // The token extra's type is not fixed, so any value is converted with
                    // toString.
                    code = extra != null ? extra.toString() : null;
                } else if (extras.containsKey("code")) {
                    code = extras.getString("code");
                } else if (extras.containsKey("authorization_code")) {
                    code = extras.getString("authorization_code");
                } else if (extras.containsKey("response_url")) {
                    String url = extras.getString("response_url");
                    if (url != null) {
                        code = Uri.parse(url).getQueryParameter("code");
                    }
                }
            }

            // Fallback when the extras gave nothing: the code query parameter of the returned URI,
            // then the URI fragment.
            if (code == null) {
                Uri resultUri = data.getData();
                if (resultUri != null) {
                    code = resultUri.getQueryParameter("code");
                    if (code == null && resultUri.getFragment() != null) {
                        // Prefixing the fragment with a question mark lets it be parsed as a
                        // query: the fragment code=abc&state=x becomes ?code=abc&state=x and
                        // yields abc.
                        Uri fragmentUri = Uri.parse("?" + resultUri.getFragment());
                        code = fragmentUri.getQueryParameter("code");
                    }
                }
            }

            // An empty code counts as missing.
            if ((code != null) && !code.isEmpty()) {

                requestLinking(code);

            } else {

                // The button was disabled before launch, so it is enabled again for another try,
                // and the raw result intent is shown as the error.
                setButtonEnabled(submitButton, true);
                showError(data.toString());
                AppLogger.getInstance().log("Error Auth code:" + data.toString());

                return;
            }

        } else {

            // A failed or cancelled result only re-enables the button and writes a log entry;
            // nothing is shown on screen.
            setButtonEnabled(submitButton, true);

            // Handle failure or user cancellation
            StringBuilder errorMsg = new StringBuilder("Linking failed or cancelled. ResultCode: " + result.getResultCode());

            if (result.getData() != null) {
                Intent data = result.getData();
                if (data.hasExtra("EXTRA_ERROR")) {
                    String errorDetail = data.getStringExtra("EXTRA_ERROR");
                    errorMsg.append(" | Error: ").append(errorDetail);
                }
            }

            AppLogger.getInstance().log(errorMsg.toString());
        }
    });


    /**
     * Launches OAuth2 login flow with prefilled user info
     */
    protected void startUberLinking() {

        // The SSO config is read only for logging; any failure is caught, so the launch still goes
        // ahead.
        try {
            SsoConfig config = SsoConfigProvider.INSTANCE.getSsoConfig(getFragmentContext());

            if (config != null) {
                AppLogger.getInstance().log("SsoConfig Client ID: " + config.getClientId());
                AppLogger.getInstance().log("SsoConfig Redirect URI: " + config.getRedirectUri());

            } else {
                AppLogger.getInstance().log("SsoConfig fail：ssoConfig null");
            }

        } catch (Exception e) {
            AppLogger.getInstance().log("SsoConfig error：" + e);
        }


        String firstName = firstNameInput.getText().toString().trim();
        String lastName = lastNameInput.getText().toString().trim();
        String phoneNumber = phoneInput.getText().toString().trim();
        String email = emailInput.getText().toString().trim();


        // An empty first name falls back to the stored driver name, or stays empty.
        if (firstName == null || firstName.isEmpty()) {
            if (!TextUtils.isEmpty(DriverPreferenceManager.getInstance().getDriverItem().getDriverName())) {
                firstName = DriverPreferenceManager.getInstance().getDriverItem().getDriverName();
            } else {
                firstName = "";
            }
        }

        if (lastName == null || lastName.isEmpty()) {
            lastName = "";
        }

        // Empty phone and email values are rebuilt from the stored login name, the same way
        // setupScreen pre-fills them.
        if (phoneNumber == null || phoneNumber.isEmpty()) {
            phoneNumber = "+852" + DriverPreferenceManager.getInstance().getDriverItem().getLoginName();
        }

        if (email == null || email.isEmpty()) {
            email = "driver_earner_" + DriverPreferenceManager.getInstance().getDriverItem().getLoginName() + "@driverlink.example";
        }

        AppLogger.getInstance().log("startUberLinking");
        AppLogger.getInstance().log("firstName:" + firstName);
        AppLogger.getInstance().log("lastName:" + lastName);
        AppLogger.getInstance().log("phoneNumber:" + phoneNumber);
        AppLogger.getInstance().log("email:" + email);


        AuthContext authContext = new AuthContext(
                AuthDestination.InApp.INSTANCE,
                AuthType.AuthCode.INSTANCE,
                new PrefillInfo(email, firstName, lastName, phoneNumber)
        );
        // The result arrives in the resultLauncher callback above.
        new UberAuthLauncher().launch(getFragmentContext(), resultLauncher, authContext);
    }
}
