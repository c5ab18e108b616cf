/*
 * Turns the registration reply into screen changes, with RegisterListener handling both outcomes.
 * A transport error, a status_code other than 200 in the JSON body, or any exception while
 * handling the reply restores the form, clears isRegistering and shows a dialog. A 200 reply saves
 * the phone and password as login credentials, stores the submitted city id and calls goToLogin.
 * The fields and registerItem it reads are the ones set by the submit flow in the base classes.
 */
package app.signup;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.teldevik.R;
import com.teldevik.activity.signup.SignUpActivity;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.model.ResponseStatus;

import org.json.JSONObject;

import app.core.Formats;
import app.util.AnalyticsTracker;

public abstract class SignUpResponseBase extends SignUpViewSetup {

    protected class RegisterListener implements Response.Listener, Response.ErrorListener {

        @Override
        public void onResponse(Object response) {
            // The cast expects the request to deliver a JSONObject; any other type throws here,
            // outside the try block in handleResponse.
            handleResponse(
                    (JSONObject) response
            );
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            isRegistering = false;
            formLayout.setVisibility(View.VISIBLE);
            deviceInfoButton.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            backButton.setVisibility(View.VISIBLE);
            submitButton.setVisibility(View.VISIBLE);
            // The dialog shows the HTTP status when a response came back, such as "500"; when no
            // response arrived at all, as on a timeout, it shows "404".
            String errorCode;
            if (error != null && error.networkResponse != null) {
                errorCode = String.valueOf(error.networkResponse.statusCode);
            } else {
                errorCode = "404";
            }
            ((SignUpActivity) getHostActivity()).showMessageDialog(
                    getResources().getString(R.string.try_again_dialog_title),
                    errorCode,
                    getResources().getString(R.string.dialog_message_error),
                    true,
                    false
            );
        }

        public void handleResponse(JSONObject response) {
            try {
                // Logging sits in its own try block, so a logging failure does not stop the reply
                // from being handled.
                try {
                    AnalyticsTracker.getInstance().logMessage("RegisterListener");
                    AnalyticsTracker.getInstance().logMessage(response.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ResponseStatus responseStatus = Formats.gson.fromJson(
                        response.toString(),
                        ResponseStatus.class
                );
                // status_code is compared as a string, so only exactly "200" counts as success; a
                // null status_code throws and is handled by the catch below.
                if (!responseStatus.getStatus_code().equals("200")) {
                    isRegistering = false;
                    ((SignUpActivity) getHostActivity()).showMessageDialog(
                            getResources().getString(R.string.try_again_dialog_title),
                            responseStatus.getStatus_code(),
                            responseStatus.getMessage(),
                            true,
                            false
                    );
                    formLayout.setVisibility(View.VISIBLE);
                    deviceInfoButton.setVisibility(View.VISIBLE);
                    loadingLayout.setVisibility(View.GONE);
                    backButton.setVisibility(View.VISIBLE);
                    submitButton.setVisibility(View.VISIBLE);
                    return;
                }
                // The login data is read back from the phone and password fields, not from
                // registerItem.
                DriverPreferenceManager.getInstance().setLoginCredentials(
                        getHostActivity(),
                        phoneField.getEditTextContent(),
                        passwordField.getEditTextContent()
                );
                // registerItem must already be set by the submit flow; if it is null this throws,
                // and the catch shows the general error dialog.
                DriverPreferenceManager.getInstance().getDriverItem().setCityId(
                        registerItem.getCity_id()
                );
                goToLogin();
            } catch (Exception e) {
                isRegistering = false;
                formLayout.setVisibility(View.VISIBLE);
                deviceInfoButton.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
                backButton.setVisibility(View.VISIBLE);
                submitButton.setVisibility(View.VISIBLE);
                e.printStackTrace();
                ((SignUpActivity) getHostActivity()).showMessageDialog(
                        getResources().getString(R.string.dialog_title_error),
                        null,
                        getResources().getString(R.string.general_error_message),
                        true,
                        false
                );
            }
        }

    }

}
