/*
 * Adds a listener that receives the account-link reply for the fragment and updates the fragment's
 * shared views. On success it shows the linked-state texts. On a non-200 status, a network error
 * or a caught exception it shows an error and rewires the submit button to call requestToken again
 * with the same auth code. The response and error paths both clear isRequesting, so a later
 * request is accepted.
 */
package app.tortalor;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.teldevik.model.ResponseStatus;

import app.core.Formats;

import org.json.JSONObject;

public abstract class TortaLorBaseFragment extends UberAuthBaseFragment {

    protected class LinkResponseListener implements Response.Listener, Response.ErrorListener {

        /**
         * Kept so that the retry click resends the same code.
         */
        String authCode;

        public LinkResponseListener(String authCode) {
            this.authCode = authCode;
        }

        @Override
        public void onResponse(Object response) {
            // Expects the request to deliver a JSONObject, and the cast throws before the try in
            // handleResponse if it does not.
            handleResponse((JSONObject) response);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            try {
                isRequesting = false;
                setButtonEnabled(submitButton, true);
                loadingLayout.setVisibility(View.GONE);
                showError(getString(2131820779));
                submitButton.setTitle(getString(2131821525));
                submitButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        outerFragment().requestToken(authCode);
                    }
                });
            } catch (Exception e) {
                showError(e.toString());
                e.printStackTrace();
            }
        }

        public void handleResponse(JSONObject response) {
            try {
                isRequesting = false;
                setButtonEnabled(submitButton, true);
                loadingLayout.setVisibility(View.GONE);
                iconView.setVisibility(View.VISIBLE);
                ResponseStatus responseStatus = Formats.gson.fromJson(response.toString(), ResponseStatus.class);
                // The status code is compared as a string, so only the exact value "200" counts as
                // success. Any other value shows the message and keeps the retry button.
                if (!responseStatus.getStatus_code().equals("200")) {
                    showError(responseStatus.getMessage());
                    submitButton.setTitle(getString(2131821525));
                    submitButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            outerFragment().requestToken(authCode);
                        }
                    });
                    return;
                }
                bindLanguageTexts();
            } catch (Exception e) {
                showError(e.toString());
                e.printStackTrace();
            }
        }

        final TortaLorBaseFragment outerFragment() {
            return TortaLorBaseFragment.this;
        }
    };

}
