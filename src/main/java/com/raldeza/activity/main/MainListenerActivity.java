/*
 * Handles the server responses for the main screen and feeds them into the enclosing activity's
 * shared fields, such as the take/give order lists, book orders, batch info and customer service
 * items. Each inner listener handles both the success and the error callback of its request. It
 * parses the JSON with the shared Gson instance, treats only status_code "200" as success, and
 * then refreshes whichever fragment it finds by tag ("order", "record" or "cs"). The history
 * response sets historyLoaded, which the order-list response checks before it may open the
 * accept-order screen in pay mode "2,3". The batch-info response stores the server time offset and
 * the traffic radius in the driver config.
 */
package com.raldeza.activity.main;

import helper.AppLogger;
import helper.CrashReporter;
import helper.DateUtil;
import helper.DeviceInfoHelper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.raldeza.activity.accpetOrder.AcceptOrderActivity;
import com.raldeza.asyncTask.UnZipBookListAsyncTask;
import com.raldeza.dataManager.sharedPreference.SharedPreferenceManager;
import com.raldeza.model.AllOrderItem;
import com.raldeza.model.AppDateItem;
import com.raldeza.model.BatchInfoItem;
import com.raldeza.model.CustomerServiceItem;
import com.raldeza.model.ValreTecTypeItem;
import com.raldeza.model.DriverProfileItem;
import com.raldeza.model.OrderItem;
import com.raldeza.model.ResponseStatus;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

import common.ComplainStep;
import common.TransitionType;
import customerservice.CustomerServiceFragment;
import filter.OrderFilter;
import mapper.BundleMapper;
import order.OrderFragment;
import records.RecordFragment;
import schedule.ScheduleCache;
import schedule.ScheduleChecker;

/**
 * Abstract, so the fields and helpers the listeners use (fragmentManager, takeOrderList,
 * refreshOrderView and so on) come from this class's parents or subclasses. The inner classes are
 * non-static so they can read and write those fields directly.
 */
public abstract class MainListenerActivity extends BaseMainActivity {

    /**
     * Loads the take and give order history. The transition passed in is forwarded to showOrders
     * on both the changed-date path and the unchanged-date path.
     */
    protected class HistoryListener implements Listener<JSONObject>, ErrorListener {
        public HistoryListener(TransitionType historyTransition) {
            this.transition = historyTransition;
        }

        private TransitionType transition;

        @Override
        public void onErrorResponse(VolleyError error) {
            // Cleared first so that a later history request is allowed to start after this
            // failure.
            historyLoading = false;
            AppLogger.getInstance().log("VolleyError "+error.toString());
            // removeCallbacksAndMessages(null) drops every pending callback on historyHandler.
            // Repeated errors therefore leave exactly one delayed historyRunnable queued instead
            // of stacking retries.
            historyHandler.removeCallbacksAndMessages(null);
            historyHandler.postDelayed(historyRunnable, historyRetryDelay);
            ((RecordFragment) fragmentManager.findFragmentByTag("record")).stopLoading();
        }

        @Override
        public void onResponse(JSONObject response) {
            onHistoryResponse(response);
        }

        /**
         * Flow: parse the status, stop on failure or on an array-shaped data field, and compare
         * the app date with lastAppDate to skip redundant work. Otherwise it filters and stores
         * both lists, refreshes the views and may add a schedule record for the first take order.
         */
        public void onHistoryResponse(JSONObject response) {
            try {
                CrashReporter.getInstance().log("HistoryListener");
                CrashReporter.getInstance().log(response.toString());
                ResponseStatus s = common.GsonHolder.gson.fromJson(response.toString(), ResponseStatus.class);
                // Both flags are cleared before the status check, so a failing status also ends
                // the loading and refreshing state.
                historyLoading = false;
                historyRefreshing = false;

                // A non-200 status always ends processing; it is shown only while the activity is
                // in the foreground.
                if(!s.getStatus_code().equals("200")){
                    if(isInForeground()){
                        handleStatusError(s.getStatus_code(), s.getMessage());
                    }
                    return;
                }
                // Set only after a "200" status, including the early return below.
                // OrderListListener reads this flag before opening the accept-order popup.
                historyLoaded = true;

                // A data field that is an array rather than an object carries no take/give lists.
                // The stored lists are left exactly as they were.
                if(response.get("data") instanceof JSONArray){
                    return;
                }

                // Both "take" and "give" must exist. A missing key throws JSONException, which the
                // catch below turns into a crash report and stopLoading on the record fragment.
                JSONArray takeBData = new JSONArray(response.getJSONObject("data").getJSONArray("take").toString());
                JSONArray giveBData = new JSONArray(response.getJSONObject("data").getJSONArray("give").toString());
                List<OrderItem> giveOrders = common.GsonHolder.gson.fromJson(giveBData.toString(), new TypeToken<ArrayList<OrderItem>>(){}.getType());
                List<OrderItem> takeOrders = common.GsonHolder.gson.fromJson(takeBData.toString(), new TypeToken<ArrayList<OrderItem>>(){}.getType());
                AppDateItem appDateItem = common.GsonHolder.gson.fromJson(response.getJSONObject("data").toString(), AppDateItem.class);

                // unchanged app date: only refresh the view when the first order kept its status
                if (lastAppDate != null && DateUtil.getInstance().isSameTime(appDateItem.getApp_date(), lastAppDate)) {
                    // With the app date unchanged, the cached lists are redrawn only when both
                    // first take orders exist and share a status. For example, cached "21" and new
                    // "21" redraw; cached "21" and new "31" return without drawing.
                    if(takeOrderList.size() > 0 && takeOrderList.get(0) instanceof OrderItem &&
                            takeOrders.size() > 0 && ((OrderItem) takeOrderList.get(0)).getStatus().equals(takeOrders.get(0).getStatus())){
                        showOrders(takeOrderList, giveOrderList, transition);
                    }
                    return;
                }

                // Both stored lists are replaced by the filtered results. Their elements are
                // treated as Object, hence the instanceof checks before casting to OrderItem.
                takeOrderList = OrderFilter.getInstance().filterTakeOrders(MainListenerActivity.this, takeOrders);
                giveOrderList = OrderFilter.getInstance().filterGiveOrders(MainListenerActivity.this, giveOrders);
                // Order: the take orders are stored first, then the take list, the give list and
                // the overall order view are refreshed, then the banner is set and the orders are
                // shown with the transition.
                updateTakeOrders(takeOrderList);
                refreshTakeOrders();
                refreshGiveOrders();

                refreshOrderView();
                ((OrderFragment) fragmentManager.findFragmentByTag("order")).setBanner(s.getBanner());
                showOrders(takeOrderList, giveOrderList, transition);

                // Only the first take order is examined. A schedule record is added when its
                // status is 14, 21, 31 or 41 and no record exists yet for its id, so repeated
                // responses do not add duplicates.
                if(takeOrderList.size() > 0 && takeOrderList.get(0) instanceof OrderItem){
                    OrderItem item = (OrderItem) takeOrderList.get(0);
                    if((item.getStatus().equals("14") ||
                            item.getStatus().equals("21") ||
                            item.getStatus().equals("31") ||
                            item.getStatus().equals("41")
                    )){

                        if(ScheduleCache.getInstance().getRecord(item.getId()) == null){
                            // The pickup window's start and end are both derived by DateUtil from
                            // the same date_pickup value.
                            Date pickupStart = DateUtil.getInstance().getStartCalendar(item.getDate_pickup()).getTime();
                            Date pickupEnd = DateUtil.getInstance().getEndCalendar(item.getDate_pickup()).getTime();
                            ScheduleCache.getInstance().addRecord(item.getId(), SharedPreferenceManager.getInstance().getDriver().getId(), item.getDate_pickup(),pickupStart,pickupEnd);
                            AppLogger.getInstance().log("ScheduleSqlManager B addRecord "+ item.getId());
                        }
                    }
                }

            }catch (Exception e){
                // Any failure in parsing, a missing key or a cast lands here. The crash is
                // reported and the record fragment's loading indicator is stopped.
                CrashReporter.getInstance().recordException(e);
                e.printStackTrace();
                ((RecordFragment) fragmentManager.findFragmentByTag("record")).stopLoading();
            }
        }

    }

    /**
     * Receives the order list as raw bytes and hands them to UnZipBookListAsyncTask. The
     * timestamps recorded along the way are used only for the timing log at the end of the
     * callback.
     */
    protected class OrderListListener implements Listener<byte[]>, ErrorListener {

        Date requestTime;
        Date downloadEnd;
        Date unzipStart, unzipEnd;
        Date filterStart, filterEnd;

        public OrderListListener(Date requestStartTime) {
            this.requestTime = requestStartTime;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            AppLogger.getInstance().log("OrderListLister onErrorResponse " + error.toString());
            orderListLoading = false;
        }

        @Override
        public void onResponse(byte[] response) {
            onOrderListBytes(response);
        }

        public void onOrderListBytes(byte[] response) {

            // A null body does nothing at all, so orderListLoading keeps whatever value it had.
            if (response != null) {
                // downloadEnd and unzipStart are taken at the same moment, just before the unzip
                // task is created.
                downloadEnd = new Date();
                unzipStart = new Date();
                new UnZipBookListAsyncTask(MainListenerActivity.this, response, bookListSettings, bookListFilter, bookListConfig, new UnZipBookListAsyncTask.OnBookListListener() {
                    @Override
                    public void onLoaded(String encryptStr, List<Object> bookList, List<Object> rejectList, ComplainStep complainStep, Date offlineTime, Date unzipEnd, Date filterStartTime, boolean isFailed) {
                        orderListLoading = false;
                        OrderListListener.this.unzipEnd = unzipEnd;
                        OrderListListener.this.filterStart = filterStartTime;
                        OrderListListener.this.filterEnd = new Date();
                        bookOrders = bookList;
                        offlineDate = offlineTime;
                        rejectOrders = rejectList;
                        currentComplainStep = complainStep;
                        String api_df_time = common.GsonHolder.dateTimeFormat.format(new Date());
                        // The AllOrderItem snapshot is built from bookList and rejectList before
                        // the ban and pay-mode checks below. Clearing bookOrders afterwards
                        // therefore does not change what the snapshot holds.
                        common.AppManager.getInstance().setAllOrderItem(new AllOrderItem(api_df_time, encryptStr, bookList, rejectList, getOrderListInfo(), DeviceInfoHelper.getInstance().getDeviceInfo(),batchInfo != null ? batchInfo.getOnline_status() : null));
                        OrderFragment orderFragment = (OrderFragment) fragmentManager.findFragmentByTag("order");
                        // A banned account drops the book orders, reject orders and offline date
                        // for the screen.
                        if (common.AppManager.getInstance().getDriverConfig().isAccountBan()) {
                            bookOrders = null;
                            rejectOrders = null;
                            offlineDate = null;
                        }

                        // Pay mode "1" clears the lists while an order is in progress. It still
                        // refreshes the order view and the fragment's list in either case.
                        if (common.AppManager.getInstance().getDriverConfig().getDriverPayMode().equals("1")) {
                            if (MainListenerActivity.this.isOrderInProgress()) {
                                bookOrders = null;
                                rejectOrders = null;
                                offlineDate = null;
                            }
                            refreshOrderView();
                            if (orderFragment != null) {
                                orderFragment.refreshOrderList();
                            }
                        }

                        if (common.AppManager.getInstance().getDriverConfig().getDriverPayMode().equals("2,3")) {
                            // The popup needs history to have loaded, at least one book order and
                            // the popup setting enabled. With an order in progress, the lists are
                            // cleared and the return skips the timing log below.
                            if(historyLoaded && bookOrders != null && bookOrders.size() > 0 && SharedPreferenceManager.getInstance().isOrderPopupEnabled()){
                                if(MainListenerActivity.this.isOrderInProgress()){
                                    bookOrders = null;
                                    rejectOrders = null;
                                    offlineDate = null;
                                    return;
                                }

                                // open the first order not yet handled
                                for (Object orderObj : bookOrders) {
                                    if(orderObj instanceof OrderItem ){
                                        OrderItem order = (OrderItem) orderObj;
                                        // Each order is marked checked before its screen opens, so
                                        // later responses skip it. The break opens at most one
                                        // accept screen per response.
                                        if (!ScheduleChecker.getInstance().isChecked(order)){
                                            ScheduleChecker.getInstance().markChecked(order);
                                            prepareAcceptOrder();
                                            setAcceptingOrder(order);
                                            order.setOrderMode("2,3");
                                            Intent intent = new Intent(MainListenerActivity.this, AcceptOrderActivity.class);
                                            intent.putExtras(BundleMapper.getInstance().toBundle(order));
                                            // Request code 300 identifies this launch when the
                                            // activity result comes back.
                                            startActivityForResult(intent,300);
                                            startOpenTransition();
                                            break;
                                        }
                                    }
                                }
                            }
                        }

                        try {
                            // -1 marks any size or duration that could not be measured.
                            int orderSize = -1;
                            if(getOrderList() != null){
                                orderSize = getOrderList().size();
                            }
                            // For example, a requestTime of 10:00:00.000 and a downloadEnd of
                            // 10:00:01.250 give a downloadTime of 1250 ms. Unzip and filter times
                            // are computed the same way from their own pairs.
                            long downloadTime = -1, unzipTime = -1,filterTime = -1;
                            if(requestTime != null && downloadEnd != null){
                                downloadTime = downloadEnd.getTime() - requestTime.getTime();
                            }

                            if(unzipStart != null && OrderListListener.this.unzipEnd != null){
                                unzipTime =  OrderListListener.this.unzipEnd.getTime() - unzipStart.getTime();
                            }
                            if(filterStart != null && filterEnd != null){
                                filterTime =filterEnd.getTime() - filterStart.getTime();
                            }
                            CrashReporter.getInstance().log("getOrderListApi end - download:"+ downloadTime + "ms unzip:"+ unzipTime +"ms filter:" + filterTime + "ms os:"+ orderSize);
                        }catch (Exception e){
                            CrashReporter.getInstance().recordException(e);
                        }
                    }
                }).start();
            }
        }
    }

    /**
     * Errors are ignored. On success it looks for the profile photo among the driver's documents.
     */
    protected class DriverProfileListener implements Listener<JSONObject>, ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {

        }

        @Override
        public void onResponse(JSONObject response) {
            handleProfileResponse(response);
        }

        public void handleProfileResponse(JSONObject response) {
            try {
                ResponseStatus s = common.GsonHolder.gson.fromJson(response.toString(), ResponseStatus.class);
                if (s.getStatus_code().equals("200")) {
                    JSONArray data = response.getJSONArray("data");
                    List<DriverProfileItem> items = common.GsonHolder.gson.fromJson(data.toString(), new TypeToken<ArrayList<DriverProfileItem>>() {
                    }.getType());
                    for (DriverProfileItem item : items) {
                        // Only the first item with doc_name "p" and a non-empty path is loaded;
                        // the break skips the rest.
                        if (!TextUtils.isEmpty(item.getDoc_name()) && item.getDoc_name().equals("p") && !TextUtils.isEmpty(item.getPath())) {
                            loadProfileImage(item.getPath());
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Loads the batch info. It updates the traffic radius, the server time offset and the take-B
     * setting, then notifies onBatchInfoLoaded.
     */
    protected class BatchInfoListener implements Listener<JSONObject>, ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {

        }

        @Override
        public void onResponse(JSONObject response) {
            onBatchInfoResponse(response);
        }

        public void onBatchInfoResponse(JSONObject response) {
            try {
                ResponseStatus s = common.GsonHolder.gson.fromJson(response.toString(), ResponseStatus.class);
                if (!s.getStatus_code().equals("200")) {
                    // Unlike the history listener, the error is shown here whether or not the
                    // activity is in the foreground.
                    showStatusError(s.getStatus_code(), s.getMessage(), true,false);
                    return;
                }

                // batchInfo is replaced before the radius is parsed. If Float.parseFloat then
                // throws on a null or non-numeric radius, the catch skips the offset,
                // onBatchInfoLoaded and the take-B update, but the new batchInfo stays stored.
                batchInfo = common.GsonHolder.gson.fromJson(response.getJSONObject("data").toString(), BatchInfoItem.class);
                BatchInfoItem itemInfo = batchInfo;
                common.AppManager.getInstance().getDriverConfig().setTrafficRadius(Float.parseFloat(itemInfo.getOnline_status().getTraffic_radius()));
                if(itemInfo.getServer_time() != null){
                    // offset between the server time and the local time in UTC
                    Date serverTime = itemInfo.getServer_time();
                    // For example, a server time of 12:00:05 UTC against a local UTC time of
                    // 12:00:00 gives serverTimeOffset = +5000 ms. A positive value means the
                    // server is ahead.
                    Date nowTime = DateUtil.getInstance().convertTimeZone(new Date(), TimeZone.getDefault(), TimeZone.getTimeZone("UTC"));
                    Calendar nowCalendar = Calendar.getInstance();
                    nowCalendar.setTime(nowTime);
                    Calendar serverCalendar = Calendar.getInstance();
                    serverCalendar.setTime(serverTime);
                    serverTimeOffset = serverCalendar.getTimeInMillis() - nowCalendar.getTimeInMillis();
                }

                onBatchInfoLoaded(batchInfo);


                if (batchInfo.getDriver_info() != null) {
                    if (batchInfo.getDriver_info().getStatus_takeb() != null) {
                        // "1" enables take-B and any other non-null value disables it. A null
                        // status leaves the stored setting and the views untouched.
                        SharedPreferenceManager.getInstance().setTakeBEnabled(batchInfo.getDriver_info().getStatus_takeb().equals("1"));
                        refreshOrderView();
                        ((OrderFragment) fragmentManager.findFragmentByTag("order")).onTakeBStatusChanged();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Loads the list of document types. On a network error it calls onDocTypesLoadFailed.
     */
    protected class RegDocVerifyListener implements Listener<JSONObject>, ErrorListener {

        @Override
        public void onResponse(JSONObject response) {
            onDocTypesResponse(response);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            onDocTypesLoadFailed();
        }

        public void onDocTypesResponse(JSONObject response) {
            // This parse runs outside the try, so a parse failure here propagates to the caller.
            ResponseStatus s = common.GsonHolder.gson.fromJson(response.toString(), ResponseStatus.class);
            if (!s.getStatus_code().equals("200")) {
                OrderFragment orderFragment = (OrderFragment) fragmentManager.findFragmentByTag("order");
                if (orderFragment != null) {
                    orderFragment.showMessage(true, null, s.getMessage());
                }
                return;
            }

            try {
                JSONArray data = response.getJSONArray("data");
                List<ValreTecTypeItem> items = common.GsonHolder.gson.fromJson(data.toString(), new TypeToken<ArrayList<ValreTecTypeItem>>() {
                }.getType());
                // The types are saved to shared preferences before onDocTypesLoaded runs, so that
                // callback can read them from there.
                SharedPreferenceManager.getInstance().setDocTypes(items);
                onDocTypesLoaded();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected class BitmapListener implements Listener<Bitmap>, ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {

        }

        @Override
        public void onResponse(Bitmap response) {
            showBitmap(response);
        }

        /**
         * A null bitmap is ignored, leaving the current profile image unchanged.
         */
        public void showBitmap(Bitmap response) {
            if (response != null) {
                profileImageView.setImageBitmap(response);
            }
        }
    }

    /**
     * Loads the complaint list. Any network error or non-"200" status sets customerServiceItems to
     * null.
     */
    protected class ComplainReViewListener implements Listener<JSONObject>, ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            customerServiceItems = null;
        }

        @Override
        public void onResponse(JSONObject response) {
            onComplaintListResponse(response);
        }

        public void onComplaintListResponse(JSONObject response) {
            try {
                ResponseStatus s = common.GsonHolder.gson.fromJson(response.toString(), ResponseStatus.class);
                if (!s.getStatus_code().equals("200")) {
                    customerServiceItems = null;
                    return;
                }

                JSONArray rData = response.getJSONArray("data");
                customerServiceItems = common.GsonHolder.gson.fromJson(rData.toString(),
                        new TypeToken<ArrayList<CustomerServiceItem>>() {
                        }.getType());
                // The customer service fragment is refreshed only if it is currently attached
                // under the tag "cs".
                if (fragmentManager.findFragmentByTag("cs") != null) {
                    ((CustomerServiceFragment) fragmentManager.findFragmentByTag("cs")).refreshList();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Records the current time as the last successful GPS send, and only on a "200" status.
     */
    public class GpsTimeListener implements Listener<JSONObject>,ErrorListener {
        @Override
        public void onResponse(JSONObject response) {
            onGpsTimeResponse(response);
        }

        @Override
        public void onErrorResponse(VolleyError error) {

        }
        public void onGpsTimeResponse(JSONObject response){
            try {
                ResponseStatus s = common.GsonHolder.gson.fromJson(response.toString(),ResponseStatus.class);
                if(s.getStatus_code().equals("200")){
                    common.AppManager.getInstance().getDriverConfig().setSendGpsApiTime(DateUtil.getInstance().getCurrentTime());
                }
            } catch (Exception e){
                CrashReporter.getInstance().recordException(e);
                e.printStackTrace();
            }
        }
    }

    /**
     * True only when a current order exists and its status is 14, 21, 31 or 41, the same set the
     * history listener uses for schedule records. With no current order it returns false.
     */
    private boolean isOrderInProgress(){
        if(getCurrentOrder() != null){
            OrderItem item = getCurrentOrder();

            if(item.getStatus().equals("14") || item.getStatus().equals("21")||
                    item.getStatus().equals("31") || item.getStatus().equals("41")){
                return true;
            }
        }
        return false;
    }

}
