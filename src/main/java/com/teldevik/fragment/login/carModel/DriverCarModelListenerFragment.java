/*
 * Holds the Volley callbacks that turn server replies for the car model screen into stored state,
 * navigation and dialogs. ReceiveListener serves add, update and delete replies by fetching the
 * lists again. FleetCarModelListener stores the regular and fleet lists and redraws.
 * SelectCarModelListener stores the returned JWT and moves on, or restarts at the splash screen.
 * MemberUrlListener opens the member page with a login token. Every error callback reports status
 * 404 when Volley gives no network response.
 */
package com.teldevik.fragment.login.carModel;

import app.teldevik.nav.DriverPageNavigator;

import app.util.AnalyticsTracker;
import app.util.AppLogger;
import app.util.DeviceUtil;

import android.content.Intent;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.teldevik.activity.login.carModel.DriverCarModelActivity;
import com.teldevik.activity.splashScreen.SplashScreenActivity;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.model.DeviceIntegrityItem;
import com.teldevik.model.DriverCarModelItem;
import com.teldevik.model.FleetCarModelItem;
import com.teldevik.model.LoginTokenItem;
import com.teldevik.model.ResponseStatus;
import com.google.gson.reflect.TypeToken;

import app.core.AppState;
import app.core.Formats;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public abstract class DriverCarModelListenerFragment extends CarModelListFragment {

    /**
     * Used for add, delete and update requests; any reply leads to a fresh fetch of the car lists.
     */
    protected class ReceiveListener implements Response.Listener, Response.ErrorListener {

        @Override
        public void onResponse(Object response) {
            handleReceive((JSONObject) response);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // Reported when no HTTP response came back; otherwise the real status code is used.
            String statusCode = "404";
            if (error != null && error.networkResponse != null) {
                statusCode = String.valueOf(error.networkResponse.statusCode);
            }

            // When getActivity() is null, no dialog is shown and loading stays on.
            if (getActivity() != null) {
                ((DriverCarModelActivity) getActivity()).showMessageDialog(getResources().getString(2131820863),
                        statusCode,
                        getResources().getString(2131820779), true, false);
                showLoading(false);
            }
        }

        /**
         * Failures while logging are swallowed, so they never stop the reply from being parsed.
         */
        public void handleReceive(JSONObject response) {
            try {
                AnalyticsTracker.getInstance().logMessage("ReceiveListener");
                AnalyticsTracker.getInstance().logMessage(response.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                ResponseStatus responseStatus = Formats.gson.fromJson(response.toString(), ResponseStatus.class);
                // A non-200 status shows the server message but still refetches. A missing
                // status_code throws here, and the catch shows the raw reply and refetches.
                if (responseStatus.getStatus_code().equals("200")) {
                    // The loading state stays on here; fetchCarModels turns it on again and
                    // FleetCarModelListener turns it off.
                    fetchCarModels();

                } else {
                    ((DriverCarModelActivity) getActivity()).showMessageDialog(getResources().getString(2131820863), responseStatus.getStatus_code(), responseStatus.getMessage(), true, false);
                    fetchCarModels();
                }
            } catch (Exception e) {
                AnalyticsTracker.getInstance().recordException2(e);
                e.printStackTrace();

                // The catch path acts only while the host is a DriverCarModelActivity.
                if (getActivity() != null && getActivity() instanceof DriverCarModelActivity) {
                    showLoading(false);
                    ((DriverCarModelActivity) getActivity()).showMessageDialog(getResources().getString(2131820864), "", response.toString(), true, false);
                    fetchCarModels();
                }
            }

        }
    }


    /**
     * Handles the reply to selectCar, the last step before leaving this screen.
     */
    protected class SelectCarModelListener implements Response.Listener, Response.ErrorListener {

        @Override
        public void onResponse(Object response) {
            handleSelectCarModel((JSONObject) response);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            String statusCode = "404";
            if (error != null && error.networkResponse != null) {
                statusCode = String.valueOf(error.networkResponse.statusCode);
            }

            if (getActivity() != null && getActivity() instanceof DriverCarModelActivity) {
                ((DriverCarModelActivity) getActivity()).showMessageDialog(getResources().getString(2131820863),
                        statusCode,
                        getResources().getString(2131820779), true, false);
                showLoading(false);
            }
        }

        public void handleSelectCarModel(JSONObject response) {
            try {
                AnalyticsTracker.getInstance().logMessage("SelectCarModelListener");

                ResponseStatus responseStatus = Formats.gson.fromJson(response.toString(), ResponseStatus.class);
                if (responseStatus.getStatus_code().equals("200")) {
                    // The data field is parsed as a DeviceIntegrityItem. Its JWT replaces the
                    // stored auth token only when it is non-empty.
                    DeviceIntegrityItem integrityItem = Formats.gson.fromJson(response.getString("data"), DeviceIntegrityItem.class);

                    if (AppState.getInstance().getAppData() != null) {
                        //SET AUTH TOKEN
                        if (integrityItem != null && !TextUtils.isEmpty(integrityItem.getServer_jwt_token())) {
                            AppState.getInstance().setAuthToken(integrityItem.getServer_jwt_token());
                        }

                        // The flag is set before navigating. The loading state is left on during
                        // the move to the next page.
                        AppState.getInstance().getAppData().setGoCarModelPage(true);
                        DriverPageNavigator.getInstance().goToNextPage(getActivity(), true);
                    } else if(getActivity() != null){

                        //go back to splash screen
                        Intent intent = new Intent(getActivity(), SplashScreenActivity.class);
                        // The task is cleared, so the splash screen starts as the only activity.
                        intent.setFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK |
                                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }


                } else {
                    // A non-200 status restores the list and shows the server's code and message.
                    showLoading(false);
                    ((DriverCarModelActivity) getActivity()).showMessageDialog(getResources().getString(2131820863), responseStatus.getStatus_code(), responseStatus.getMessage(), true, false);
                }
            } catch (Exception e) {
                AnalyticsTracker.getInstance().recordException2(e);
                e.printStackTrace();

                if (getActivity() != null && getActivity() instanceof DriverCarModelActivity) {
                    showLoading(false);
                    ((DriverCarModelActivity) getActivity()).showMessageDialog(getResources().getString(2131820864), "", response.toString(), true, false);
                }
            }
        }
    }

    protected class FleetCarModelListener implements Response.Listener, Response.ErrorListener {

        @Override
        public void onResponse(Object response) {
            handleFleetCarModels((JSONObject) response);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            String statusCode = "404";
            if (error != null && error.networkResponse != null) {
                statusCode = String.valueOf(error.networkResponse.statusCode);
            }

            if (getActivity() != null) {
                ((DriverCarModelActivity) getActivity()).showMessageDialog(getResources().getString(2131820863),
                        statusCode,
                        getResources().getString(2131820779), true, false);
                showLoading(false);
            }
        }

        /**
         * The loading state is cleared first, so it is off on every path, including server errors
         * and parse failures.
         */
        public void handleFleetCarModels(JSONObject response) {
            try {
                showLoading(false);

                AnalyticsTracker.getInstance().logMessage("FleetCarModelListener");
                AnalyticsTracker.getInstance().logMessage(response.toString());

                ResponseStatus responseStatus = Formats.gson.fromJson(response.toString(), ResponseStatus.class);

                if (responseStatus.getStatus_code().equals("200")) {
                    // data.regular is stored before data.fleet is read. A missing fleet array
                    // throws into the catch after the regular list is already saved.
                    List<DriverCarModelItem> regularCarModels = Formats.gson.fromJson(response.getJSONObject("data").getJSONArray("regular").toString(), new TypeToken<ArrayList<DriverCarModelItem>>() {
                    }.getType());
                    DriverPreferenceManager.getInstance().setCarModels(regularCarModels);

                    List<FleetCarModelItem> carModels = Formats.gson.fromJson(response.getJSONObject("data").getJSONArray("fleet").toString(), new TypeToken<ArrayList<FleetCarModelItem>>() {
                    }.getType());
                    DriverPreferenceManager.getInstance().saveFleetCarModels(carModels);


                    // Redraws from the lists just stored, which also clears any selection.
                    refreshList();

                } else {
                    ((DriverCarModelActivity) getActivity()).showMessageDialog(getResources().getString(2131820863), responseStatus.getStatus_code(), responseStatus.getMessage(), true, false);
                }
            } catch (Exception e) {
                AnalyticsTracker.getInstance().recordException2(e);
                e.printStackTrace();

                if (getActivity() != null && getActivity() instanceof DriverCarModelActivity) {
                    showLoading(false);
                    ((DriverCarModelActivity) getActivity()).showMessageDialog(getResources().getString(2131820864), "", response.toString(), true, false);
                }
            }
        }
    }

    protected class MemberUrlListener implements Response.Listener, Response.ErrorListener {

        /**
         * Base page URL given by the caller; the login token is appended to it on success.
         */
        String memberUrl;

        public MemberUrlListener(String memberUrl) {
            this.memberUrl = memberUrl;
        }

        @Override
        public void onResponse(Object response) {
            handleLoginToken((JSONObject) response);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            String statusCode = "404";
            if (error != null && error.networkResponse != null) {
                statusCode = String.valueOf(error.networkResponse.statusCode);
            }

            if (getActivity() != null) {
                showLoading(false);

                try {
                    AppLogger.getInstance().log("member url " + memberUrl);
                    // If the token request fails, the member page is still opened without a token.
                    // The dialog appears only if no app could open the URL.
                    if (!DeviceUtil.getInstance().openUri(getActivity(), memberUrl)) {
                        // The message template has its @@app_name@@ placeholder replaced with the
                        // app name string.
                        String msg = getResources().getString(2131820610).replace("@@app_name@@", getResources().getString(2131820609));

                        ((DriverCarModelActivity) getActivity()).showMessageDialog(getResources().getString(2131820863),
                                statusCode,
                                msg, true, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        public void handleLoginToken(JSONObject response) {
            try {
                AnalyticsTracker.getInstance().logMessage("CreateLoginTokenListener");
            } catch (Exception e) {
                e.printStackTrace();
            }
            showLoading(false);

            ResponseStatus responseStatus = Formats.gson.fromJson(response.toString(), ResponseStatus.class);
            // The constant comes first, so a null status code goes to the else branch instead of
            // throwing.
            if ("200".equals(responseStatus.getStatus_code())) {
                try {
                    LoginTokenItem loginTokenItem = Formats.gson.fromJson(response.getJSONObject("data").toString(), LoginTokenItem.class);

                    //open phone browser to request authentication
                    String memberPageUrl = memberUrl + "&token=" + loginTokenItem.getLogin_token();
                    AppLogger.getInstance().log("member url " + memberUrl);
                    if (!DeviceUtil.getInstance().openUri(getActivity(), memberPageUrl)) {
                        String msg = getResources().getString(2131820610).replace("@@app_name@@", getResources().getString(2131820609));

                        ((DriverCarModelActivity) getActivity()).showMessageDialog(getResources().getString(2131820864),
                                null,
                                msg, true, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ((DriverCarModelActivity) getActivity()).showMessageDialog(getResources().getString(2131820863), responseStatus.getStatus_code(), responseStatus.getMessage(), true, false);
            }
        }
    }


}
