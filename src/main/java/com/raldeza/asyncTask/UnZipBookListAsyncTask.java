/*
 * Turns zip bytes of book data into filtered order lists and reports them to a listener.
 * doInBackground writes the bytes to book.zip and extracts the JSON entry named after the driver's
 * city. It records the server time, parses the data array and passes it with the three filter
 * strings to OrderListHelper. onPostExecute then hands whatever those steps filled in to
 * OnBookListListener. The three timestamps show the listener how far a run got, since each is set
 * only when its step is reached.
 */
package com.raldeza.asyncTask;

import unzip.BookZipExtractor;

import utils.DateUtil;
import utils.DeviceInfoHelper;
import utils.FileHelper;

import android.app.Activity;
import android.text.TextUtils;

import com.raldeza.dataManager.sharedPreference.SharedPreferenceManager;
import com.raldeza.model.AllOrderItem;
import com.raldeza.model.AppItem;
import com.raldeza.model.OrderItem;
import com.google.gson.reflect.TypeToken;

import common.AppManager;
import common.ComplainStep;
import common.GsonHolder;

import orderlist.OrderListHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class UnZipBookListAsyncTask extends BaseAsyncTask {
    /**
     * Held weakly so the task does not keep the activity reachable.
     */
    private WeakReference<Activity> activityRef;
    private byte[] zipData;
    private String extractedJson;
    private OnBookListListener listener;

    private List orderList = null;
    private List rejectList = null;
    private ComplainStep displayMode;
    private boolean hasError = false;
    /**
     * serverTime comes from the payload, unzipTime is set right after extraction, and parseTime is
     * set only when the data array is non-empty.
     */
    Date serverTime, unzipTime, parseTime;

    private String timeFilter;
    private String typeFilter;
    private String stateFilter;

    public UnZipBookListAsyncTask(Activity activity, byte[] zipData, String timeFilter, String typeFilter, String stateFilter, OnBookListListener listener) {
        activityRef = new WeakReference<>(activity);
        this.zipData = zipData;
        this.listener = listener;
        this.timeFilter = timeFilter;
        this.typeFilter = typeFilter;
        this.stateFilter = stateFilter;
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected void doInBackground() {
        try {
            File zipfile = FileHelper.getInstance().getFile(AppManager.getInstance().getContext(), "book.zip");
            // The extractor is given a file name, not bytes, so the zip must be on disk first; the
            // finally block closes the stream even if the write throws.
            FileOutputStream output = new FileOutputStream(zipfile);
            try {
                output.write(zipData);
            } finally {
                output.close();
            }

            // The entry name depends on the stored city id, e.g. city 7 reads entry book.7; an
            // empty result skips parsing and leaves hasError false.
            extractedJson = BookZipExtractor.getInstance().extract(AppManager.getInstance().getContext(), "book.zip",
                    "book." + SharedPreferenceManager.getInstance().getDriverItem().getCityId());

            unzipTime = new Date();

            if (!TextUtils.isEmpty(extractedJson)) {
                // the book list is only parsed when the device check passes
                if (DeviceInfoHelper.getInstance().isValid() && !DeviceInfoHelper.getInstance().isRestricted(AppManager.getInstance().getContext())) {
                    JSONObject obj = new JSONObject(extractedJson);

                    AppItem appItem = GsonHolder.gson.fromJson(extractedJson, AppItem.class);
                    // Server time is optional; when present it is pushed to AppManager and
                    // DateUtil before the orders are built.
                    if (appItem.getServer_time() != null) {
                        AppManager.getInstance().setServerTime(appItem.getServer_time());
                        DateUtil.getInstance().updateServerTime(appItem.getServer_time());
                        serverTime = appItem.getServer_time();
                    }

                    List items = GsonHolder.gson.fromJson(obj.getJSONArray("data").toString(),
                            new TypeToken<ArrayList<OrderItem>>() {
                            }.getType());

                    // An empty data array leaves orderList null, so the listener gets null lists
                    // with hasError false, the same as an empty extraction.
                    if (items.size() > 0) {
                        parseTime = new Date();

                        rejectList = new ArrayList();

                        AllOrderItem result = OrderListHelper.getInstance().buildOrderList((Activity) activityRef.get(), items, timeFilter, typeFilter, stateFilter);
                        if (result != null) {
                            orderList = result.getOrderList();
                            rejectList = result.getRejectList();
                            displayMode = result.getOrderDisplayMode();
                        }
                    }
                } else {
                    // Failing the device check counts as an error, unlike an empty extraction or
                    // an empty array.
                    hasError = true;
                }
            }

        } catch (Exception e) {
            // A failure in the write, the extraction or the JSON parsing ends here; any timestamps
            // already set are still reported.
            e.printStackTrace();
            hasError = true;
        }
    }

    @Override
    protected void onPostExecute() {
        // Error runs and empty runs both send null lists and a null server-time string but keep
        // displayMode and the timestamps; only hasError tells them apart.
        if (orderList == null || hasError) {
            listener.onLoaded(null, null, null, displayMode,
                    serverTime, unzipTime, parseTime, hasError);
        } else {
            // On success the server time is also sent as text formatted by GsonHolder.dateFormat,
            // or as null when the payload had none.
            listener.onLoaded(serverTime != null ? GsonHolder.dateFormat.format(serverTime) : null,
                    orderList, rejectList, displayMode,
                    serverTime, unzipTime, parseTime, false);
        }
    }

    public interface OnBookListListener {
        void onLoaded(String serverTime, List orderList, List rejectList, ComplainStep displayMode,
                      Date serverDate, Date unzipTime, Date parseTime, boolean hasError);
    }
}
