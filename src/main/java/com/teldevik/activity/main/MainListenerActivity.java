/*
 * Volley listeners, written as inner classes of an abstract activity, turn server JSON replies
 * into changes of the activity's shared state and UI. Each handler logs the raw reply to the
 * analytics tracker, parses it into ResponseStatus with the shared Formats.gson, and acts only on
 * the expected status code; error codes usually open the activity's message dialog. Results are
 * written straight into the outer activity's fields, such as batchInfo, serverTimeOffset,
 * openOrders, orderList and bookList. These fields are then consumed through callbacks such as
 * onBatchInfoLoaded and onOrdersLoaded. Some listeners chain further work: document verification
 * calls loadOrderList, and a failed history load schedules statusCheckRunnable on reloadHandler.
 */
package com.teldevik.activity.main;

import app.util.AnalyticsTracker;
import app.util.AppLogger;
import app.util.DateUtils;
import app.util.DeviceUtil;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.teldevik.R;
import com.teldevik.asyncTask.JwtZipBookListAsyncTask;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.model.AllOrderItem;
import com.teldevik.model.AppDateItem;
import com.teldevik.model.BatchInfoV2Item;
import com.teldevik.model.ValreTecTypeItem;
import com.teldevik.model.LoginTokenItem;
import com.teldevik.model.OrderItem;
import com.teldevik.model.ResponseStatus;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

import app.core.OrderListType;
import app.core.TripStage;
import app.core.Formats;
import app.core.AppState;
import app.mainui.FullMaskPanel;
import app.driver.order.OrderFragment;
import app.order.list2.RideListFragment;
import database.ScheduleDao;
import com.android.volley.NetworkResponse;
import mapper.OrderListMapper;

/**
 * Every inner listener reads and writes this activity's state through MainListenerActivity.this,
 * so one instance of each must be bound to a live activity.
 */
public abstract class MainListenerActivity extends com.teldevik.activity.main.MainOrderActivity {

    /**
     * Records when the server last accepted a GPS upload; the stored time changes only on a "200"
     * reply.
     */
    public class SendGpsListener implements Response.Listener<JSONObject>, Response.ErrorListener {

       @Override
       public void onResponse(JSONObject response) {
           handleSendGpsResponse(response);
       }

        /**
         * A failed request leaves the stored send time as it was.
         */
        @Override
        public void onErrorResponse(VolleyError error) {

        }

        /**
         * Logging sits in its own try block, so a tracker failure does not stop the status from
         * being parsed.
         */
        public void handleSendGpsResponse(JSONObject response) {
           try {
               AnalyticsTracker.getInstance().logMessage("SendGpsListener");
               AnalyticsTracker.getInstance().logMessage(response.toString());
           } catch (Exception e) {
               e.printStackTrace();
           }
           try {
               Gson gson = Formats.gson;
               ResponseStatus responseStatus = gson.fromJson(response.toString(), ResponseStatus.class);
               // A reply without status_code throws here; the exception is caught below and
               // recorded, and the send time is not updated.
               if (responseStatus.getStatus_code().equals("200")) {
                   AppState.getInstance().getAppData().setSendGpsApiTime(DateUtils.getInstance().getNow());
               }
           } catch (Exception e2) {
               AnalyticsTracker.getInstance().recordException2(e2);
               e2.printStackTrace();
           }
       }
   }

    /**
     * Loads the batch information, stores it in batchInfo and derives the clock offset between the
     * server and this device.
     */
    protected class BatchInfoListener implements Response.Listener<JSONObject>, Response.ErrorListener {

        @Override
        public void onResponse(JSONObject response) {
            handleBatchInfoResponse(response);
        }

        @Override
        public void onErrorResponse(VolleyError error) {

        }

        /**
         * A non-200 status shows the error dialog and returns before batchInfo is touched, so the
         * earlier value stays in place.
         */
        public void handleBatchInfoResponse(JSONObject response) {
            try {
                AnalyticsTracker.getInstance().logMessage("BathInfoV2Listener");
                AnalyticsTracker.getInstance().logMessage(response.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                Gson gson = Formats.gson;
                ResponseStatus responseStatus = gson.fromJson(response.toString(), ResponseStatus.class);
                if (!responseStatus.getStatus_code().equals("200")) {
                    showMessageDialog(getResources().getString(R.string.error_title), responseStatus.getStatus_code(), responseStatus.getMessage(), true, false);
                    return;
                }
                // The batch item is read from the "data" object; if that key is absent the lookup
                // throws, and the exception is caught and printed below.
                MainListenerActivity.this.batchInfo = gson.fromJson(response.getJSONObject("data").toString(), BatchInfoV2Item.class);
                // serverTimeOffset is recomputed only when the server sends a time; otherwise it
                // keeps its previous value.
                if (MainListenerActivity.this.batchInfo.getServer_time() != null) {
                    Date intServerTime = MainListenerActivity.this.batchInfo.getServer_time();
                    // The current device time is shifted from the default zone to UTC before it is
                    // compared with the server time.
                    Date intLocalTime = DateUtils.getInstance().convertTimeZone(new Date(), TimeZone.getDefault(), TimeZone.getTimeZone("UTC"));
                    Calendar calendarA = Calendar.getInstance();
                    calendarA.setTime(intLocalTime);
                    Calendar calendarB = Calendar.getInstance();
                    calendarB.setTime(intServerTime);
                    // Difference between server time and local time converted to UTC
                    serverTimeOffset = calendarB.getTimeInMillis() - calendarA.getTimeInMillis();
                }
                // The callback runs whether or not a server time was present.
                onBatchInfoLoaded(MainListenerActivity.this.batchInfo);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Handles the open order (book) list; parsing of orders runs in JwtZipBookListAsyncTask and
     * the results come back through its callback.
     */
    protected class JwtOrderListListener implements Response.Listener<JSONObject>, Response.ErrorListener {

        @Override
        public void onResponse(JSONObject response) {
            handleJwtOrderListResponse(response);
        }

        /**
         * isLocationChecking is cleared on failure as well as on success, so a later check is not
         * blocked by a failed request.
         */
        @Override
        public void onErrorResponse(VolleyError error) {
            AppLogger.getInstance().log("JwtOrderListLister onErrorResponse " + error.toString());
            MainListenerActivity.this.isLocationChecking = false;
            try {
                // The match is on the text of the error, so only an error whose string contains
                // "404 Page Not Found" clears the hidden state.
                if (error.toString().contains("404 Page Not Found")) {
                    AppState.getInstance().setHidden(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * The status is parsed outside any try block, so a reply that is not a valid
         * ResponseStatus throws out of this listener.
         */
        public void handleJwtOrderListResponse(JSONObject response) {
            MainListenerActivity.this.isLocationChecking = false;
            try {
                AnalyticsTracker.getInstance().logMessage("JwtOrderListLister");
                AnalyticsTracker.getInstance().logMessage(response.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            Gson gson = Formats.gson;
            ResponseStatus responseStatus = gson.fromJson(response.toString(), ResponseStatus.class);
            // Codes 2001 to 2005 show a dialog. Any other non-200 code is ignored without a
            // message. Only "200" starts the async list load.
            if (responseStatus.getStatus_code().equals("2001") || responseStatus.getStatus_code().equals("2002") || responseStatus.getStatus_code().equals("2003") || responseStatus.getStatus_code().equals("2004") || responseStatus.getStatus_code().equals("2005")) {
                MainListenerActivity.this.showMessageDialog(MainListenerActivity.this.getResources().getString(R.string.error_title), responseStatus.getStatus_code(), responseStatus.getMessage(), true, false);
            } else if (!responseStatus.getStatus_code().equals("200")) {
            } else {
                // The task receives the whole reply plus the three option ids held by the
                // activity; the callback fields are set only after it finishes.
                new JwtZipBookListAsyncTask(MainListenerActivity.this, response, MainListenerActivity.this.timeLaterOptionId, MainListenerActivity.this.meterPriceOptionId, MainListenerActivity.this.tipsOptionId, new JwtZipBookListAsyncTask.OrderLoadCallback() {
                    @Override
                    public void onBookListLoaded(String dateText, List orderList, List rejectList, OrderListType orderDisplayMode, Date serverTime, Date startTime, Date loadedTime, boolean error) {
                        MainListenerActivity.this.openOrders = orderList;
                        MainListenerActivity.this.bookListServerTime = serverTime;
                        MainListenerActivity.this.rejectedOrders = rejectList;
                        MainListenerActivity.this.orderDisplayMode = orderDisplayMode;
                        // The snapshot is stored before the ban and pay-mode checks below, so the
                        // recent-order record keeps the lists as received.
                        AppState.getInstance().addRecentOrder(new AllOrderItem(Formats.dateTimeSecondFormat.format(new Date()), dateText, orderList, rejectList, MainListenerActivity.this.getServerTimeOffset(), DeviceUtil.getInstance().getUserCertificates()));
                        // The fragment is looked up once; it can be null, which is checked before
                        // setupMenuButton is used.
                        OrderFragment orderFragmentBase = (OrderFragment) MainListenerActivity.this.fragmentRegistry.getFragment("order");
                        // A banned account keeps no open or rejected orders and no book-list
                        // server time.
                        if (AppState.getInstance().getAppData().isAccountBan()) {
                            MainListenerActivity.this.openOrders = null;
                            MainListenerActivity.this.rejectedOrders = null;
                            MainListenerActivity.this.bookListServerTime = null;
                        }
                        // In pay mode "1" an active order also clears the lists, and the tabs and
                        // menu button are refreshed only in this mode.
                        if (AppState.getInstance().getAppData().getDriverPayMode().equals("1")) {
                            if (MainListenerActivity.hasActiveOrderFor(MainListenerActivity.this)) {
                                MainListenerActivity.this.openOrders = null;
                                MainListenerActivity.this.rejectedOrders = null;
                                MainListenerActivity.this.bookListServerTime = null;
                            }
                            MainListenerActivity.this.refreshTabs();
                            if (orderFragmentBase != null) {
                                orderFragmentBase.setupMenuButton();
                            }
                        }
                        // The speech check announces only orders that are still listed.
                        MainListenerActivity.this.bidList = MainListenerActivity.this.openOrders;
                    }
                }).start();
            }
        }
    }

    /**
     * Static bridge that lets the anonymous callback reach the private check on the given
     * activity.
     */
    static boolean hasActiveOrderFor(MainListenerActivity activity) {
        return activity.hasActiveOrder();
    }

    /**
     * Returns false when there is no current order; otherwise true only for status "14", "21",
     * "31" or "41", the same set HistoryListener checks before storing a schedule.
     */
    private boolean hasActiveOrder() {
        if (getCurrentOrder() != null) {
            OrderItem selectedOrder = getCurrentOrder();
            if (selectedOrder.getStatus().equals("14") || selectedOrder.getStatus().equals("21") || selectedOrder.getStatus().equals("31") || selectedOrder.getStatus().equals("41")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the member page, adding a freshly created login token when the server supplies one.
     */
    protected class LoginTokenListener implements Response.Listener<JSONObject>, Response.ErrorListener {
        /**
         * Base member URL. The token is appended with "&", so this URL must already carry a query
         * string.
         */
        String memberUrl;

        public LoginTokenListener(String url) {
            this.memberUrl = url;
        }

        @Override
        public void onResponse(JSONObject response) {
            handleCreateLoginTokenResponse(response);
        }

        /**
         * When the failure has no network response, for example a timeout, the dialog shows "404"
         * as its code. The member page is still opened without a token, and the dialog appears
         * only if no app can open it.
         */
        @Override
        public void onErrorResponse(VolleyError error) {
            NetworkResponse networkResponse;
            String errorCode = "404";
            if (!(error == null || (networkResponse = error.networkResponse) == null)) {
                errorCode = String.valueOf(networkResponse.statusCode);
            }
            MainListenerActivity.this.refreshDriverStatus();
            try {
                AppLogger.getInstance().log("member url " + this.memberUrl);
                if (!DeviceUtil.getInstance().openUri(MainListenerActivity.this, this.memberUrl)) {
                    MainListenerActivity.this.showMessageDialog(MainListenerActivity.this.getResources().getString(R.string.error_title), errorCode, MainListenerActivity.this.getResources().getString(R.string.error_member).replace("@@app_name@@", MainListenerActivity.this.getResources().getString(R.string.app_name)), true, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void handleCreateLoginTokenResponse(JSONObject response) {
            try {
                AnalyticsTracker.getInstance().logMessage("CreateLoginTokenListener");
                AnalyticsTracker.getInstance().logMessage(response.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Driver status is refreshed before parsing, as it is on the error path, so both
            // outcomes end in the same refresh.
            MainListenerActivity.this.refreshDriverStatus();
            Gson gson = Formats.gson;
            ResponseStatus responseStatus;
            try {
                responseStatus = gson.fromJson(response.toString(), ResponseStatus.class);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            // Comparing from the literal side keeps a missing status_code from throwing; it simply
            // counts as an error.
            if (!"200".equals(responseStatus.getStatus_code())) {
                MainListenerActivity.this.showMessageDialog(MainListenerActivity.this.getResources().getString(R.string.error_title), responseStatus.getStatus_code(), responseStatus.getMessage(), true, false);
                return;
            }
            try {
                LoginTokenItem loginTokenItem = gson.fromJson(response.getJSONObject("data").toString(), LoginTokenItem.class);
                // For a base URL ending in "?id=5" and token "abc", the result ends in
                // "?id=5&token=abc".
                String url = this.memberUrl + "&token=" + loginTokenItem.getLogin_token();
                // The login token is kept out of the log
                AppLogger.getInstance().log("member url " + this.memberUrl);
                if (!DeviceUtil.getInstance().openUri(MainListenerActivity.this, url)) {
                    // Unlike the error path, this dialog uses the notify title and carries no
                    // code.
                    MainListenerActivity.this.showMessageDialog(MainListenerActivity.this.getResources().getString(R.string.title_notify), null, MainListenerActivity.this.getResources().getString(R.string.error_member).replace("@@app_name@@", MainListenerActivity.this.getResources().getString(R.string.app_name)), true, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads the active and scheduled orders. On failure, a retry is scheduled. nextStage is passed
     * on to onOrdersLoaded.
     */
    protected class HistoryListener implements Response.Listener<JSONObject>, Response.ErrorListener {
        /**
         * Stage handed unchanged to onOrdersLoaded on every call from this listener.
         */
        private TripStage nextStage;

        public HistoryListener(TripStage nextStage) {
            this.nextStage = nextStage;
        }

        @Override
        public void onResponse(JSONObject response) {
            handleHistoryResponse(response);
        }

        /**
         * All pending reload messages are removed before the retry is posted, so at most one
         * status check from this path waits on the handler.
         */
        @Override
        public void onErrorResponse(VolleyError error) {
            MainListenerActivity.this.isLoadingHistory = false;
            AppLogger.getInstance().log("VolleyError " + error.toString());
            MainListenerActivity.this.reloadHandler.removeCallbacksAndMessages(null);
            MainListenerActivity.this.reloadHandler.postDelayed(MainListenerActivity.this.statusCheckRunnable, MainListenerActivity.this.acceptedBookTimeoutMillis);
            ((RideListFragment) fragmentRegistry.getFragment("record")).showPlaceholder();
        }

        /**
         * The inner catch rethrows to the outer one, so any parse or mapping failure ends in the
         * recorded exception and the placeholder on the record tab.
         */
        public void handleHistoryResponse(JSONObject response) {
           try {
               try {
                   AnalyticsTracker.getInstance().logMessage("HistoryListener");
                   AnalyticsTracker.getInstance().logMessage(response.toString());
               } catch (Exception e) {
                   try {
                       e.printStackTrace();
                   }
                   catch(Exception ee) {
                       throw ee;
                   }
               }
               try {
                   Gson gson = Formats.gson;
                   ResponseStatus responseStatus = gson.fromJson(response.toString(), ResponseStatus.class);
                   // Both flags are cleared before the status is examined, so any parsed reply
                   // ends the loading state whatever its code.
                   MainListenerActivity.this.isLoadingHistory = false;
                   MainListenerActivity.this.isStartup = false;
                   // A non-200 status always ends processing. The error dialog is shown only to a
                   // resumed activity.
                   if (responseStatus.getStatus_code().equals("200")) {
                       MainListenerActivity.this.isMapReady = true;
                       // An array in place of the "data" object means there is nothing to load;
                       // the method returns with the lists unchanged.
                       if (response.get("data") instanceof JSONArray) {
                           return;
                       }
                       // "take" holds the active orders and "give" the scheduled ones; both are
                       // parsed as OrderItem lists.
                       JSONArray takeJsonArray = new JSONArray(response.getJSONObject("data").getJSONArray("take").toString());
                       List giveList = gson.fromJson(new JSONArray(response.getJSONObject("data").getJSONArray("give").toString()).toString(), new TypeToken<ArrayList<OrderItem>>() {
                       }.getType());
                       List takeList = gson.fromJson(takeJsonArray.toString(), new TypeToken<ArrayList<OrderItem>>() {
                       }.getType());
                       // The app date is read from the same "data" object and decides whether this
                       // reply is newer than the last check.
                       AppDateItem appDateItem = gson.fromJson(response.getJSONObject("data").toString(), AppDateItem.class);
                       // New lists are accepted when there is no last check or app_date is not
                       // before it. With lastTimeCheck at 10:05 and app_date at 10:00 the reply is
                       // treated as stale and handled by the else branches.
                       if (MainListenerActivity.this.lastTimeCheck == null || !DateUtils.getInstance().isBefore(appDateItem.getApp_date(), MainListenerActivity.this.lastTimeCheck)) {
                           // Mapping, schedule cleanup, order selection, status check and tab
                           // refresh all run before onOrdersLoaded, so the callback sees the new
                           // lists and the selected order.
                           MainListenerActivity.this.orderList = OrderListMapper.getInstance().mapActiveOrders(MainListenerActivity.this, takeList);
                           MainListenerActivity.this.bookList = OrderListMapper.getInstance().mapScheduledOrders(MainListenerActivity.this, giveList);
                           MainListenerActivity.this.cleanSchedules(MainListenerActivity.this.orderList);
                           MainListenerActivity.this.selectLatestValidOrder();
                           MainListenerActivity.this.checkOrderStatus();
                           MainListenerActivity.this.refreshTabs();
                           ((OrderFragment) MainListenerActivity.this.fragmentRegistry.getFragment("order")).updateBanner(responseStatus.getBanner());
                           MainListenerActivity.this.onOrdersLoaded(MainListenerActivity.this.orderList, MainListenerActivity.this.bookList, this.nextStage);
                           // Only the first active order is considered for a local schedule
                           // record.
                           if (MainListenerActivity.this.orderList.size() <= 0 || !(MainListenerActivity.this.orderList.get(0) instanceof OrderItem)) {
                               return;
                           }
                           OrderItem orderItem = (OrderItem) MainListenerActivity.this.orderList.get(0);
                           if (orderItem.getStatus().equals("14") || orderItem.getStatus().equals("21") || orderItem.getStatus().equals("31") || orderItem.getStatus().equals("41")) {
                               // An existing record for this id stops the insert, so repeated
                               // loads do not add duplicate schedules.
                               if (ScheduleDao.getInstance().getByBid(orderItem.getId()) != null) {
                                   return;
                               }
                               // The stored window runs from the accept-window start before pickup
                               // to the accept-window end after pickup.
                               Date intWindowStart = DateUtils.getInstance().getCalendarBeforeAcceptWindow(orderItem.getDate_pickup()).getTime();
                               Date intWindowEnd = DateUtils.getInstance().addAcceptWindowAfter(orderItem.getDate_pickup()).getTime();
                               ScheduleDao.getInstance().insertSchedule(orderItem.getId(), DriverPreferenceManager.getInstance().getDriverItem().getId(), orderItem.getDate_pickup(), intWindowStart, intWindowEnd);
                               AppLogger.getInstance().log("ScheduleSqlManager B addRecord " + orderItem.getId());
                               return;
                           }
                           return;
                       } else if (MainListenerActivity.this.orderList.size() <= 0 || !(MainListenerActivity.this.orderList.get(0) instanceof OrderItem) || takeList.size() <= 0) {
                           return;
                       } else {
                           if (((OrderItem) MainListenerActivity.this.orderList.get(0)).getStatus().equals(((OrderItem) takeList.get(0)).getStatus())) {
                               MainListenerActivity.this.onOrdersLoaded(MainListenerActivity.this.orderList, MainListenerActivity.this.bookList, this.nextStage);
                               return;
                           }
                           return;
                       }
                   } else if (isActivityResumed()) {
                       MainListenerActivity.this.showMessageDialog(MainListenerActivity.this.getResources().getString(R.string.error_title), responseStatus.getStatus_code(), responseStatus.getMessage(), true, false);
                       return;
                   }
               } catch (Exception e2) {
                   throw e2;
               }
           }
           catch(Exception e){
               AnalyticsTracker.getInstance().recordException2(e);
               e.printStackTrace();
               ((RideListFragment) fragmentRegistry.getFragment("record")).showPlaceholder();
           }
        }
    }

    /**
     * Checks the registration documents; success stores the returned types and continues to the
     * order list.
     */
    protected class RegDocVerifyListener implements Response.Listener<JSONObject>, Response.ErrorListener {

        @Override
        public void onResponse(JSONObject response) {
            handleRegDocVerifyResponse(response);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // Any failure calls the document check again immediately, with no delay or retry limit
            // in this listener.
            MainListenerActivity.this.checkRegDocuments();
        }

        public void handleRegDocVerifyResponse(JSONObject response) {
            try {
                AnalyticsTracker.getInstance().logMessage("RegDocVerifyListener");
                AnalyticsTracker.getInstance().logMessage(response.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            Gson gson = Formats.gson;
            ResponseStatus responseStatus = gson.fromJson(response.toString(), ResponseStatus.class);
            // On an error status the order fragment is covered with the server message; if that
            // fragment is not registered, nothing is shown.
            if (!responseStatus.getStatus_code().equals("200")) {
                FullMaskPanel orderFragment = (OrderFragment) MainListenerActivity.this.fragmentRegistry.getFragment("order");
                if (orderFragment != null) {
                    orderFragment.setMaskVisible(true, null, responseStatus.getMessage());
                    return;
                }
                return;
            }
            try {
                // The order list loads only after the types are saved, so a parse failure here
                // prevents loadOrderList from running.
                List valreTecList = gson.fromJson(response.getJSONArray("data").toString(), new TypeToken<ArrayList<ValreTecTypeItem>>() {}.getType());
                DriverPreferenceManager.getInstance().setValreTec(valreTecList);
                MainListenerActivity.this.loadOrderList();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
