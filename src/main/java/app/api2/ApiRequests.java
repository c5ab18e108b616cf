/*
 * Builds POST requests for the driver's car records and adds them to the app's shared Volley
 * queue, so results arrive later through the caller's listeners. Each method joins the configured
 * API base URL with an endpoint path. It then fills parameters from the stored driver item (id,
 * language, access token) plus fixed version and app fields. addCar, deleteCar and updateCar send
 * a form map through MapPostRequest, while getCarDriverList and selectCar send a serialized
 * JSONObject as a string body.
 */
package app.api2;

import com.android.volley.Request;
import com.android.volley.Response;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;

import app.request.MapPostRequest;
import app.request.StringBodyRequest;

import app.api.ApiEndpoints;
import app.core.ApiConfig;
import app.core.AppState;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ApiRequests {

    /**
     * Holder idiom: the nested class is initialized only when getInstance first reads it, so the
     * instance is created lazily, and the JVM's class initialization makes that creation happen
     * once even across threads.
     */
    private static abstract class InstanceHolder {
        public static ApiRequests instance = new ApiRequests();

    }

    public static ApiRequests getInstance() {
        return ApiRequests.InstanceHolder.instance;
    }

    /**
     * Sends form fields through MapPostRequest.
     */
    public void addCar(final String car_model_id, final String car_number, Response.Listener listener, Response.ErrorListener errorListener) {
        String urlStr = ApiConfig.getInstance().getApiUrl() + ApiEndpoints.addDriverCarModelPath;
        Map map = new HashMap();

        // The driver item is read again for each field, so id, language and token are whatever is
        // stored at call time; nothing is cached in this class.
        map.put("did", DriverPreferenceManager.getInstance().getDriverItem().getId());
        map.put("car_number", car_number);
        map.put("car_model_id", car_model_id);

        // Fixed version and app fields repeated in every request here, except selectCar, which
        // sends v but neither app nor app_id.
        map.put("v", String.valueOf(346));
        map.put("app", "32");
        map.put("app_id", "32");
        map.put("lang", DriverPreferenceManager.getInstance().getDriverItem().getLanguageId());
        map.put("access_token", DriverPreferenceManager.getInstance().getDriverItem().getAccessToken());

        MapPostRequest req = new MapPostRequest(Request.Method.POST, urlStr, map, listener,
                errorListener);
        AppState.getInstance().getRequestQueue().add(req);
    }

    public void deleteCar(String id, Response.Listener listener, Response.ErrorListener errorListener) {
        String urlStr = ApiConfig.getInstance().getApiUrl() + ApiEndpoints.deleteDriverCarModelPath;
        Map map = new HashMap();

        map.put("did", DriverPreferenceManager.getInstance().getDriverItem().getId());
        map.put("id", id);

        map.put("v", String.valueOf(346));
        map.put("app", "32");
        map.put("app_id", "32");
        map.put("lang", DriverPreferenceManager.getInstance().getDriverItem().getLanguageId());
        map.put("access_token", DriverPreferenceManager.getInstance().getDriverItem().getAccessToken());

        MapPostRequest req = new MapPostRequest(Request.Method.POST, urlStr, map, listener,
                errorListener);
        AppState.getInstance().getRequestQueue().add(req);
    }

    public void getCarDriverList(Response.Listener listener, Response.ErrorListener errorListener) {
        String urlStr = ApiConfig.getInstance().getApiUrl() + ApiEndpoints.getCarDriverListPath;
        JSONObject map = new JSONObject();

        // JSONObject.put declares a checked JSONException. Any exception here, including runtime
        // ones from the preference lookups, is only printed, and the request is still sent with
        // whatever fields were put before it.
        try {
            map.put("did", DriverPreferenceManager.getInstance().getDriverItem().getId());

            map.put("v", String.valueOf(346));
            map.put("app", "32");
            map.put("app_id", "32");
            map.put("lang", DriverPreferenceManager.getInstance().getDriverItem().getLanguageId());
            map.put("access_token", DriverPreferenceManager.getInstance().getDriverItem().getAccessToken());
        } catch (Exception e){
            e.printStackTrace();
        }

        // map.toString() yields compact JSON text; the version goes out as the string "346", not a
        // number, because String.valueOf was applied.
        StringBodyRequest req = new StringBodyRequest(Request.Method.POST, urlStr, map.toString(), listener,
                errorListener);
        AppState.getInstance().getRequestQueue().add(req);
    }

    public void selectCar(String id, Response.Listener listener, Response.ErrorListener errorListener) {
        String urlStr = ApiConfig.getInstance().getApiUrl() + ApiEndpoints.selectDriverCarModelPath;
        JSONObject map = new JSONObject();

        try {
            // Unlike the other requests, this body carries only the record id, v and lang, with no
            // driver id, app fields or access token.
            map.put("id", id);

            map.put("v", String.valueOf(346));
            map.put("lang", DriverPreferenceManager.getInstance().getDriverItem().getLanguageId());
        } catch (Exception e){
            e.printStackTrace();
        }

        StringBodyRequest req = new StringBodyRequest(Request.Method.POST, urlStr, map.toString(), listener,
                errorListener);
        AppState.getInstance().getRequestQueue().add(req);
    }

    public void updateCar(final String driver_car_model_id, final String car_model_id, final String car_number, Response.Listener listener, Response.ErrorListener errorListener) {
        String urlStr = ApiConfig.getInstance().getApiUrl() + ApiEndpoints.updateDriverCarModelPath;
        Map map = new HashMap();

        map.put("did", DriverPreferenceManager.getInstance().getDriverItem().getId());
        // Both the driver's car record id and the car model id are sent, under separate keys,
        // alongside the car number.
        map.put("driver_car_model_id", driver_car_model_id);
        map.put("car_number", car_number);
        map.put("car_model_id", car_model_id);

        map.put("v", String.valueOf(346));
        map.put("app", "32");
        map.put("app_id", "32");
        map.put("lang", DriverPreferenceManager.getInstance().getDriverItem().getLanguageId());
        map.put("access_token", DriverPreferenceManager.getInstance().getDriverItem().getAccessToken());

        MapPostRequest req = new MapPostRequest(Request.Method.POST, urlStr, map, listener,
                errorListener);
        AppState.getInstance().getRequestQueue().add(req);
    }
}
