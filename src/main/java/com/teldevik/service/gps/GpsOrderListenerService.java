/*
 * Parses JSON replies from two Volley requests with the shared Formats.gson. HistoryListener
 * checks an order-history reply, moves lastTime forward by interval and prunes stored schedules
 * against the returned orders. SendGpsListener logs each GPS-send reply and resets the AppState
 * hidden flag on some failures. Both inner classes are non-static, so they read and write the
 * enclosing service instance's lastTime and interval.
 */
package com.teldevik.service.gps;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.teldevik.model.OrderItem;
import com.teldevik.model.ResponseStatus;
import com.teldevik.model.ScheduleItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.core.AppState;
import app.core.Formats;
import app.util.AnalyticsTracker;
import app.util.DateUtils;
import database.ScheduleDao;

/**
 * Volley callbacks for order-history and GPS-send responses; both share Formats.gson for
 * parsing.
 */
public abstract class GpsOrderListenerService extends BaseGpsListenerService {

		protected class HistoryListener implements Response.Listener<JSONObject>, Response.ErrorListener {

			@Override
			public void onResponse(JSONObject object) {
				handleHistory(object);
			}

			@Override
			public void onErrorResponse(VolleyError error) {
			}

			/**
			 * Logs the raw reply, then acts only on a status_code of "200"; any other code returns
			 * before lastTime or the schedule table changes. Exceptions from parsing or the
			 * database are caught and printed, so a malformed reply stops processing partway
			 * without reaching Volley.
			 */
			public void handleHistory(JSONObject jsonObject) {
				 try {
					 AnalyticsTracker.getInstance().logMessage("HistoryListener");
					 AnalyticsTracker.getInstance().logMessage(jsonObject.toString());
				 } catch(Exception err) {
					 try {err.printStackTrace();} catch (Exception err2) {
						 err2.printStackTrace();
						 return;
					 }
				 }
				try {
					Gson gson = Formats.gson;
					ResponseStatus responseStatus = gson.fromJson(jsonObject.toString(), ResponseStatus.class);
					if (!responseStatus.getStatus_code().equals("200")) {
						return;
					}
					// lastTime is reset to now and then advanced by interval, so the next due time
					// counts from this reply rather than from the previous lastTime.
					lastTime = new Date();
					lastTime = DateUtils.getInstance().calculateNextTime(lastTime, interval);
					
					// Orders come from data.take and are mapped through a TypeToken, since Gson
					// needs the generic list type to build OrderItem elements instead of plain
					// maps.
					JSONArray orderList = jsonObject.getJSONObject("data").getJSONArray("take");
					String orderStr = orderList.toString(); 
					JSONArray orderArray = new JSONArray(orderStr);
					orderStr = orderArray.toString();
					Type listType = new TypeToken<ArrayList<OrderItem>>(){}.getType();
					List<OrderItem> orders = gson.fromJson(orderStr, listType);
					 
					 // Each stored schedule is matched to the order whose id equals its bid. A
					 // matched schedule is deleted when the order status is "51", or otherwise
					 // when now is past its end time. For example, bid "A" with order status "10"
					 // and an end time an hour ago is deleted, while a schedule with no matching
					 // order stays.
					 List<ScheduleItem> schedules = ScheduleDao.getInstance().getAll();
					 if (schedules != null && schedules.size() > 0) {
						 for (ScheduleItem schedule: schedules) {
							for (OrderItem order: orders) {
								if (schedule.getBid().equals(order.getId())) {
									if (order.getStatus().equals("51")) {
									    ScheduleDao.getInstance().deleteByBid(order.getId());
									} else if (DateUtils.getInstance().isAfter(DateUtils.getInstance().getNow(), schedule.getEndTime())) {
										ScheduleDao.getInstance().deleteByBid(order.getId());
									}
								}
							}							 
						 }
					 }
				 } catch(Exception err) {
					 try {err.printStackTrace();} catch (Exception err2) {
						 err2.printStackTrace();
					 }
				 }
	         }
	}

	/**
	 * Replies to the GPS send request are logged. The only state this listener changes is the
	 * AppState hidden flag.
	 */
	protected class SendGpsListener implements Response.Listener<JSONObject>, Response.ErrorListener {

		@Override
		public void onResponse(JSONObject object) {
			handleResponse(object);
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			try {
				// A server "404 Page Not Found" error clears the hidden flag.
				if (error.toString().contains("404 Page Not Found") == true) {
					AppState.getInstance().setHidden(false);
				}
			} catch(Exception err) {
				err.printStackTrace();
			}
		}
		
		 public void handleResponse(JSONObject jsonObject) {
			 try {
				 AnalyticsTracker.getInstance().logMessage("SendGpsListener");
				 AnalyticsTracker.getInstance().logMessage(jsonObject.toString());
			 } catch(Exception err) {
				 try {err.printStackTrace();} catch (Exception err2) {
					 AnalyticsTracker.getInstance().recordException2(err2);
					 err2.printStackTrace();
					 return;
				 }
			 }
			 try {
				Gson gson = Formats.gson;
				ResponseStatus responseStatus = gson.fromJson(jsonObject.toString(), ResponseStatus.class);
	            // A response that parses to null also clears the hidden flag.
	            if (responseStatus == null) {
	            	AppState.getInstance().setHidden(false);
	            }
	            // The status code is checked, but no status code triggers any action
	            if (responseStatus.getStatus_code().equals("2001")
	    				|| responseStatus.getStatus_code().equals("2002")
	    				|| responseStatus.getStatus_code().equals("2003")
	    				|| responseStatus.getStatus_code().equals("2004")) {
	            } else if (responseStatus.getStatus_code().equals("2005")) {
	    		} else {
	    		}
			 } catch(Exception err) {
				 // Any exception while parsing or checking the reply is recorded by
				 // AnalyticsTracker before it is printed.
				 AnalyticsTracker.getInstance().recordException2(err);
				 err.printStackTrace();
			 }
	    }
	}
}
