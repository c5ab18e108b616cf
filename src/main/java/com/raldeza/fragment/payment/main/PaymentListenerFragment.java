/*
 * Turns server replies in the payment flow into screen state on PaymentActivity. Three Volley
 * listeners share the fragment's paymentMode and resetSelection. The result and status listeners
 * call onPaymentSuccess on code "200" and otherwise drop back to EditMode.SELECT with a message.
 * The auth listener refreshes the cached DriverAuthItem list and always ends in selection mode.
 * Each onResponse only forwards to c, where the parsing happens.
 */
package com.raldeza.fragment.payment.main;

import androidx.core.content.ContextCompat;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.raldeza.activity.payment.main.PaymentActivity;
import com.raldeza.dataManager.sharedPreference.SharedPreferenceManager;
import com.raldeza.model.DriverAuthItem;
import com.raldeza.model.ResponseStatus;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import dialog.DialogBuilder.DialogCallback;
import v1.EditMode;
import v1.GsonHolder;

/**
 * Payment Listener Fragment.
 */

public abstract class PaymentListenerFragment extends PaymentBaseFragment {

    /**
     * Handles the reply to a payment submission; any outcome other than status "200" sends the
     * user back to choosing again.
     */
    protected class PaymentResultListener implements Response.Listener<JSONObject>, Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            paymentMode = EditMode.SELECT;
            resetSelection(null);

            ((PaymentActivity) getHostActivity()).showMessage(getString(2131820685), "");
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
                // On a non-200 code the server's own code and message are shown before the
                // selection is cleared.
                if (!status.getStatus_code().equals("200")) {
                    ((PaymentActivity) getHostActivity()).showError(status.getStatus_code(), status.getMessage());

                    paymentMode = EditMode.SELECT;
                    resetSelection(null);
                } else {
                    onPaymentSuccess();
                }
            } catch (Exception e) {
                // A parse failure returns to selection mode and shows the generic message.
                e.printStackTrace();
                paymentMode = EditMode.SELECT;
                resetSelection(null);
                ((PaymentActivity) getHostActivity()).showMessage(getString(2131820685), "");
            }
        }

    }

    /**
     * Behaves exactly like PaymentResultListener: "200" leads to onPaymentSuccess, and every other
     * code, parse failure or network error returns to EditMode.SELECT.
     */
    protected class PaymentStatusListener implements Response.Listener<JSONObject>, Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            paymentMode = EditMode.SELECT;
            resetSelection(null);

            ((PaymentActivity) getHostActivity()).showMessage(getString(2131820685), "");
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
                if (!status.getStatus_code().equals("200")) {
                    ((PaymentActivity) getHostActivity()).showError(status.getStatus_code(), status.getMessage());

                    paymentMode = EditMode.SELECT;
                    resetSelection(null);
                } else {
                    onPaymentSuccess();
                }
            } catch (Exception e) {
                // Covers a body without a parseable status and also a failure thrown inside
                // showError; in both cases the generic message appears after the reset.
                e.printStackTrace();
                paymentMode = EditMode.SELECT;
                resetSelection(null);
                ((PaymentActivity) getHostActivity()).showMessage(getString(2131820685), "");
            }
        }

    }

    /**
     * Refreshes the cached driver authorization list; unlike the other two listeners it never
     * calls onPaymentSuccess.
     */
    protected class PaymentAuthListener implements Response.Listener<JSONObject>, Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            // The mode is set before the host check, so it changes even without a PaymentActivity
            // host; only the reset and the dialog need the host.
            paymentMode = EditMode.SELECT;

            if (getHostActivity() != null && getHostActivity() instanceof PaymentActivity) {
                resetSelection(null);

                ((PaymentActivity) getHostActivity()).showConfirmDialog(getString(2131820685), "",
                        0, new DialogCallback() {
                            @Override
                            public void onConfirm() {
                                // Confirming the dialog calls retryPayment, so the user decides
                                // whether the request is sent again.
                                retryPayment();
                            }
                        },
                        getResources().getString(2131820684),
                        ContextCompat.getColor(getHostActivity(), 2131099706),
                        false, true);
            }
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
                // Code "801" clears the cache without showing anything. Any other non-200 code,
                // for example "500", reaches showError and then also saves null.
                if (status.getStatus_code().equals("801")) {
                    SharedPreferenceManager.getInstance().saveDriverAuthItems(null);
                } else if (!status.getStatus_code().equals("200")) {
                    ((PaymentActivity) getHostActivity()).showError(status.getStatus_code(), status.getMessage());
                    SharedPreferenceManager.getInstance().saveDriverAuthItems(null);
                } else {
                    // Only a "200" reply replaces the cache with the decoded "data" array; if that
                    // array is missing, the exception skips the save and the old list stays.
                    List<DriverAuthItem> driverAuthItems = gson.fromJson(response.getJSONArray("data").toString(), new TypeToken<ArrayList<DriverAuthItem>>() {
                    }.getType());
                    SharedPreferenceManager.getInstance().saveDriverAuthItems(driverAuthItems);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // These lines sit outside the try, so every reply, including one that failed to parse,
            // ends in selection mode.
            paymentMode = EditMode.SELECT;
            resetSelection(null);
        }
    }
}
