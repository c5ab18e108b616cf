/*
 * Provides two Volley listener bases for GPS subclasses, and neither does anything on an error.
 * JsonResponseListener casts each response to JSONObject and passes it to handleResponse, which
 * subclasses override. HistoryListener acts only on status code "200". It moves the shared
 * historyDate to now plus historyInterval, reads data.take as OrderItem objects and prunes
 * matching cached schedules.
 */
package com.raldeza.service.gps;

import V2.DateUtil;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.raldeza.model.OrderItem;
import com.raldeza.model.ResponseStatus;
import com.raldeza.model.ScheduleItem;
import com.google.gson.reflect.TypeToken;

import f2.ScheduleCache;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import v1.GsonHolder;

public abstract class GpsOrderListenerService extends GpsRequestService {
  // region JsonResponseListener
  protected class JsonResponseListener
      implements Response.Listener, Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError error) {}

    @Override
    public void onResponse(Object response) {
      handleResponse((JSONObject) response);
    }

    public void handleResponse(JSONObject jsonObject) {}
  }
  // endregion

  // region HistoryListener
  protected class HistoryListener implements Response.Listener, Response.ErrorListener {
    @Override
    public void onResponse(Object response) {
      JSONObject jSONObject = (JSONObject) response;
      handleOrderHistory(jSONObject);
    }

    @Override
    public void onErrorResponse(VolleyError error) {}

    public void handleOrderHistory(JSONObject jSONObject) {

      try {
        ResponseStatus responseStatus =
            GsonHolder.GSON.fromJson(jSONObject.toString(), ResponseStatus.class);

        // For any other code, historyDate and the schedule cache are left untouched.
        if (!responseStatus.getStatus_code().equals("200")) return;

        historyDate = new Date();
        historyDate = DateUtil.getInstance().addInterval(historyDate, historyInterval);
        String takeArrayString = jSONObject.getJSONObject("data").getJSONArray("take").toString();
        JSONArray takeArray = new JSONArray(takeArrayString);
        List<OrderItem> myOrderHistory =
            GsonHolder.GSON
                .fromJson(takeArray.toString(), new TypeToken<ArrayList<OrderItem>>() {
                }.getType());

        List<ScheduleItem> active_orders = ScheduleCache.getInstance().getSchedules();
        // A schedule matches an order when bid equals id. A match with status 51 is removed at
        // once, and any other match is removed only if the current time is after the schedule's
        // end time. Example: order 7 with status 40 and an end time an hour ago is removed, while
        // the same order ending in an hour stays.
        if (active_orders != null && active_orders.size() > 0)
          for (ScheduleItem item : active_orders) {
            for (OrderItem order : myOrderHistory) {
              if (!item.getBid().equals(order.getId())) continue;
              if (order.getStatus().equals("51")) {
                ScheduleCache.getInstance().removeSchedule(order.getId());
                continue;
              }
              if (DateUtil.getInstance().isAfter(DateUtil.getInstance().getCurrentTime(), item.getEndTime())) {
                ScheduleCache.getInstance().removeSchedule(order.getId());
              }
            }
          }
      } catch (Exception e) {
        // Malformed JSON, a missing data or take key, or null fields end the pass here, and any
        // removals already made stay in the cache.
        e.printStackTrace();
      }
    }
  }
  // endregion
}
