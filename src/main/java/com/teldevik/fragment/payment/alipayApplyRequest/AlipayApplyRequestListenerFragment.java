/*
 * Volley listener for the driver-authorisation reply on the apply-request screen. It logs the
 * reply, stores the parsed DriverAuthItem list in preferences and goes back through the host
 * activity once EnvironmentChecker sees authorisation. For replies other than "200" it shows the
 * server's status code and message in an error dialog. The host must be an
 * AlipayApplyRequestActivity.
 */
package com.teldevik.fragment.payment.alipayApplyRequest;

import app.core.Formats;

import app.teldevik.nav.EnvironmentChecker;

import app.util.AnalyticsTracker;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.teldevik.R;
import com.teldevik.activity.payment.alipayApplyRequest.AlipayApplyRequestActivity;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.model.DriverAuthItem;
import com.teldevik.model.ResponseStatus;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class AlipayApplyRequestListenerFragment extends AlipayApplyRequestCommonFragment {

    protected class PaymentAuthListener implements Response.Listener, Response.ErrorListener {

        @Override
        public void onResponse(Object response) {
            // The cast requires the Volley response to be a JSONObject.
            handleAuthResponse((JSONObject) response);
        }

        /**
         * A failed request shows nothing and leaves the screen unchanged.
         */
        @Override
        public void onErrorResponse(VolleyError error) {
        }

        public void handleAuthResponse(JSONObject response) {
            try {
                AnalyticsTracker.getInstance().logMessage("PaymentAuthListener");
                AnalyticsTracker.getInstance().logMessage(response.toString());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                ResponseStatus responseItem = Formats.gson.fromJson(response.toString(), ResponseStatus.class);
                // A null status_code makes equals throw; the outer catch only prints it, so no
                // dialog appears.
                if (responseItem.getStatus_code().equals("200")) {
                    JSONArray dateJson = response.getJSONArray("data");
                    Type listType = new TypeToken<ArrayList<DriverAuthItem>>() {
                    }.getType();
                    List<DriverAuthItem> driverAuth = Formats.gson.fromJson(dateJson.toString(), listType);
                    DriverPreferenceManager.getInstance().setDriverAuth(driverAuth);
                    // The screen goes back only when this check passes after the list is stored;
                    // otherwise it stays open so the driver can apply.
                    if(EnvironmentChecker.getInstance().hasDriverAuth()) {
                        ((AlipayApplyRequestActivity) getHostActivity()).handleBack();
                    }
                } else {
                    ((AlipayApplyRequestActivity) getHostActivity()).showMessageDialog(getResources().getString(R.string.error), responseItem.getStatus_code(), responseItem.getMessage(), true, false);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

}
