package com.teldevik.asyncTask;

import app.core.AppState;
import app.core.Formats;
import app.core.OrderListType;
import order.OrderListManager;
import app.util.DateUtils;
import app.util.DeviceUtil;
import app.util.TextFormatter;

import android.app.Activity;

import com.teldevik.model.AllOrderItem;
import com.teldevik.model.AppItem;
import com.teldevik.model.OrderItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses a book-list response on a background thread. Lists go to the callback on the main thread.
 */
public class JwtZipBookListAsyncTask extends BaseAsyncTask {

    public interface OrderLoadCallback {
        void onBookListLoaded(String dateText, List orderList, List rejectList, OrderListType orderDisplayMode, Date serverTime, Date startTime, Date loadedTime, boolean error);
    }

    /**
     * Weak so the task does not keep a finished activity alive.
     */
    private WeakReference activityRef;
    private JSONObject responseJson;
    private OrderLoadCallback callback;
    private List orderList = null;
    private List rejectList = null;
    private boolean failed = false;
    private String timeLaterOptionId;
    private String meterPriceOptionId;
    private String tipsOptionId;
    Date loadedTime;
    Date startTime;
    Date serverTime;
    private OrderListType orderDisplayMode;

    public JwtZipBookListAsyncTask(Activity activity, JSONObject response, String timeLaterOptionId, String meterPriceOptionId, String tipsOptionId, OrderLoadCallback callback) {
        this.activityRef = new WeakReference(activity);
        this.responseJson = response;
        this.callback = callback;
        this.timeLaterOptionId = timeLaterOptionId;
        this.meterPriceOptionId = meterPriceOptionId;
        this.tipsOptionId = tipsOptionId;
    }

    @Override
    protected void onWorkStarting() {
    }

    @Override
    protected void performWork() {
        try {
            startTime = new Date();
            // With location off or a mock location, nothing is parsed. orderList stays null and
            // failed stays false, so the callback gets null lists with error false.
            if (DeviceUtil.getInstance().isLocationEnabled() && !DeviceUtil.getInstance().isMockLocation(AppState.getInstance().getAppContext())) {
                Gson gson = Formats.gson;
                AppItem appItem = gson.fromJson(responseJson.toString(), AppItem.class);

                // Server time also sets the app-wide last date and clock offset. When it is
                // absent, serverTime stays null.
                if (appItem.getServer_time() != null) {
                    AppState.getInstance().setLastDate(appItem.getServer_time());
                    DateUtils.getInstance().setTimeGapOffset(appItem.getServer_time());
                    serverTime = appItem.getServer_time();
                }
                JSONArray dataArray = responseJson.getJSONArray("data");
                Type listType = new TypeToken<ArrayList<OrderItem>>(){}.getType();
                List<OrderItem> orderItemList = gson.fromJson(dataArray.toString(), listType);

                // An empty data array leaves orderList null, giving the same null-list result.
                if (orderItemList.size() > 0) {
                    loadedTime = new Date();
                    rejectList = new ArrayList();
                    // Copies short fields into the full-name fields. date_up falls back to the
                    // creation date, ut 0 becomes 1, and a null ct becomes "1".
                    for (OrderItem item : orderItemList) {
                        item.setDate_cr(item.getDcr());
                        if (item.getDup() == null)
                            item.setDate_up(item.getDcr());
                        else
                            item.setDate_up(item.getDup());
                        if (item.getUt() == 0)
                            item.setUt(1);
                        item.setDate_pickup(item.getDpu());
                        // Both addresses are HTML-unescaped before being stored.
                        item.setPickup_address(TextFormatter.getInstance().unescapeHtml(item.getPa()));
                        item.setPickup_lat(item.getPlat());
                        item.setPickup_lon(item.getPlon());
                        item.setDropoff1_address(TextFormatter.getInstance().unescapeHtml(item.getDa()));
                        item.setDriver_name(item.getDn());
                        item.setRemark(item.getRmk());
                        item.setDistance(item.getD());
                        if (item.getCt() == null)
                            item.setCt("1");

                        // Amount and pay mode are copied only when s is present.
                        if (item.getS() != null) {
                            item.setService(item.getS());
                            item.getService().setAmount_total(item.getS().getAt());
                            item.getService().setPay_mode(item.getS().getPm());
                        }
                    }

                    AllOrderItem allOrders =
                            OrderListManager.getInstance().buildOrderList((Activity) activityRef.get(), orderItemList, timeLaterOptionId, meterPriceOptionId, tipsOptionId);
                    if (allOrders != null) {
                        orderList = allOrders.getOrderList();
                        rejectList = allOrders.getRejectList();
                        orderDisplayMode = allOrders.getOrderDisplayMode();
                    }
                }
            }
        } catch (Exception e) {
            // Any exception marks the task failed, and the callback then reports an error with
            // null lists.
            e.printStackTrace();
            this.failed = true;
        }
    }


    @Override
    protected void onResultDelivered() {
        // Success needs a non-null orderList and no failure. The date text is serverTime in
        // dateTimeSecondFormat.
        if (orderList != null && !failed) {

            callback.onBookListLoaded(Formats.dateTimeSecondFormat.format(serverTime), orderList, rejectList, orderDisplayMode, serverTime, startTime, loadedTime, false);
        } else {
            callback.onBookListLoaded(null, null, null, orderDisplayMode, serverTime, startTime, loadedTime, failed);
        }
    }

}
