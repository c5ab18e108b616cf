package network2;

import app.api.ApiEndpoints;
import app.core.ApiConfig;
import app.core.AppState;
import app.request.MapPostRequest;
import app.util.DisplayUtils;
import com.android.volley.Request;
import com.android.volley.Response;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.model.OrderItem;

import java.util.HashMap;
import java.util.Map;

public class OrderApi {

    // Singleton pattern using a static inner class.
    private abstract static class InstanceHolder {
        /**
         * Created on the first getInstance call; JVM class initialization makes that creation
         * happen once, even across threads.
         */
        public static OrderApi INSTANCE = new OrderApi();
    }

    public static OrderApi getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Posts the order's pickup and drop-off coordinates to the book-direction endpoint.
     * @param service The order with the pickup and drop-off coordinates.
     * @param requestCallback Callback to handle successful API response.
     * @param errorCallback Callback to handle API request errors.
     */
    public void getBookDirection(final OrderItem service, Response.Listener requestCallback, Response.ErrorListener errorCallback) {
        StringBuilder apiUrlBuilder = new StringBuilder(ApiConfig.getInstance().getApiUrl());
        apiUrlBuilder.append(ApiEndpoints.getBookDirectionPath);

        Map<String, String> params = new HashMap<>();
        // Driver data is read fresh on every call, so a city, language or token change applies to
        // the next request.
        params.put("city_id", DriverPreferenceManager.getInstance().getDriverItem().getCityId());
        // Both endpoints share formatCoordinate, so the two requests send coordinates in the same
        // text form.
        params.put("pickup_lat", DisplayUtils.getInstance().formatCoordinate(service.getPickup_lat()));
        params.put("pickup_lon", DisplayUtils.getInstance().formatCoordinate(service.getPickup_lon()));
        params.put("dropoff1_lat", DisplayUtils.getInstance().formatCoordinate(service.getDropoff1_lat()));
        params.put("dropoff1_lon", DisplayUtils.getInstance().formatCoordinate(service.getDropoff1_lon()));
        params.put("v", String.valueOf(346));
        // This request sends "app" as well as "app_id"; updateBookDirection sends only "app_id".
        params.put("app", "32");
        params.put("app_id", "32");
        params.put("lang", DriverPreferenceManager.getInstance().getDriverItem().getLanguageId());
        params.put("access_token", DriverPreferenceManager.getInstance().getDriverItem().getAccessToken());

        MapPostRequest postRequest = new MapPostRequest(Request.Method.POST, apiUrlBuilder.toString(), params, requestCallback, errorCallback);
        // add only queues the request; the listeners run later, when Volley delivers the response
        // or error.
        AppState.getInstance().getRequestQueue().add(postRequest);
    }

    /**
     * Sends the route found for the order to the server.
     * @param service The current order/service item.
     * @param source The source of the route.
     * @param distance The total distance of the route.
     * @param duration The total duration of the route.
     * @param routePoints The points of the route.
     * @param requestCallback Callback to handle successful API response.
     * @param errorCallback Callback to handle API request errors.
     */
    public void updateBookDirection(OrderItem service, String source, float distance, float duration,
                                    String routePoints, Response.Listener requestCallback, Response.ErrorListener errorCallback) {
        StringBuilder apiUrlBuilder = new StringBuilder(ApiConfig.getInstance().getApiUrl());
        apiUrlBuilder.append(ApiEndpoints.updateBookDirectionPath);

        Map<String, String> params = new HashMap<>();
        params.put("city_id", DriverPreferenceManager.getInstance().getDriverItem().getCityId());
        params.put("pickup_lat", DisplayUtils.getInstance().formatCoordinate(service.getPickup_lat()));
        params.put("pickup_lon", DisplayUtils.getInstance().formatCoordinate(service.getPickup_lon()));
        params.put("dropoff1_lat", DisplayUtils.getInstance().formatCoordinate(service.getDropoff1_lat()));
        params.put("dropoff1_lon", DisplayUtils.getInstance().formatCoordinate(service.getDropoff1_lon()));
        // routePoints is sent exactly as given.
        params.put("points", routePoints);
        // String.valueOf(float) switches to exponent form at 10^7, e.g. 12345678f becomes
        // "1.2345678E7", while 12.5f stays "12.5".
        params.put("distance", String.valueOf(distance));
        params.put("duration", String.valueOf(duration));
        params.put("source", source);
        params.put("v", String.valueOf(346));
        params.put("app_id", "32");
        params.put("lang", DriverPreferenceManager.getInstance().getDriverItem().getLanguageId());
        params.put("access_token", DriverPreferenceManager.getInstance().getDriverItem().getAccessToken());

        MapPostRequest postRequest = new MapPostRequest(Request.Method.POST, apiUrlBuilder.toString(), params, requestCallback, errorCallback);
        AppState.getInstance().getRequestQueue().add(postRequest);
    }
}
