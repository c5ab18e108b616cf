/*
 * Processes the driver authorization reply for the apply-request screen. onResponse forwards the
 * JSON to c, which reads the status first. Only code "200" leads on: the "data" array is decoded
 * and saved to SharedPreferenceManager, and a logged-in session then closes the host
 * AlipayApplyRequestActivity through onBack.
 */
package com.raldeza.fragment.payment.alipayApplyRequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.raldeza.activity.payment.alipayApplyRequest.AlipayApplyRequestActivity;
import com.raldeza.dataManager.sharedPreference.SharedPreferenceManager;
import com.raldeza.model.DriverAuthItem;
import com.raldeza.model.ResponseStatus;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import session.SessionManager;
import v1.GsonHolder;

/**
 * Alipay Apply Request Listener Fragment.
 */

public abstract class AlipayApplyRequestListenerFragment extends ApplyRequestBaseFragment {

    protected class PaymentAuthListener implements Response.Listener<JSONObject>, Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError volleyError) {

        }

        @Override
        public void onResponse(JSONObject response) {
            c(response);
        }

        /**
         * Called when a response is received.
         */
        public void c(final JSONObject response) {
            try {
                Gson gson = GsonHolder.gson;

                ResponseStatus status = gson.fromJson(response.toString(), ResponseStatus.class);
                if (status.getStatus_code().equals("200")) {
                    // Passing the TypeToken's type tells Gson to build an ArrayList of
                    // DriverAuthItem.
                    List<DriverAuthItem> driverAuthItems = gson.fromJson(response.getJSONArray("data").toString(), new TypeToken<ArrayList<DriverAuthItem>>() {
                    }.getType());
                    SharedPreferenceManager.getInstance().saveDriverAuthItems(driverAuthItems);

                    // The list is saved before the session check, so it is kept even when the user
                    // is not logged in and the screen stays open.
                    if (SessionManager.getInstance().isLoggedIn()) {
                        ((AlipayApplyRequestActivity) getHostActivity()).onBack();
                    }
                }
            } catch (Exception e) {
                // A missing status code, a missing "data" array or a failed cast of the host all
                // land here, and the stored list stays as it was.
                e.printStackTrace();
            }
        }

    }
}
