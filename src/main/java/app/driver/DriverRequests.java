/*
 * Builds and queues POST requests that send a driver's authorization data to the API, one method
 * per endpoint path taken from ApiEndpoints. Each method reads the stored driver's id, city,
 * language and access token from DriverPreferenceManager at call time, adds its own fields plus
 * fixed "v", "app" and "app_id" values, and hands the JSON text to a StringBodyRequest on the
 * app-wide request queue. Nothing is returned; results arrive only through the caller's listener
 * and error listener. One shared instance is reached through getInstance.
 */
package app.driver;

import app.api.ApiEndpoints;
import app.core.ApiConfig;
import app.core.AppState;
import com.android.volley.Request;
import com.android.volley.Response;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import app.request.StringBodyRequest;

import org.json.JSONObject;

/**
 * Holds no fields, so every call builds its body from the preference values current at that
 * moment.
 */
public class DriverRequests {

    /**
     * The instance is created when SingletonHolder is first touched, which is the first call here.
     */
    public static DriverRequests getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void sendDriverMisc(String driver_misc, Response.Listener onResponse, Response.ErrorListener onErrorResponse) {
        // Plain concatenation adds no separator, so the slash must already be in the base URL or
        // in the path.
        String url = ApiConfig.getInstance().getApiUrl() + ApiEndpoints.addPaymeDriverAuthPath;
        JSONObject jsonObject = new JSONObject();
        try {
            // If getDriverItem() returns null, the resulting exception is caught below and the
            // request is still sent with whatever fields were put so far, for example "{}" when
            // this first put fails.
            jsonObject.put("did", DriverPreferenceManager.getInstance().getDriverItem().getId());
            // The "" prefix makes city_id a JSON string whatever getCityId returns, for example 7
            // becomes "7".
            jsonObject.put("city_id", "" + DriverPreferenceManager.getInstance().getDriverItem().getCityId());
            jsonObject.put("driver_misc", driver_misc);
            jsonObject.put("v", String.valueOf(346));
            jsonObject.put("app", "32");
            jsonObject.put("app_id", "32");
            jsonObject.put("lang", DriverPreferenceManager.getInstance().getDriverItem().getLanguageId());
            jsonObject.put("access_token", DriverPreferenceManager.getInstance().getDriverItem().getAccessToken());
        } catch (Exception e) {
            // Execution carries on past the catch, so a failed put never stops the request from
            // being queued.
            e.printStackTrace();
        }
        StringBodyRequest stringBodyRequest = new StringBodyRequest(Request.Method.POST, url, jsonObject.toString(), onResponse, onErrorResponse);
        AppState.getInstance().getRequestQueue().add(stringBodyRequest);
    }

    /**
     * Same common fields as sendDriverMisc, but carries driver_auth_id instead of driver_misc.
     */
    public void sendDriverAuthId(String driverAuthId, Response.Listener onResponse, Response.ErrorListener onErrorResponse) {
        String url = ApiConfig.getInstance().getApiUrl() + ApiEndpoints.removePaymeDriverAuthPath;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("did", DriverPreferenceManager.getInstance().getDriverItem().getId());
            jsonObject.put("city_id", "" + DriverPreferenceManager.getInstance().getDriverItem().getCityId());
            jsonObject.put("driver_auth_id", driverAuthId);
            jsonObject.put("v", String.valueOf(346));
            jsonObject.put("app", "32");
            jsonObject.put("app_id", "32");
            jsonObject.put("lang", DriverPreferenceManager.getInstance().getDriverItem().getLanguageId());
            jsonObject.put("access_token", DriverPreferenceManager.getInstance().getDriverItem().getAccessToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
        StringBodyRequest stringBodyRequest = new StringBodyRequest(Request.Method.POST, url, jsonObject.toString(), onResponse, onErrorResponse);
        AppState.getInstance().getRequestQueue().add(stringBodyRequest);
    }

    /**
     * Carries both driver_auth_id and driver_misc, posted to a third endpoint path.
     */
    public void sendDriverAuthAndMisc(String driverAuthId, String driver_misc, Response.Listener onResponse, Response.ErrorListener onErrorResponse) {
        String url = ApiConfig.getInstance().getApiUrl() + ApiEndpoints.editPaymeDriverAuthPath;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("did", DriverPreferenceManager.getInstance().getDriverItem().getId());
            jsonObject.put("city_id", "" + DriverPreferenceManager.getInstance().getDriverItem().getCityId());
            jsonObject.put("driver_auth_id", driverAuthId);
            jsonObject.put("driver_misc", driver_misc);
            jsonObject.put("v", String.valueOf(346));
            jsonObject.put("app", "32");
            jsonObject.put("app_id", "32");
            jsonObject.put("lang", DriverPreferenceManager.getInstance().getDriverItem().getLanguageId());
            jsonObject.put("access_token", DriverPreferenceManager.getInstance().getDriverItem().getAccessToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
        StringBodyRequest stringBodyRequest = new StringBodyRequest(Request.Method.POST, url, jsonObject.toString(), onResponse, onErrorResponse);
        AppState.getInstance().getRequestQueue().add(stringBodyRequest);
    }

    /**
     * Being abstract, it can't be instantiated; it exists only so that INSTANCE is created on
     * first access.
     */
    private static abstract class SingletonHolder {
        public static DriverRequests INSTANCE = new DriverRequests();
    }
}
