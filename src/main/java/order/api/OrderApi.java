/*
 * Builds HTTP POST requests for order-booking endpoints and puts them on a shared queue, through
 * one lazily created instance. Most methods build a string map with the order id and the driver's
 * id, city, language and access token read from DriverPreferenceManager, add the same fixed v, app
 * and app_id values, and send it as a MapPostRequest. acceptOrder and updateDriverLocation instead
 * send a JSON string body in a StringBodyRequest. Every request is added to the queue from
 * AppState, and results reach the caller only through the Volley listeners, so each method returns
 * before the server answers.
 */
package order.api;

import app.api.ApiEndpoints;
import app.core.ApiConfig;
import app.core.AppState;
import app.core.Formats;
import app.teldevik.nav.OrderOptionsBuilder;
import app.request.MapPostRequest;
import app.request.StringBodyRequest;
import app.util.DateUtils;
import app.util.DisplayUtils;

import android.location.Location;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.model.AcceptOrderItem;
import com.teldevik.model.OrderItem;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class OrderApi {

    /**
     * Holder idiom: the instance is built the first time getInstance touches this class, and JVM
     * class initialisation makes that happen only once, even across threads.
     */
    private abstract static class OrderApiHolder {

        public static OrderApi instance = new OrderApi();
    }

    public static OrderApi getInstance() {
        return OrderApiHolder.instance;
    }

    /**
     * Sends the order id, the driver id and the location, with both coordinates passed through
     * formatCoordinate, plus three lists serialised by Gson as JSON array strings. The
     * accessibility key is left out when its list is null. logList and gpsList are converted
     * without a check, and getAsJsonArray needs each to serialise to an array, so both must be
     * non-null lists.
     */
    public void acceptBook(OrderItem orderItem, Location location,
                              List accessibilityItemList,
                              List logList,
                              List gpsList,
                              Response.Listener listener, Response.ErrorListener errorListener) {
        String url = ApiConfig.getInstance().getApiUrl()  + ApiEndpoints.acceptBookPath;

        Map<String, String> params = new HashMap<>();
        params.put("bid", orderItem.getId());
        params.put("did", DriverPreferenceManager.getInstance().getDriverItem().getId());
        params.put("driver_lat", DisplayUtils.getInstance().formatCoordinate(location.getLatitude()));
        params.put("driver_lng", DisplayUtils.getInstance().formatCoordinate(location.getLongitude()));
        params.put("user_type", "2");
        params.put("integrity", "1");

        if (accessibilityItemList != null) {
            // Serialised to a tree first and read as an array, so a value that does not become a
            // JSON array throws here and nothing is sent.
            JsonElement jsonElement = Formats.gson.toJsonTree(accessibilityItemList);
            JsonArray jsonArray = jsonElement.getAsJsonArray();
            params.put("accessibility", jsonArray.toString());
        }

        JsonElement jsonLogElement = Formats.gson.toJsonTree(logList);
        JsonArray jsonLogArray = jsonLogElement.getAsJsonArray();
        params.put("log_list", jsonLogArray.toString());
        JsonElement jsonGpsElement = Formats.gson.toJsonTree(gpsList);
        JsonArray jsonGpsArray = jsonGpsElement.getAsJsonArray();
        params.put("driver_gps_list", jsonGpsArray.toString());

        // The five trailing fields repeated in every map-based method here. lang and access_token
        // are read from the stored driver at call time, so they reflect whatever is stored when
        // the call is made.
        params.put("v", String.valueOf(346));
        params.put("app", "32");
        params.put("app_id", "32");
        params.put("lang", DriverPreferenceManager.getInstance().getDriverItem().getLanguageId());
        params.put("access_token", DriverPreferenceManager.getInstance().getDriverItem().getAccessToken());

        MapPostRequest stringRequest = new MapPostRequest(Request.Method.POST,
                url, params, listener, errorListener);
        AppState.getInstance().getRequestQueue().add(stringRequest);
    }

    /**
     * Sends only identifiers; the order is used just for its id.
     */
    public void driverCancel(OrderItem orderItem, Response.Listener listener, Response.ErrorListener errorListener) {
        String url = ApiConfig.getInstance().getApiUrl()  + ApiEndpoints.driverCancelPath;

        Map<String, String> params = new HashMap<>();
        params.put("bid", orderItem.getId());
        params.put("did", DriverPreferenceManager.getInstance().getDriverItem().getId());
        params.put("city_id", DriverPreferenceManager.getInstance().getDriverItem().getCityId());

        params.put("v", String.valueOf(346));
        params.put("app", "32");
        params.put("app_id", "32");
        params.put("lang", DriverPreferenceManager.getInstance().getDriverItem().getLanguageId());
        params.put("access_token", DriverPreferenceManager.getInstance().getDriverItem().getAccessToken());

        MapPostRequest stringRequest = new MapPostRequest(Request.Method.POST,
                url, params, listener, errorListener);
        AppState.getInstance().getRequestQueue().add(stringRequest);
    }

    /**
     * Applies the special inputs to the order through OrderOptionsBuilder first, then reads nearly
     * every field from that result. Only ct is read from the original orderItem.
     */
    public void createBooking(OrderItem orderItem,
                              List specialInputItemList,
                               Response.Listener listener, Response.ErrorListener errorListener) {
        String url = ApiConfig.getInstance().getApiUrl()  + ApiEndpoints.createBookPath;

        OrderItem finalOrderItem = OrderOptionsBuilder.getInstance().applyInputsToOrder(orderItem, specialInputItemList);

        // Falls back to the current time from DateUtils when the order has no pickup date, so
        // date_pickup is always filled and formatted with dateTimeSecondFormat.
        Date finalDateSchedule;
        if (finalOrderItem.getDate_pickup() != null) {
            finalDateSchedule = finalOrderItem.getDate_pickup();
        } else {
            finalDateSchedule = DateUtils.getInstance().getNow();
        }

        Map<String, String> params = new HashMap<>();
        // A null or empty charge id is sent as "-1" instead of being left out.
        params.put("book_charge_id", !TextUtils.isEmpty(finalOrderItem.getBookChargeId()) ? finalOrderItem.getBookChargeId() : "-1");
        params.put("user_type", "2");
        // Here the driver's id goes under uid, where the other methods use did.
        params.put("uid", DriverPreferenceManager.getInstance().getDriverItem().getId());
        params.put("pickup_lat", DisplayUtils.getInstance().formatCoordinate(finalOrderItem.getPickup_lat()));
        params.put("pickup_lon", DisplayUtils.getInstance().formatCoordinate(finalOrderItem.getPickup_lon()));
        params.put("pickup_address", finalOrderItem.getPickup_address());
        params.put("dropoff1_address", finalOrderItem.getDropoff1_address());
        params.put("dropoff1_lat", DisplayUtils.getInstance().formatCoordinate(finalOrderItem.getDropoff1_lat()));
        params.put("dropoff1_lon", DisplayUtils.getInstance().formatCoordinate(finalOrderItem.getDropoff1_lon()));
        params.put("city_id", DriverPreferenceManager.getInstance().getDriverItem().getCityId());
        params.put("ct", orderItem.getCt());
        params.put("date_pickup", Formats.dateTimeSecondFormat.format(finalDateSchedule));
        // group_id and pay_mode are fixed values, not taken from the order.
        params.put("group_id", "-999");
        params.put("remark", finalOrderItem.getRemark());
        params.put("opt", finalOrderItem.getOption());
        params.put("pay_mode", "1");
        params.put("tel", finalOrderItem.getTel());

        params.put("v", String.valueOf(346));
        params.put("app", "32");
        params.put("app_id", "32");
        params.put("lang", DriverPreferenceManager.getInstance().getDriverItem().getLanguageId());
        params.put("access_token", DriverPreferenceManager.getInstance().getDriverItem().getAccessToken());

        MapPostRequest stringRequest = new MapPostRequest(Request.Method.POST,
                url, params, listener, errorListener);
        AppState.getInstance().getRequestQueue().add(stringRequest);
    }

    /**
     * Sends the same three identifiers as completeRide and startRide; only the endpoint differs.
     */
    public void driverArrivedDropoff(OrderItem orderItem, Response.Listener listener, Response.ErrorListener errorListener) {
        String url = ApiConfig.getInstance().getApiUrl()  + ApiEndpoints.driverArrivedDropoffPath;

        Map<String, String> params = new HashMap<>();
        params.put("city_id", DriverPreferenceManager.getInstance().getDriverItem().getCityId());
        params.put("bid", orderItem.getId());
        params.put("did", DriverPreferenceManager.getInstance().getDriverItem().getId());

        params.put("v", String.valueOf(346));
        params.put("app", "32");
        params.put("app_id", "32");
        params.put("lang", DriverPreferenceManager.getInstance().getDriverItem().getLanguageId());
        params.put("access_token", DriverPreferenceManager.getInstance().getDriverItem().getAccessToken());

        MapPostRequest stringRequest = new MapPostRequest(Request.Method.POST,
                url, params, listener, errorListener);
        AppState.getInstance().getRequestQueue().add(stringRequest);
    }

    /**
     * Unlike the drop-off arrival call, no city_id is sent.
     */
    public void driverArrivedPickup(OrderItem orderItem, Response.Listener listener, Response.ErrorListener errorListener) {
        String url = ApiConfig.getInstance().getApiUrl()  + ApiEndpoints.driverArrivedPickupPath;

        Map<String, String> params = new HashMap<>();
        params.put("bid", orderItem.getId());
        params.put("did", DriverPreferenceManager.getInstance().getDriverItem().getId());

        params.put("v", String.valueOf(346));
        params.put("app", "32");
        params.put("app_id", "32");
        params.put("lang", DriverPreferenceManager.getInstance().getDriverItem().getLanguageId());
        params.put("access_token", DriverPreferenceManager.getInstance().getDriverItem().getAccessToken());

        MapPostRequest stringRequest = new MapPostRequest(Request.Method.POST,
                url, params, listener, errorListener);
        AppState.getInstance().getRequestQueue().add(stringRequest);
    }

    /**
     * Sets the token, language and app on the caller's object in place before serialising, so the
     * passed AcceptOrderItem is changed. parseInt throws NumberFormatException if the stored
     * language id is not an integer string, and then no request is queued.
     */
    public void acceptOrder(AcceptOrderItem acceptBookItem, Response.Listener listener, Response.ErrorListener errorListener) {
        String url = ApiConfig.getInstance().getApiUrl()  + ApiEndpoints.bookAcceptFleetPath;

        acceptBookItem.setAccess_token(DriverPreferenceManager.getInstance().getDriverItem().getAccessToken());
        acceptBookItem.setLang(Integer.parseInt(DriverPreferenceManager.getInstance().getDriverItem().getLanguageId()));
        acceptBookItem.setApp(Integer.parseInt("32"));

        // Gson turns the item into a tree and checks that it is an object, then prints it back out
        // as the request body string.
        JsonElement jsonElement = Formats.gson.toJsonTree(acceptBookItem);
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        String requestBody = Formats.gson.toJson(jsonObject);

        StringBodyRequest stringRequest = new StringBodyRequest(Request.Method.POST,
                url, requestBody, listener, errorListener);
        AppState.getInstance().getRequestQueue().add(stringRequest);
    }

    /**
     * Uses the secondary base URL and a JSON body. Coordinates go as plain String.valueOf text
     * rather than through formatCoordinate, so 25.0 is sent as "25.0". No driver id or access
     * token is added.
     */
    public void updateDriverLocation(double latitude, double longitude, Date date,
                               Response.Listener listener, Response.ErrorListener errorListener) {
        String url = ApiConfig.getInstance().getSecondaryApiUrl()  + ApiEndpoints.bookListPath;

        JSONObject jsonData = new JSONObject();
        // JSONObject.put declares JSONException. If it is thrown, the trace is printed and
        // whatever keys were already added are still sent.
        try {
            jsonData.put("lat", String.valueOf(latitude));
            jsonData.put("lng", String.valueOf(longitude));
            jsonData.put("t", Formats.dateTimeSecondFormat.format(date));
            jsonData.put("lang", DriverPreferenceManager.getInstance().getDriverItem().getLanguageId());
            jsonData.put("v", String.valueOf(346));
        } catch (Exception e) {
            e.printStackTrace();
        }

        StringBodyRequest stringRequest = new StringBodyRequest(Request.Method.POST,
                url, jsonData.toString(), listener, errorListener);
        AppState.getInstance().getRequestQueue().add(stringRequest);
    }

    /**
     * Sends only the accessibility list. ct comes from the stored driver, and date_pickup is
     * always the current time rather than the order's pickup date.
     */
    public void lockBook(OrderItem orderItem, Location location,
                                   List accessibilityItemList,
                                   Response.Listener listener, Response.ErrorListener errorListener) {
        String url = ApiConfig.getInstance().getApiUrl()  + ApiEndpoints.bookLockPath;

        Map<String, String> params = new HashMap<>();
        params.put("bid", orderItem.getId());
        params.put("did", DriverPreferenceManager.getInstance().getDriverItem().getId());
        params.put("ct", DriverPreferenceManager.getInstance().getDriverItem().getCt());
        params.put("date_pickup", Formats.dateTimeSecondFormat.format(DateUtils.getInstance().getNow()));
        params.put("driver_lat", DisplayUtils.getInstance().formatCoordinate(location.getLatitude()));
        params.put("driver_lng", DisplayUtils.getInstance().formatCoordinate(location.getLongitude()));

        if (accessibilityItemList != null) {
            JsonElement jsonElement = Formats.gson.toJsonTree(accessibilityItemList);
            JsonArray jsonArray = jsonElement.getAsJsonArray();
            params.put("accessibility", jsonArray.toString());
        }

        // An empty string counts like null here, so the distance key is sent only when the order
        // has a real value.
        if (!TextUtils.isEmpty(orderItem.getDistance())) {
            params.put("distance", orderItem.getDistance());
        }

        params.put("v", String.valueOf(346));
        params.put("app", "32");
        params.put("app_id", "32");
        params.put("lang", DriverPreferenceManager.getInstance().getDriverItem().getLanguageId());
        params.put("access_token", DriverPreferenceManager.getInstance().getDriverItem().getAccessToken());

        MapPostRequest stringRequest = new MapPostRequest(Request.Method.POST,
                url, params, listener, errorListener);
        AppState.getInstance().getRequestQueue().add(stringRequest);
    }

    /**
     * Sends city, order id and driver id to the complete-ride endpoint.
     */
    public void completeRide(OrderItem orderItem, Response.Listener listener, Response.ErrorListener errorListener) {
        String url = ApiConfig.getInstance().getApiUrl()  + ApiEndpoints.bookCompleteRidePath;

        Map<String, String> params = new HashMap<>();
        params.put("city_id", DriverPreferenceManager.getInstance().getDriverItem().getCityId());
        params.put("bid", orderItem.getId());
        params.put("did", DriverPreferenceManager.getInstance().getDriverItem().getId());

        params.put("v", String.valueOf(346));
        params.put("app", "32");
        params.put("app_id", "32");
        params.put("lang", DriverPreferenceManager.getInstance().getDriverItem().getLanguageId());
        params.put("access_token", DriverPreferenceManager.getInstance().getDriverItem().getAccessToken());

        MapPostRequest stringRequest = new MapPostRequest(Request.Method.POST,
                url, params, listener, errorListener);
        AppState.getInstance().getRequestQueue().add(stringRequest);
    }

    /**
     * Same fields as completeRide, sent to the start-ride endpoint.
     */
    public void startRide(OrderItem orderItem, Response.Listener listener, Response.ErrorListener errorListener) {
        String url = ApiConfig.getInstance().getApiUrl()  + ApiEndpoints.bookStartRidePath;

        Map<String, String> params = new HashMap<>();
        params.put("city_id", DriverPreferenceManager.getInstance().getDriverItem().getCityId());
        params.put("bid", orderItem.getId());
        params.put("did", DriverPreferenceManager.getInstance().getDriverItem().getId());

        params.put("v", String.valueOf(346));
        params.put("app", "32");
        params.put("app_id", "32");
        params.put("lang", DriverPreferenceManager.getInstance().getDriverItem().getLanguageId());
        params.put("access_token", DriverPreferenceManager.getInstance().getDriverItem().getAccessToken());

        MapPostRequest stringRequest = new MapPostRequest(Request.Method.POST,
                url, params, listener, errorListener);
        AppState.getInstance().getRequestQueue().add(stringRequest);
    }

    /**
     * Sends order id, driver id and city, like driverCancel, to the no-show endpoint.
     */
    public void userNoShow(OrderItem orderItem, Response.Listener listener, Response.ErrorListener errorListener) {
        String url = ApiConfig.getInstance().getApiUrl()  + ApiEndpoints.userNoShowPath;

        Map<String, String> params = new HashMap<>();
        params.put("bid", orderItem.getId());
        params.put("did", DriverPreferenceManager.getInstance().getDriverItem().getId());
        params.put("city_id", DriverPreferenceManager.getInstance().getDriverItem().getCityId());

        params.put("v", String.valueOf(346));
        params.put("app", "32");
        params.put("app_id", "32");
        params.put("lang", DriverPreferenceManager.getInstance().getDriverItem().getLanguageId());
        params.put("access_token", DriverPreferenceManager.getInstance().getDriverItem().getAccessToken());

        MapPostRequest stringRequest = new MapPostRequest(Request.Method.POST,
                url, params, listener, errorListener);
        AppState.getInstance().getRequestQueue().add(stringRequest);
    }
}
