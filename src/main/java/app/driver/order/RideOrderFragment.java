/*
 * Handles the server replies for each step of a driver's ride order: lock, accept, arrival at
 * pickup, start, arrival at drop-off and completion, plus route lookups. Each step is a Volley
 * listener inner class that holds the order it was created for. The step listeners parse the JSON
 * into ResponseStatus and treat only the string "200" as success. On success, the arrive, start
 * and complete listeners reset the order timer, write a new status into the host MainActivity's
 * order list through updateOrderStatus, and reload the ride lists. On success, the accept
 * listeners store a local schedule record and pass the result to MainActivity. A successful lock
 * calls sendAcceptOrderApi, so accept follows lock. Failures show a dialog carrying the server's
 * code and message.
 */
package app.driver.order;

import app.core.ActionType;
import app.core.AppState;
import app.core.Formats;
import app.core.TripStage;
import app.mainui.FullMaskPanel;
import app.util.AnalyticsTracker;
import app.util.AppLogger;
import app.util.DateUtils;
import app.util.MapNavigator;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.teldevik.R;
import com.teldevik.activity.main.MainActivity;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.model.AcceptResultItem;
import com.teldevik.model.AcceptResultV2Item;
import com.teldevik.model.CallTaxiDirectionItem;
import com.teldevik.model.OrderItem;
import com.teldevik.model.ResponseStatus;
import com.teldevik.model.WarningMessageItem;

import database.ScheduleDao;

import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public abstract class RideOrderFragment extends FullMaskPanel {
    /**
     * Walks the host's order list and overwrites the status of every OrderItem whose id equals
     * order's id, so duplicate entries all change. It then passes the same list object back to
     * setOrderList and refreshes the banner and accept button. Non-OrderItem entries are skipped.
     * Without a host activity nothing is changed.
     */
    protected void updateOrderStatus(final OrderItem order, WarningMessageItem banner, String status) {
        if (getHostActivity() != null) {
            List<OrderItem> list = ((MainActivity) getHostActivity()).getOrderList();
            for (Object o : list) {
                if (o instanceof OrderItem) {
                    OrderItem item = (OrderItem) o;
                    if (item.getId().equals(order.getId())) {
                        item.setStatus(status);
                    }
                }
            }
            ((MainActivity) getHostActivity()).setOrderList(list);
            refreshOrderStatus(banner);
            updateAcceptButton();
        }
    }
    /**
     * Receives the reply to the accept request for one order. The order supplies the id for
     * logging and the pickup time for the local schedule record. message keeps the text last put
     * into a pickup dialog.
     */
    protected class AcceptOrderListener implements Response.Listener, Response.ErrorListener {

        private OrderItem order;
        private String message;

        public AcceptOrderListener(OrderItem order) {
            this.order = order;
        }

        @Override
        public void onResponse(Object response) {
            // The request must deliver a JSONObject; any other response type fails this cast with
            // a ClassCastException.
            onAcceptOrder((JSONObject) response);
        }

        public void onAcceptOrder(JSONObject response) {
            if (getHostActivity() == null) {
                return;
            }
            ((MainActivity) getHostActivity()).setAcceptPending(false);
            dismissMainLoading();
            // Logging has its own try so a logging failure cannot stop the reply from being
            // handled.
            try {
                AnalyticsTracker.getInstance().logMessage("AcceptOrderListener");
                AnalyticsTracker.getInstance().logEvent(AnalyticsTracker.actionDriverOrderWaitAccept, null);
                AnalyticsTracker.getInstance().logMessage(response.toString());
                AnalyticsTracker.getInstance().logMessage("AcceptOrder:" + order.getId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                ResponseStatus responseStatus = Formats.gson.fromJson(response.toString(), ResponseStatus.class);
                // status_code is compared as a string. A null status_code throws a
                // NullPointerException here, which the catch below turns into the server-error
                // dialog.
                if (!responseStatus.getStatus_code().equals("200")) {
                    // With no server message, the generic text is shown with dialog type "record";
                    // with a message, the server's own text is shown with type "order".
                    if (TextUtils.isEmpty(responseStatus.getMessage())) {
                        message = getResources().getString(R.string.message_order_can_not_be_accepted);
                        ((MainActivity) getHostActivity()).showPickUpDialog(responseStatus.getStatus_code(), message, "record");
                    } else {
                        message = responseStatus.getMessage();
                        ((MainActivity) getHostActivity()).showPickUpDialog(responseStatus.getStatus_code(), message, "order");
                    }
                } else {
                    // getString throws a JSONException when the reply has no "data" key, which
                    // also ends in the catch.
                    AcceptResultItem acceptResultItem = Formats.gson.fromJson(response.getString("data"), AcceptResultItem.class);
                    // A 200 reply whose data has a null or empty tel is still treated as a failed
                    // accept and shown as "record".
                    if (TextUtils.isEmpty(acceptResultItem.getTel())) {
                        message = getResources().getString(R.string.message_order_can_not_be_accepted);
                        ((MainActivity) getHostActivity()).showPickUpDialog(responseStatus.getStatus_code(), message, "record");
                    } else {
                        // Existing schedule rows are deleted before this order's row is inserted.
                        // The V2 listener repeats the same sequence.
                        ScheduleDao.getInstance().deleteAll();
                        // Both window bounds are derived by DateUtils from the pickup time:
                        // startDate lies before it and endDate after it.
                        Date startDate = DateUtils.getInstance().getCalendarBeforeAcceptWindow(order.getDate_pickup()).getTime();
                        Date endDate = DateUtils.getInstance().addAcceptWindowAfter(order.getDate_pickup()).getTime();
                        ScheduleDao.getInstance().insertSchedule(order.getId(), DriverPreferenceManager.getInstance().getDriverItem().getId(), order.getDate_pickup(), startDate, endDate);
                        AppLogger.getInstance().log("ScheduleSqlManager A addRecord " + order.getId());
                        ((MainActivity) (getHostActivity())).onAcceptResult(acceptResultItem);
                    }
                }
            } catch (Exception e) {
                // Parse errors, a missing data key and null fields all land here. The dialog has
                // no status code, and its text ends with the exception's toString.
                e.printStackTrace();
                AnalyticsTracker.getInstance().recordException2(e);
                dismissMainLoading();
                ((MainActivity) getHostActivity()).showPickUpDialog(null, getString(R.string.message_server_error_occurred) + " " + e.toString(), "record");
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            dismissMainLoading();
            if (getHostActivity() != null) {
                String code;
                // Without an HTTP response, as on a timeout or no connection, there is no status
                // code, so the string "404" is shown in its place.
                if (error != null && error.networkResponse != null) {
                    code = String.valueOf(error.networkResponse.statusCode);
                } else {
                    code = "404";
                }
                ((MainActivity) getHostActivity()).setAcceptPending(false);
                ((MainActivity) getHostActivity()).showPickUpDialog(code, getResources().getString(R.string.message_order_can_not_be_accepted), "record");
                AnalyticsTracker.getInstance().logMessage("AcceptOrder:" + order.getId());
            }
        }
    }


    /**
     * Follows the same flow as AcceptOrderListener, with three differences on a 200 reply: the
     * data is parsed as AcceptResultV2Item, the order is attached to it, and no tel check is made
     * before the schedule is stored and onAcceptResultV2 is called.
     */
    protected class AcceptOrderV2Listener implements Response.Listener, Response.ErrorListener {

        private OrderItem order;
        private String message;

        public AcceptOrderV2Listener(OrderItem order) {
            this.order = order;
        }

        @Override
        public void onResponse(Object response) {
            onAcceptOrderV2((JSONObject) response);
        }

        public void onAcceptOrderV2(JSONObject response) {
            if (getHostActivity() == null) {
                return;
            }
            ((MainActivity) getHostActivity()).setAcceptPending(false);
            dismissMainLoading();
            try {
                AnalyticsTracker.getInstance().logMessage("AcceptOrderListener");
                AnalyticsTracker.getInstance().logEvent(AnalyticsTracker.actionDriverOrderWaitAccept, null);
                AnalyticsTracker.getInstance().logMessage(response.toString());
                AnalyticsTracker.getInstance().logMessage("AcceptOrder:" + order.getId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                ResponseStatus responseStatus = Formats.gson.fromJson(response.toString(), ResponseStatus.class);
                if (!responseStatus.getStatus_code().equals("200")) {
                    if (TextUtils.isEmpty(responseStatus.getMessage())) {
                        message = getResources().getString(R.string.message_order_can_not_be_accepted);
                        ((MainActivity) getHostActivity()).showPickUpDialog(responseStatus.getStatus_code(), message, "record");
                    } else {
                        message = responseStatus.getMessage();
                        ((MainActivity) getHostActivity()).showPickUpDialog(responseStatus.getStatus_code(), message, "order");
                    }
                } else {
                    AcceptResultV2Item acceptResultItem = Formats.gson.fromJson(response.getString("data"), AcceptResultV2Item.class);
                    // The result carries the request's order, so MainActivity receives both in one
                    // object.
                    acceptResultItem.setOrderItem(order);
                    ScheduleDao.getInstance().deleteAll();
                    Date startDate = DateUtils.getInstance().getCalendarBeforeAcceptWindow(order.getDate_pickup()).getTime();
                    Date endDate = DateUtils.getInstance().addAcceptWindowAfter(order.getDate_pickup()).getTime();
                    ScheduleDao.getInstance().insertSchedule(order.getId(), DriverPreferenceManager.getInstance().getDriverItem().getId(), order.getDate_pickup(), startDate, endDate);
                    AppLogger.getInstance().log("ScheduleSqlManager A addRecord " + order.getId());
                    ((MainActivity) (getHostActivity())).onAcceptResultV2(acceptResultItem);

                }
            } catch (Exception e) {
                e.printStackTrace();
                AnalyticsTracker.getInstance().recordException2(e);
                dismissMainLoading();
                ((MainActivity) getHostActivity()).showPickUpDialog(null, getString(R.string.message_server_error_occurred) + " " + e.toString(), "record");
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // Here the host check comes first, so a detached fragment skips everything, including
            // dismissing the loading overlay.
            if (getHostActivity() == null) {
                return;
            }
            ((MainActivity) getHostActivity()).setAcceptPending(false);
            dismissMainLoading();
            AnalyticsTracker.getInstance().logMessage("AcceptOrder:" + order.getId());
            String code;
            if (error != null && error.networkResponse != null) {
                code = String.valueOf(error.networkResponse.statusCode);
            } else {
                code = "404";
            }
            ((MainActivity) getHostActivity()).showPickUpDialog(code, getResources().getString(R.string.message_order_can_not_be_accepted), "record");
        }
    }

    /**
     * Handles the reply to the lock request that comes before accept. On 200 it sets order mode
     * "1", updates routeHelper with the host's current order route, resets the order timer and
     * calls sendAcceptOrderApi for the same order.
     */
    protected class LockOrderListener implements Response.Listener, Response.ErrorListener {

        private OrderItem order;

        public LockOrderListener(OrderItem order) {
            this.order = order;
        }

        @Override
        public void onResponse(Object response) {
            onLockOrder((JSONObject) response);
        }

        public void onLockOrder(JSONObject response) {
            try {
                try {
                    AnalyticsTracker.getInstance().logMessage("LockOrderListener");
                    AnalyticsTracker.getInstance().logMessage(response.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The host check comes after logging, so the reply is logged even when the
                // fragment is detached.
                if (getHostActivity() == null) {
                    return;
                }
                ResponseStatus responseStatus = Formats.gson.fromJson(response.toString(), ResponseStatus.class);
                // On a non-200 lock the pending flag and loading overlay are cleared here, because
                // no accept request follows to clear them.
                if (!responseStatus.getStatus_code().equals("200")) {
                    ((MainActivity) getHostActivity()).setAcceptPending(false);
                    dismissMainLoading();
                    if (getHostActivity() != null) {
                        ((MainActivity) getHostActivity()).showMessageDialog(getResources().getString(2131820863), responseStatus.getStatus_code(), responseStatus.getMessage(),
                                true, false);
                    }
                    return;
                }
                // On success the pending flag and loading overlay stay on; AcceptOrderListener or
                // AcceptOrderV2Listener turns them off when the accept reply arrives.
                order.setOrderMode("1");
                routeHelper.update(null, null, ((MainActivity) getHostActivity()).getOrderRoute());
                resetOrderTimer();
                sendAcceptOrderApi(order);
            } catch (Exception e) {
                ((MainActivity) getHostActivity()).setAcceptPending(false);
                // Exceptions from parsing, from the route update, or thrown synchronously by
                // sendAcceptOrderApi all end here. They clear the pending state and show the
                // server-error text with the exception.
                dismissMainLoading();
                AnalyticsTracker.getInstance().recordException2(e);
                e.printStackTrace();
                if (getHostActivity() != null) {
                    ((MainActivity) getHostActivity()).showMessageDialog(getResources().getString(2131820864), null, getString(R.string.message_server_error_occurred) + " " + e.toString(), true, false);
                }
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            dismissMainLoading();
            if (getHostActivity() != null) {
                String code;
                if (error != null && error.networkResponse != null) {
                    code = String.valueOf(error.networkResponse.statusCode);
                } else {
                    code = "404";
                }
                ((MainActivity) getHostActivity()).setAcceptPending(false);
                ((MainActivity) getHostActivity()).showMessageDialog(getResources().getString(2131820863), code,
                        getResources().getString(R.string.message_network_error), true, false);
            }
        }
    }

    /**
     * Handles the reply to the arrived-at-pickup request. On 200 it resets the timer, sets the
     * order status to "21", refreshes the main screen, switches to the "order" tab and reloads the
     * ride lists for TripStage.PICK_UP.
     */
    protected class ArrivedPickupListener implements Response.Listener, Response.ErrorListener {

        private OrderItem order;

        public ArrivedPickupListener(OrderItem order) {
            this.order = order;
        }

        @Override
        public void onResponse(Object response) {
            onArrivedPickup((JSONObject) response);
        }

        public void onArrivedPickup(JSONObject response) {
            try {
                // The whole body sits inside the host check, so a detached fragment drops the
                // reply without dismissing the loading overlay.
                if (getHostActivity() != null) {

                    try {
                        AnalyticsTracker.getInstance().logMessage("ArrivedPickupListener");
                        AnalyticsTracker.getInstance().logMessage(response.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    dismissMainLoading();
                    AnalyticsTracker.getInstance().logMessage(response.toString());
                    // A null status_code or an unparsable reply throws here and is caught below as
                    // a server error.
                    ResponseStatus responseStatus = Formats.gson.fromJson(response.toString(), ResponseStatus.class);
                    if (!responseStatus.getStatus_code().equals("200")) {
                        ((MainActivity) getHostActivity()).showMessageDialog(getResources().getString(2131820863), responseStatus.getStatus_code(), responseStatus.getMessage(),
                                true, false);
                    } else {
                        resetOrderTimer();
                        updateOrderStatus(order, responseStatus.getBanner(), "21");
                        ((MainActivity) getHostActivity()).refreshMainScreen();
                        ((MainActivity) getHostActivity()).switchTab("order");
                        ((MainActivity) getHostActivity()).loadRideLists(true, TripStage.PICK_UP);

                    }
                }
            } catch (Exception e) {
                AnalyticsTracker.getInstance().recordException2(e);
                e.printStackTrace();
                if (getHostActivity() != null) {
                    ((MainActivity) getHostActivity()).showMessageDialog(getResources().getString(2131820864), null, getString(R.string.message_server_error_occurred) + " " + e.toString(), true, false);
                }
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // The code falls back to "404" when Volley has no HTTP response. Loading is dismissed
            // only while a host exists.
            if (getHostActivity() != null) {
                String code;
                if (error != null && error.networkResponse != null) {
                    code = String.valueOf(error.networkResponse.statusCode);
                } else {
                    code = "404";
                }
                dismissMainLoading();
                ((MainActivity) getHostActivity()).showMessageDialog(getResources().getString(2131820863), code,
                        getResources().getString(R.string.message_network_error), true, false);
            }
        }
    }

    /**
     * Handles the reply to the start-ride request. A non-200 reply and a network error both make
     * the bottom panel visible again.
     */
    protected class StartRideListener implements Response.Listener, Response.ErrorListener {

        private OrderItem order;

        public StartRideListener(OrderItem order) {
            this.order = order;
        }

        @Override
        public void onResponse(Object response) {
            onStartRide((JSONObject) response);
        }

        public void onStartRide(JSONObject response) {
            if (getHostActivity() == null) {
                return;
            }
            try {
                AnalyticsTracker.getInstance().logMessage("StartRideListener");
                AnalyticsTracker.getInstance().logMessage(response.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            dismissMainLoading();
            // Parsing here is outside any try block. A malformed reply or a null status_code
            // therefore throws out of the Volley callback instead of showing a dialog.
            ResponseStatus responseStatus = Formats.gson.fromJson(response.toString(), ResponseStatus.class);
            if (!responseStatus.getStatus_code().equals("200")) {
                ((MainActivity) getHostActivity()).showMessageDialog(getResources().getString(2131820863), responseStatus.getStatus_code(),
                        responseStatus.getMessage(), true, false);
                setBottomPanelVisible(true);
            } else {
                // On success it logs the start-ride event, resets the timer, sets status "31",
                // refreshes the screen and reloads the PICK_UP ride lists without switching tabs.
                AnalyticsTracker.getInstance().logEvent(AnalyticsTracker.actionDriverStartRide, null);
                resetOrderTimer();
                updateOrderStatus(order, responseStatus.getBanner(), "31");
                ((MainActivity) getHostActivity()).refreshMainScreen();
                ((MainActivity) getHostActivity()).loadRideLists(true, TripStage.PICK_UP);

            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            dismissMainLoading();
            if (getHostActivity() != null) {
                String code;
                if (error != null && error.networkResponse != null) {
                    code = String.valueOf(error.networkResponse.statusCode);
                } else {
                    code = "404";
                }
                ((MainActivity) getHostActivity()).showMessageDialog(getResources().getString(2131820863), code,
                        getResources().getString(R.string.message_network_error), true, false);
            }
            // The bottom panel is restored outside the host check, so it is restored even when no
            // dialog can be shown.
            setBottomPanelVisible(true);
        }
    }

    /**
     * Handles the reply to the arrived-at-drop-off request. On 200 it resets the timer, sets
     * status "41", refreshes the screen, switches to the "order" tab and reloads the PICK_UP ride
     * lists.
     */
    protected class ArrivedDropOffListener implements Response.Listener, Response.ErrorListener {

        private OrderItem order;

        public ArrivedDropOffListener(OrderItem order) {
            this.order = order;
        }

        @Override
        public void onResponse(Object response) {
            onArrivedDropOff((JSONObject) response);
        }

        public void onArrivedDropOff(JSONObject response) {
            if (getHostActivity() == null) {
                return;
            }
            try {
                AnalyticsTracker.getInstance().logMessage("ArrivedDropOffListener");
                AnalyticsTracker.getInstance().logMessage(response.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            dismissMainLoading();
            // As in StartRideListener, this parse is not inside a try block, so a malformed reply
            // throws from the callback.
            ResponseStatus responseStatus = Formats.gson.fromJson(response.toString(), ResponseStatus.class);
            if (!responseStatus.getStatus_code().equals("200")) {
                ((MainActivity) getHostActivity()).showMessageDialog(getResources().getString(2131820863), responseStatus.getStatus_code(), responseStatus.getMessage(),
                        true, false);
            } else {
                resetOrderTimer();
                updateOrderStatus(order, responseStatus.getBanner(), "41");
                ((MainActivity) getHostActivity()).refreshMainScreen();
                ((MainActivity) getHostActivity()).switchTab("order");
                ((MainActivity) getHostActivity()).loadRideLists(true, TripStage.PICK_UP);

            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // Loading is dismissed before the host check, so it is cleared even when the fragment
            // is detached.
            dismissMainLoading();
            if (getHostActivity() != null) {
                String code;
                if (error != null && error.networkResponse != null) {
                    code = String.valueOf(error.networkResponse.statusCode);
                } else {
                    code = "404";
                }
                ((MainActivity) getHostActivity()).showMessageDialog(getResources().getString(2131820863), code,
                        getResources().getString(R.string.message_network_error), true, false);
            }
        }
    }

    /**
     * Handles the reply to the complete-ride request. A failure or a network error makes the
     * bottom panel visible again. Success ends the ride locally: mock route off, camera recentred,
     * fragment back to WAITING, then the status update to "51" and the list reload.
     */
    protected class CompleteRideListener implements Response.Listener, Response.ErrorListener {

        private OrderItem order;

        public CompleteRideListener(OrderItem order) {
            this.order = order;
        }

        @Override
        public void onResponse(Object response) {
            onCompleteRide((JSONObject) response);
        }

        public void onCompleteRide(JSONObject response) {
            if (getHostActivity() == null) {
                return;
            }
            try {
                AnalyticsTracker.getInstance().logMessage("CompleteRideListener");
                AnalyticsTracker.getInstance().logMessage(response.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            dismissMainLoading();
            // As in the start and drop-off listeners, this parse is not inside a try block.
            ResponseStatus responseStatus = Formats.gson.fromJson(response.toString(), ResponseStatus.class);

            if (!responseStatus.getStatus_code().equals("200")) {
                ((MainActivity) getHostActivity()).showMessageDialog(getResources().getString(2131820863), responseStatus.getStatus_code(),
                        responseStatus.getMessage(), true, false);
                setBottomPanelVisible(true);
            } else {
                AnalyticsTracker.getInstance().logEvent(AnalyticsTracker.actionDriverCompleteRide, null);
                // Mock route status is switched off before any view work, so it is off even if a
                // later step throws.
                DriverPreferenceManager.getInstance().setMockRouteStatus(false);
                // The camera moves only when a current location is known. The zoom is cityItem's
                // zoom level parsed as an int, so a non-numeric value throws NumberFormatException
                // here and the remaining steps do not run.
                if (AppState.getInstance().getAppData().getCurrentLocation() != null) {
                    moveCameraTo(AppState.getInstance().getAppData().getCurrentLocation().getLatitude(), AppState.getInstance().getAppData().getCurrentLocation().getLongitude(), Integer.parseInt(cityItem.getCity_zoom_level()));
                }
                // actionType is set to WAITING before the timer reset and the status update.
                actionType = ActionType.WAITING;
                resetOrderTimer();
                updateOrderStatus(order, responseStatus.getBanner(), "51");
                ((MainActivity) getHostActivity()).refreshMainScreen();
                ((MainActivity) getHostActivity()).loadRideLists(true, TripStage.PICK_UP);
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            dismissMainLoading();
            if (getHostActivity() != null) {
                String code;
                if (error != null && error.networkResponse != null) {
                    code = String.valueOf(error.networkResponse.statusCode);
                } else {
                    code = "404";
                }
                ((MainActivity) getHostActivity()).showMessageDialog(getResources().getString(2131820863), code,
                        getResources().getString(R.string.message_network_error), true, false);
            }
            setBottomPanelVisible(true);
        }
    }

    /**
     * Requests route geometry for an order. A 200 reply with non-zero distance and duration
     * decodes the polyline into the shared polyline field and draws it. A network error retries
     * the request later.
     */
    protected class CallTaxiDirectionListener implements Response.Listener, Response.ErrorListener {

        private OrderItem order;

        public CallTaxiDirectionListener(OrderItem order) {
            this.order = order;
        }

        @Override
        public void onResponse(Object response) {
            onDirectionResponse((JSONObject) response);
        }

        public void onDirectionResponse(JSONObject response) {
            try {
                AnalyticsTracker.getInstance().logMessage("CallTaxiDirectionListener");
                AnalyticsTracker.getInstance().logMessage(response.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // requestPending is cleared as the first step, before the host check and before
                // any status check, so it is reset on every reply.
                requestPending = false;
                if (getHostActivity() == null) {
                    return;
                }
                ResponseStatus responseStatus = Formats.gson.fromJson(response.toString(), ResponseStatus.class);
                if (!responseStatus.getStatus_code().equals("200")) {
                    return;
                }
                // getJSONObject throws a JSONException when "data" is missing or is not an object;
                // the catch below only prints it.
                CallTaxiDirectionItem directionItem = Formats.gson.fromJson(response.getJSONObject("data").toString(), CallTaxiDirectionItem.class);
                // distance is written to the shared field before the zero check. A reply with
                // distance "3.2" and duration "0" therefore leaves distance at 3.2 and returns
                // without touching polyline or redrawing.
                distance = Float.parseFloat(directionItem.getDistance());
                float duration = Float.parseFloat(directionItem.getDuration());
                if (duration == 0 || distance == 0) {
                    return;
                }
                polyline = MapNavigator.getInstance().decodePolyline(directionItem.getPolyline());
                drawRoute();

            } catch (Exception e) {
                // Parse failures, including a null or non-numeric distance or duration, are only
                // printed; unlike network errors, they schedule no retry.
                e.printStackTrace();
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            requestPending = false;
            // Retry the request for this order after 10 seconds
            final Timer timer = new Timer();
            // Each failure creates its own Timer. The task runs on that Timer's background thread,
            // not the main thread, so requestRoute is called from that thread.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Cancelling inside run ends the Timer's thread after this single execution.
                    timer.cancel();
                    // The retry happens only while the fragment is attached to a MainActivity;
                    // otherwise the error ends here.
                    if (getHostActivity() != null && (getHostActivity() instanceof MainActivity)) {
                        requestRoute(order);
                    }

                }
            }, 10000);
        }
    }
}
