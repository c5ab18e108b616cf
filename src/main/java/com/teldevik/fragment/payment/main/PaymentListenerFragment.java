/*
 * Volley callbacks for the payment-auth requests: two removal listeners and one fetch listener,
 * each acting as both the success and the error listener. Each response is logged to
 * AnalyticsTracker, parsed into ResponseStatus with Formats.gson, and checked for status_code
 * "200". A successful removal calls loadDriverAuth, whose PaymentAuthListener stores the fresh
 * list in DriverPreferenceManager and redraws in SELECT mode. Removal failures return to SELECT
 * and show a message dialog built from the server's code and message, or from a generic text. As
 * inner classes, the listeners read and write the fragment's mode and call its refreshView
 * directly.
 */
package com.teldevik.fragment.payment.main;

import androidx.core.content.ContextCompat;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.teldevik.activity.payment.main.PaymentActivity;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.model.DriverAuthItem;
import com.teldevik.model.ResponseStatus;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.core.ActionType;
import app.core.Formats;
import app.dialog.AlertDialogFragment;
import app.util.AnalyticsTracker;

public abstract class PaymentListenerFragment extends PaymentMethodFragment {
    protected class OctopusRemoveListener implements Response.Listener<JSONObject>, Response.ErrorListener {

        @Override
        public void onResponse(JSONObject response) {
            handleResponse(response);
        }

        public void handleResponse(JSONObject response) {

            // Logging is best effort. If it fails, for example on a null response, the error is
            // printed and handling continues into the parse below; the inner return runs only if
            // printing the trace itself throws.
            try {
                AnalyticsTracker.getInstance().logMessage("RemoveOctopusListener");
                AnalyticsTracker.getInstance().logMessage(response.toString());
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return;
                }
            }

            try {

                Gson gson = Formats.gson;
                ResponseStatus responseStatus = gson.fromJson(response.toString(), ResponseStatus.class);

                // A response with no status_code throws here and ends in the catch below, which
                // returns to SELECT and shows the generic error dialog.
                if (!responseStatus.getStatus_code().equals("200")) {
                    ((PaymentActivity)getHostActivity()).showMessageDialog(getResources().getString(2131820863), responseStatus.getStatus_code(),responseStatus.getMessage(),true,false);
                    // A non-200 removal shows the server's own code and message and redraws from
                    // SELECT, with no reload attempted.
                    mode = ActionType.SELECT;
                    refreshView(null);
                    return;
                }

                // Success does not edit the local list. It refetches so the view reflects the
                // server, and the fetch's listener is what restores SELECT and the controls.
                loadDriverAuth();

            } catch (Exception e) {
                e.printStackTrace();
                mode = ActionType.SELECT;
                // The host check covers a response that arrives after the fragment has lost its
                // PaymentActivity host. The mode is still reset, so a later redraw starts from
                // SELECT.
                if (getHostActivity() != null && getHostActivity() instanceof PaymentActivity) {
                    refreshView(null);
                    ((PaymentActivity)getHostActivity()).showMessageDialog(getResources().getString(2131820863), null,getResources().getString(2131820779),true,false);
                }
            }

        }

        @Override
        public void onErrorResponse(VolleyError e) {
            mode = ActionType.SELECT;
            if (getHostActivity() == null || !(getHostActivity() instanceof PaymentActivity)) {
                return;
            }
            refreshView(null);
            // This default is used when Volley has no HTTP response, as with a timeout or no
            // connection. If e or e.networkResponse is null the dialog shows "404"; a real
            // response with status 500 shows "500".
            String code = "404";
            if (e != null && e.networkResponse != null) {
                code = String.valueOf(e.networkResponse.statusCode);
            }
            ((PaymentActivity)getHostActivity()).showMessageDialog(getResources().getString(2131820863), code,getResources().getString(2131820779),true,false);
        }
    }

    protected class PaymeRemoveListener implements Response.Listener<JSONObject>, Response.ErrorListener {

        @Override
        public void onResponse(JSONObject response) {
            handleResponse(response);
        }

        public void handleResponse(JSONObject response) {

            try {
                AnalyticsTracker.getInstance().logMessage("RemovePaymeListener");
                AnalyticsTracker.getInstance().logMessage(response.toString());
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return;
                }
            }

            // Same flow as the removal listener above, applied to type "5" items. A non-200 code
            // shows the server message, a missing status_code ends in the catch, and success
            // refetches through loadDriverAuth.
            try {

                Gson gson = Formats.gson;
                ResponseStatus responseStatus = gson.fromJson(response.toString(), ResponseStatus.class);

                if (!responseStatus.getStatus_code().equals("200")) {
                    ((PaymentActivity)getHostActivity()).showMessageDialog(getResources().getString(2131820863), responseStatus.getStatus_code(),responseStatus.getMessage(),true,false);
                    mode = ActionType.SELECT;
                    refreshView(null);
                    return;
                }

                loadDriverAuth();

            } catch (Exception e) {
                e.printStackTrace();
                mode = ActionType.SELECT;
                if (getHostActivity() != null && getHostActivity() instanceof PaymentActivity) {
                    refreshView(null);
                    ((PaymentActivity)getHostActivity()).showMessageDialog(getResources().getString(2131820863), null,getResources().getString(2131820779),true,false);
                }
            }

        }

        @Override
        public void onErrorResponse(VolleyError e) {
            // As with the other removal listener, a detached fragment only gets its mode reset;
            // the redraw and dialog need a PaymentActivity host.
            mode = ActionType.SELECT;
            if (getHostActivity() == null || !(getHostActivity() instanceof PaymentActivity)) {
                return;
            }
            refreshView(null);
            String code = "404";
            if (e != null && e.networkResponse != null) {
                code = String.valueOf(e.networkResponse.statusCode);
            }
            ((PaymentActivity)getHostActivity()).showMessageDialog(getResources().getString(2131820863), code,getResources().getString(2131820779),true,false);
        }
    }

    /**
     * Handles the fetch of the driver's auth list. Every outcome ends in SELECT with a redraw, so
     * the loading layout shown by loadDriverAuth is always replaced.
     */
    protected class PaymentAuthListener implements Response.Listener<JSONObject>, Response.ErrorListener {

        @Override
        public void onResponse(JSONObject response) {
            handleResponse(response);
        }

        public void handleResponse(JSONObject response) {

            // Unlike the removal listeners, this listener resets to SELECT and redraws even on its
            // early bail-out, so the screen is not left on the loading layout.
            try {
                AnalyticsTracker.getInstance().logMessage("PaymentAuthListener");
                AnalyticsTracker.getInstance().logMessage(response.toString());
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();

                    mode = ActionType.SELECT;
                    refreshView(null);
                    return;
                }
            }

            try {

                Gson gson = Formats.gson;
                ResponseStatus responseStatus = gson.fromJson(response.toString(), ResponseStatus.class);

                // Code "801" clears the stored auth list and redraws silently. Every other non-200
                // code also shows a dialog.
                if (responseStatus.getStatus_code().equals("801")) {
                    DriverPreferenceManager.getInstance().setDriverAuth(null);
                    mode = ActionType.SELECT;
                    refreshView(null);

                    return;
                }

                // Any other failing code clears the stored list as well, after showing the
                // server's code and message.
                if (!responseStatus.getStatus_code().equals("200")) {
                    ((PaymentActivity)getHostActivity()).showMessageDialog(getResources().getString(2131820863), responseStatus.getStatus_code(),responseStatus.getMessage(),true,false);

                    DriverPreferenceManager.getInstance().setDriverAuth(null);
                    mode = ActionType.SELECT;
                    refreshView(null);
                    return;
                }

                // On "200" the items come from the "data" array. A missing key throws
                // JSONException and falls into the catch, which redraws without storing anything.
                JSONArray array = response.getJSONArray("data");

                TypeToken<ArrayList<DriverAuthItem>> token = new TypeToken<ArrayList<DriverAuthItem>>() {};
                List<DriverAuthItem> driverAuthItems = gson.fromJson(array.toString(), token.getType());
                // Stored before refreshView is called, because refreshView reads the list back
                // through DriverPreferenceManager rather than using this local variable.
                DriverPreferenceManager.getInstance().setDriverAuth(driverAuthItems);

                mode = ActionType.SELECT;
                refreshView(null);

            } catch (Exception e) {
                e.printStackTrace();

                mode = ActionType.SELECT;
                refreshView(null);
            }

        }

        @Override
        public void onErrorResponse(VolleyError e) {
            mode = ActionType.SELECT;

            // A failed fetch offers a dialog whose positive action calls goBack. Since mode is
            // already SELECT at that point, goBack passes the back press straight to
            // PaymentActivity.
            if (getHostActivity() != null && getHostActivity() instanceof PaymentActivity) {
                refreshView(null);
                ((PaymentActivity)getHostActivity()).showDialogWithLevel(getString(2131820779), "",0,new AlertDialogFragment.OnAlertClickListener() {
                    @Override
                    public void onPositiveClick() {
                        goBack();
                    }
                },getResources().getString(2131820778), ContextCompat.getColor(getHostActivity(), 2131099685),false,true);
            }

        }
    }
}
