/*
 * Three listener classes handle the Volley JSON replies and errors for the no-show, cancel and
 * ride-complete order actions. A reply is parsed with Formats.gson into ResponseStatus, and any
 * status_code other than "200" is shown to the driver in a dialog. A transport error shows a
 * network dialog, and CancelOrderListener and RideCompleteListener show it only when an HTTP
 * response exists. Almost every path ends with MainActivity.loadRideLists(false, currentMode),
 * which reloads the tab's lists in the mode inherited from the base fragment. The host activity is
 * cast to MainActivity without a check. Only CancelOrderListener holds state: the OrderItem whose
 * local schedule entry it deletes on success.
 */
package app.order.list2;

import android.text.TextUtils;

import app.core.Formats;
import app.util.AnalyticsTracker;
import database.ScheduleDao;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.teldevik.R;
import com.teldevik.activity.main.MainActivity;
import com.teldevik.model.OrderItem;
import com.teldevik.model.ResponseStatus;

import org.json.JSONObject;

// base for order tabs that handle the responses of no-show, cancel and ride complete requests
public abstract class OrderActionFragment extends PickUpModeFragment {

    /**
     * Has no state of its own, so one instance can serve as both the success and the error
     * callback of a request.
     */
    protected class NoShowListener implements Response.Listener<JSONObject>, Response.ErrorListener {
        @Override
        public void onResponse(JSONObject response) {
            handleResponse(response);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // The code shown is the HTTP status when the server answered, for example "500", and
            // the literal "404" when there is no response at all. Here the dialog is shown in both
            // cases.
            String errorCode = (error != null && error.networkResponse != null) ? String.valueOf(error.networkResponse.statusCode) : "404";
            ((MainActivity) getHostActivity()).showMessageDialog(getResources().getString(R.string.error_network_title_body), errorCode, getResources().getString(R.string.error_network_body), true, false);
            ((MainActivity) getHostActivity()).loadRideLists(false, currentMode);
        }

        /**
         * Runs in two stages. Logging failures are caught and processing still continues; the
         * inner return is reached only if printing the stack trace itself throws.
         */
        public void handleResponse(JSONObject response) {
            try {
                AnalyticsTracker.getInstance().logMessage("UserNoShowListener");
                AnalyticsTracker.getInstance().logMessage(response.toString());
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
            }
            try {
                ResponseStatus responseStatus = Formats.gson.fromJson(response.toString(), ResponseStatus.class);
                // A reply without status_code makes this comparison throw. That exception is
                // caught at the bottom, so no dialog appears and the lists are not reloaded.
                if (!responseStatus.getStatus_code().equals("200")) {
                    // An empty or missing server message falls back to the generic action-failed
                    // text. Otherwise the server's own text is shown beside its status code.
                    if (TextUtils.isEmpty(responseStatus.getMessage())) {
                        ((MainActivity) getHostActivity()).showMessageDialog(getResources().getString(R.string.error_network_title_body), responseStatus.getStatus_code(), getResources().getString(R.string.error_action_failed), true, false);
                    } else {
                        ((MainActivity) getHostActivity()).showMessageDialog(getResources().getString(R.string.error_network_title_body), responseStatus.getStatus_code(), responseStatus.getMessage(), true, false);
                    }
                    ((MainActivity) getHostActivity()).loadRideLists(false, currentMode);
                    // Returning here keeps a failed action out of the success analytics event
                    // below.
                    return;
                }

                AnalyticsTracker.getInstance().logEvent(AnalyticsTracker.actionDriverConfirmedCancel5min, null);
                ((MainActivity) getHostActivity()).loadRideLists(false, currentMode);

            } catch (Exception e3) {
                // Any exception from parsing, the dialog or the reload is only printed, so the
                // screen keeps its current lists.
                e3.printStackTrace();
            }
        }
    }

    /**
     * Carries the order being cancelled, so that a confirmed cancel can also remove the order's
     * local schedule entry. It may be null.
     */
    protected class CancelOrderListener implements Response.Listener<JSONObject>, Response.ErrorListener {
        OrderItem orderItem;

        public CancelOrderListener(OrderItem orderItem) {
            this.orderItem = orderItem;
        }

        @Override
        public void onResponse(JSONObject response) {
            handleResponse(response);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            String errorCode = (error != null && error.networkResponse != null) ? String.valueOf(error.networkResponse.statusCode) : "404";
            // The error dialog appears only when the server sent an HTTP response. A failure
            // without one, such as a timeout, just reloads the lists.
            if (error.networkResponse != null) {
                ((MainActivity) getHostActivity()).showMessageDialog(getResources().getString(R.string.error_network_title_body), errorCode, getResources().getString(R.string.error_network_body), true, false);
            }
            ((MainActivity) getHostActivity()).loadRideLists(false, currentMode);
        }

        public void handleResponse(JSONObject response) {
            try {
                AnalyticsTracker.getInstance().logMessage("CancelOrderListener");
                AnalyticsTracker.getInstance().logMessage(response.toString());
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
            }
            try {
                ResponseStatus responseStatus = Formats.gson.fromJson(response.toString(), ResponseStatus.class);
                if (!responseStatus.getStatus_code().equals("200")) {
                    if (TextUtils.isEmpty(responseStatus.getMessage())) {
                        ((MainActivity) getHostActivity()).showMessageDialog(getResources().getString(R.string.error_network_title_body), responseStatus.getStatus_code(), getResources().getString(R.string.error_action_failed), true, false);
                    } else {
                        ((MainActivity) getHostActivity()).showMessageDialog(getResources().getString(R.string.error_network_title_body), responseStatus.getStatus_code(), responseStatus.getMessage(), true, false);
                    }
                    ((MainActivity) getHostActivity()).loadRideLists(false, currentMode);
                    return;
                }
                // Only after the server confirms with "200" is the schedule row stored under this
                // order's id deleted, and this happens before the reload. A null order skips the
                // delete but still logs and reloads.
                if (orderItem != null)
                    ScheduleDao.getInstance().deleteByBid(orderItem.getId());
                AnalyticsTracker.getInstance().logEvent(AnalyticsTracker.actionDriverConfirmedCancel, null);
                ((MainActivity) getHostActivity()).loadRideLists(false, currentMode);

            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }
    }

    /**
     * Follows the same flow as NoShowListener and keeps no order state.
     */
    protected class RideCompleteListener implements Response.Listener<JSONObject>, Response.ErrorListener {
        @Override
        public void onResponse(JSONObject response) {
            handleResponse(response);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            String errorCode = (error != null && error.networkResponse != null) ? String.valueOf(error.networkResponse.statusCode) : "404";
            // As in CancelOrderListener, a failure without an HTTP response only triggers the
            // reload and shows no dialog.
            if (error.networkResponse != null) {
                ((MainActivity) getHostActivity()).showMessageDialog(getResources().getString(R.string.error_network_title_body), errorCode, getResources().getString(R.string.error_network_body), true, false);
            }
            ((MainActivity) getHostActivity()).loadRideLists(false, currentMode);
        }

        public void handleResponse(JSONObject response) {
            try {
                AnalyticsTracker.getInstance().logMessage("RideCompleteListener");
                AnalyticsTracker.getInstance().logMessage(response.toString());
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
            }
            try {
                ResponseStatus responseStatus = Formats.gson.fromJson(response.toString(), ResponseStatus.class);
                if (!responseStatus.getStatus_code().equals("200")) {
                    if (TextUtils.isEmpty(responseStatus.getMessage())) {
                        ((MainActivity) getHostActivity()).showMessageDialog(getResources().getString(R.string.error_network_title_body), responseStatus.getStatus_code(), getResources().getString(R.string.error_action_failed), true, false);
                    } else {
                        ((MainActivity) getHostActivity()).showMessageDialog(getResources().getString(R.string.error_network_title_body), responseStatus.getStatus_code(), responseStatus.getMessage(), true, false);
                    }
                    ((MainActivity) getHostActivity()).loadRideLists(false, currentMode);
                    return;
                }

                AnalyticsTracker.getInstance().logEvent(AnalyticsTracker.actionDriverConfirmedCancel, null);
                ((MainActivity) getHostActivity()).loadRideLists(false, currentMode);

            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }
    }
}
