/*
 * Opens a member web page from a push message, adding a login token to its URL when the user is
 * signed in. handlePushLogin either asks the server for a token through PushLoginTokenListener or
 * goes straight to showUrlDialog. Each outcome (success, server error or parse failure) ends in a
 * showUrlDialog call.
 */
package app.base;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.teldevik.model.LoginTokenItem;
import com.teldevik.model.ResponseStatus;

import org.json.JSONObject;

import app.api.ApiEndpoints;
import app.core.ApiConfig;
import app.core.AppState;
import app.core.Formats;
import app.util.AnalyticsTracker;
import network.api.ServerApi;

public abstract class PushLoginActivity  extends BaseDialogActivity {

    protected void handlePushLogin(String title, String message) {

        String baseUrl = ApiConfig.getInstance().getMemberUrl() + ApiEndpoints.loginWithTokenFleetPath;

        // Without an auth token no login token is requested, so the plain URL is shown.
        if (AppState.getInstance().getAuthToken() != null) {
            PushLoginTokenListener response = new PushLoginTokenListener(title, message, baseUrl);
            ServerApi.getInstance().createLoginToken(response, response);
        } else {
            showUrlDialog(title, message,baseUrl);
        }
    }

    protected abstract void showUrlDialog(String title, String message, String uri);

    /**
     * Keeps the title, message and URL of one push so they are still at hand when the asynchronous
     * answer arrives; the same object serves as both success and error listener.
     */
    protected class PushLoginTokenListener implements Response.Listener, Response.ErrorListener {
        String title;
        String message;
        String baseUri;

        public PushLoginTokenListener(String title, String message, String baseUrl) {
            this.title = title;
            this.message = message;
            this.baseUri = baseUrl;
        }

        @Override
        public void onResponse(Object rawResult) {
            handleLoginResponse((JSONObject) rawResult);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            showUrlDialog(title, message, baseUri);
        }

        public void handleLoginResponse(JSONObject response) {
            try {

                AnalyticsTracker.getInstance().logMessage("PushMessageLoginTokenListener");
                // the "data" part carries the login token and is left out of the log
                JSONObject loggedResponse = new JSONObject(response.toString());
                loggedResponse.remove("data");
                AnalyticsTracker.getInstance().logMessage(loggedResponse.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                String fullUri = baseUri;
                ResponseStatus responseStatus = Formats.gson.fromJson(response.toString(), ResponseStatus.class);

                // status_code is compared as a string; a missing status code throws here and is
                // caught below, which gives the plain URL.
                if (!responseStatus.getStatus_code().equals("200")) {

                    showUrlDialog(title, message, baseUri);
                    return;
                } else {
                    LoginTokenItem item = Formats.gson.fromJson(response.getJSONObject("data").toString(), LoginTokenItem.class);
                    // The token is appended with "&", e.g. token abc gives baseUri + "&token=abc".
                    fullUri += "&token=" + item.getLogin_token();
                    showUrlDialog(title, message, fullUri);
                    return;
                }
            } catch (Exception exception) {

                showUrlDialog(title, message, baseUri);
                exception.printStackTrace();
            }


        }

    }


}
