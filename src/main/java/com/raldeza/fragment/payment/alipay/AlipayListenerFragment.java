/*
 * Handles the server reply to a driver authorization request on the Alipay screen.
 * PaymentAuthListener gets the Volley callback, and onResponse passes the JSON to c. On status
 * "200", c decodes the "data" array into DriverAuthItem objects and stores them through
 * SharedPreferenceManager. If the session is logged in, it then calls onBack on the host
 * AlipayActivity.
 */
package com.raldeza.fragment.payment.alipay;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.raldeza.activity.payment.alipay.AlipayActivity;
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
 * Alipay Listener Fragment.
 */

public abstract class AlipayListenerFragment extends AlipayBaseFragment {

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
                // If the status code is missing, equals throws and the catch below absorbs it, so
                // nothing is stored.
                if (status.getStatus_code().equals("200")) {
                    // The anonymous TypeToken subclass keeps the ArrayList element type that
                    // erasure would drop, so Gson builds DriverAuthItem objects rather than maps.
                    List<DriverAuthItem> driverAuthItems = gson.fromJson(response.getJSONArray("data").toString(), new TypeToken<ArrayList<DriverAuthItem>>() {
                    }.getType());
                    SharedPreferenceManager.getInstance().saveDriverAuthItems(driverAuthItems);

                    if (SessionManager.getInstance().isLoggedIn()) {
                        ((AlipayActivity) getHostActivity()).onBack();
                    }
                }
            } catch (Exception e) {
                // A missing "data" array or a host that is not an AlipayActivity ends up here and
                // leaves the screen as it was.
                e.printStackTrace();
            }
        }

    }
}
