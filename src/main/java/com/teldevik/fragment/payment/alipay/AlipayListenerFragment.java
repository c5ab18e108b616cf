/*
 * Volley listeners for the Alipay screen's two requests. PaymentAuthListener takes the
 * driver-authorisation reply, stores the parsed list in preferences and leaves the screen once
 * authorisation is present. TokenUrlListener takes the login-token reply, swaps the loading view
 * back to the content and opens the member URL with the token appended. Both read status_code from
 * a ResponseStatus parse of the whole body and show an error dialog for any value other than
 * "200". As inner classes they reach the outer fragment's views and host activity, which must be
 * an AlipayActivity.
 */
package com.teldevik.fragment.payment.alipay;

import app.core.Formats;

import app.teldevik.nav.EnvironmentChecker;

import app.util.AnalyticsTracker;
import app.util.AppLogger;
import app.util.DeviceUtil;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.teldevik.R;
import com.teldevik.activity.payment.alipay.AlipayActivity;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.model.DriverAuthItem;
import com.teldevik.model.LoginTokenItem;
import com.teldevik.model.ResponseStatus;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import com.android.volley.NetworkResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class AlipayListenerFragment extends AlipayCommonFragment {

    protected class PaymentAuthListener implements Response.Listener, Response.ErrorListener {

        @Override
        public void onResponse(Object response) {
            // The cast requires the Volley response to be a JSONObject.
            handleAuthResponse((JSONObject) response);
        }

        /**
         * A failed request shows nothing here and leaves the screen as it is.
         */
        @Override
        public void onErrorResponse(VolleyError error) {
        }

        public void handleAuthResponse(JSONObject response) {
            // Analytics logging has its own try, so a failure there does not stop the parsing
            // below.
            try {
                AnalyticsTracker.getInstance().logMessage("PaymentAuthListener");
                AnalyticsTracker.getInstance().logMessage(response.toString());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                ResponseStatus responseItem = Formats.gson.fromJson(response.toString(), ResponseStatus.class);
                // A missing status_code makes equals throw; the catch below only prints it, so
                // neither back navigation nor a dialog follows.
                if (responseItem.getStatus_code().equals("200")) {
                    JSONArray dateJson = response.getJSONArray("data");
                    Type listType = new TypeToken<ArrayList<DriverAuthItem>>() {
                    }.getType();
                    List<DriverAuthItem> driverAuth = Formats.gson.fromJson(dateJson.toString(), listType);
                    DriverPreferenceManager.getInstance().setDriverAuth(driverAuth);
                    // The screen goes back only if EnvironmentChecker reports the driver as
                    // authorised once the new list is stored; otherwise it stays open.
                    if(EnvironmentChecker.getInstance().hasDriverAuth()) {
                        ((AlipayActivity) getHostActivity()).handleBack();
                    }
                } else {
                    ((AlipayActivity) getHostActivity()).showMessageDialog(getResources().getString(R.string.error), responseItem.getStatus_code(), responseItem.getMessage(), true, false);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

    protected class TokenUrlListener implements Response.Listener, Response.ErrorListener {

        String url;
        /**
         * url is the member URL without a token. It is opened as it is on failure and extended
         * with the token on success.
         */
        public TokenUrlListener(String url) {
            this.url = url;
        }

        @Override
        public void onResponse(Object response) {
            handleLoginToken((JSONObject) response);
        }
        @Override
        public void onErrorResponse(VolleyError error) {
            // On failure the loading view is first swapped back to the content, and then the
            // member URL is opened without a token as a fallback.
            contentLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            try {
                AppLogger.getInstance().log("member url " + url);
                boolean hasAction = DeviceUtil.getInstance().openUri(getHostActivity(), url);
                if (!hasAction) {
                    // The dialog shows the HTTP status of the failed request, or "404" when the
                    // error or its network response is null.
                    String statusCode = "404";
                    if (error != null) {
                        NetworkResponse response = error.networkResponse;
                        if (response != null) {
                            statusCode = response.statusCode + "";
                        }
                    }
                    String message = getResources().getString(com.teldevik.R.string.payment_account_request_no_browser_error);
                    message = message.replace("@@app_name@@", getResources().getString(com.teldevik.R.string.app_display_name));
                    ((AlipayActivity) getHostActivity()).showMessageDialog(getResources().getString(R.string.error), statusCode, message, true, false);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        public void handleLoginToken(JSONObject response) {
            // Visibility is restored before any parsing, so even a reply that fails to parse
            // leaves the content showing.
            contentLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            try {
                // The response body carries the login token, so only the marker is logged
                AnalyticsTracker.getInstance().logMessage("CreateLoginTokenListener");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // A malformed body is logged and ignored; a null status_code falls to the error dialog.
            ResponseStatus responseItem;
            try {
                responseItem = Formats.gson.fromJson(response.toString(), ResponseStatus.class);
            } catch (Exception ex) {
                ex.printStackTrace();
                return;
            }
            if ("200".equals(responseItem.getStatus_code())) {
                try {
                    JSONObject dateJson = response.getJSONObject("data");
                    LoginTokenItem tokenItem = Formats.gson.fromJson(dateJson.toString(), LoginTokenItem.class);
                    // The token is joined with "&", so a url ending in "?a=1" with token "t"
                    // becomes "?a=1&token=t". The log line below records only the base url.
                    String loginUrl = url + "&token=" + tokenItem.getLogin_token();
                    AppLogger.getInstance().log("member url " + url);
                    boolean hasAction = DeviceUtil.getInstance().openUri(getHostActivity(), loginUrl);
                    if (!hasAction) {
                        String message = getResources().getString(com.teldevik.R.string.payment_account_request_no_browser_error);
                        message = message.replace("@@app_name@@", getResources().getString(com.teldevik.R.string.app_display_name));
                        ((AlipayActivity) getHostActivity()).showMessageDialog(getResources().getString(com.teldevik.R.string.payment_proceed), null, message, true, false);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                ((AlipayActivity) getHostActivity()).showMessageDialog(getResources().getString(R.string.error), responseItem.getStatus_code(), responseItem.getMessage(), true, false);
            }
        }

    }
}
