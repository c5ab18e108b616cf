/*
 * Holds the two response handlers for the server requests. Each is an inner class, so it can
 * update the screen's views and the submitting flag. LoginTokenListener takes the member URL; on
 * success it appends the returned login token, opens the URL and shows the rejected or
 * submit-document state, and on error it opens the URL without a token. StatusResponseListener
 * handles the account-link reply: status 200 shows the linked state, while any other reply or a
 * network error turns the submit button into a retry that resends the same auth code.
 */
package app.bratanex;

import app.util.AnalyticsTracker;
import app.util.DeviceUtil;
import app.util.AppLogger;
import app.core.AppState;
import app.core.Formats;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.teldevik.R;
import com.teldevik.model.LoginTokenItem;
import com.teldevik.model.ResponseStatus;

import org.json.JSONObject;

public abstract class UberLoginScreen extends UberCountdownScreen {

    protected class LoginTokenListener implements Response.Listener<JSONObject>, Response.ErrorListener {

        /**
         * Member URL without the token; it is also opened as the fallback when the token request
         * fails.
         */
        String url;

        public LoginTokenListener(String memberUrl) {
            url = memberUrl;
        }

        @Override
        public void onResponse(JSONObject jsonObject) {
            handleLoginToken(jsonObject);
        }

        @Override
        public void onErrorResponse(VolleyError error) {

            try {

                AppLogger.getInstance().log("member url " + url);

                // The flag is cleared before the fallback so the user can tap again.
                submitting = false;
                setButtonEnabled(submitButton, true);

                if (!DeviceUtil.getInstance().openUri(getFragmentContext(), url)) {
                    String langString = getResources().getString(R.string.dialog_no_browser_supported).replace("@@app_name@@", getResources().getString(R.string.app_name));
                    showError(langString);
                }
            } catch (Exception e) {
                showError(e.toString());
                e.printStackTrace();
            }
        }

        public void handleLoginToken(JSONObject response) {
            try {
                // An analytics failure is caught so it cannot stop the reply from being handled.
                AnalyticsTracker.getInstance().logMessage("CreateLoginTokenListener");

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Cleared before parsing, so every outcome below leaves the button usable.
            submitting = false;
            setButtonEnabled(submitButton, true);

            ResponseStatus status;
            try {
                status = Formats.gson.fromJson(response.toString(), ResponseStatus.class);
            } catch (Exception e) {
                showError(e.toString());
                e.printStackTrace();
                return;
            }

            // Putting "200" first in the comparison means a null status code simply fails the
            // check.
            if ("200".equals(status.getStatus_code())) {

                try {
                    LoginTokenItem loginTokenItem = Formats.gson.fromJson(response.getJSONObject("data").toString(), LoginTokenItem.class);
                    // The token is joined with an ampersand, so it extends a query the URL already
                    // carries: a URL ending in ?a=1 with token T becomes ?a=1&token=T.
                    String memberUrl = url + "&token=" + loginTokenItem.getLogin_token();
                    AppLogger.getInstance().log("member url " + url);
                    if (!DeviceUtil.getInstance().openUri(getFragmentContext(), memberUrl)) {
                        String langString = getResources().getString(R.string.dialog_no_browser_supported).replace("@@app_name@@", getResources().getString(R.string.app_name));
                        showError(langString);

                    } else {

                        // Once the browser has opened, status "3" shows the rejected state;
                        // anything else, including a missing status, shows the submit-document
                        // state.
                        if (AppState.getInstance().getLoginItem() != null && AppState.getInstance().getLoginItem().getStatus() != null && AppState.getInstance().getLoginItem().getStatus().equals("3")) {
                            showRejectedState();
                        } else {
                            showSubmitDocState();
                        }

                    }
                } catch (Exception e) {
                    showError(e.toString());
                    e.printStackTrace();
                }
            } else {
                showError(status.getStatus_code() + " " + status.getMessage());
            }
        }
    }

    /**
     * authCode is the auth code passed to requestLinking, and retry resends that same code.
     */
    protected class StatusResponseListener implements Response.Listener<JSONObject>, Response.ErrorListener {

        String authCode;

        public StatusResponseListener(String authCode) {
            this.authCode = authCode;
        }

        @Override
        public void onResponse(JSONObject jsonObject) {
            handleResponse(jsonObject);
        }

        @Override
        public void onErrorResponse(VolleyError error) {

            try {
                // The flag must be cleared here, because requestLinking ignores the retry while it
                // is set.
                submitting = false;
                setButtonEnabled(submitButton, true);
                showError(getString(R.string.uber_status_api_error));
                // The retry action replaces the button's earlier click action.
                submitButton.setTitle(getString(R.string.button_label_retry));
                submitButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        requestLinking(authCode);
                    }
                });

            } catch (Exception e) {
                showError(e.toString());
                e.printStackTrace();
            }
        }


        public void handleResponse(JSONObject response) {

            try {

                submitting = false;
                setButtonEnabled(submitButton, true);
                ResponseStatus status = Formats.gson.fromJson(response.toString(), ResponseStatus.class);

                // Only "200" counts as linked; any other status keeps the screen and offers a
                // retry with the same code.
                if (status.getStatus_code().equals("200")) {

                    showLinkedState();

                } else {

                    showError(status.getMessage());
                    submitButton.setTitle(getString(R.string.button_label_retry));
                    submitButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            requestLinking(authCode);
                        }
                    });

                }

            } catch (Exception e) {
                // Parse errors, including a missing status code, end up here and are shown as the
                // error message.
                showError(e.toString());
                e.printStackTrace();
            }

        }
    }
}
