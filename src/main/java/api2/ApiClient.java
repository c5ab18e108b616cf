/*
 * Builds POST requests to payment and driver-linkage endpoints and adds them to the app's shared
 * request queue; replies reach only the listeners the caller passes in. Each method joins the
 * configured base URL with an endpoint path, fills parameters with the stored driver's id,
 * language and access token plus fixed version and app values, and hands them to a request object.
 * One method sends a JSON string body; the other three send a form parameter map. A single
 * instance is reached through getInstance.
 */
package api2;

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

public class ApiClient {

    /**
     * The first call loads SingletonHolder, which creates the instance; every later call returns
     * that same object.
     */
    public static ApiClient getInstance() {
        return SingletonHolder.instance;
    }

    public void requestCardPayment(String amount, String bid, Response.Listener listener, Response.ErrorListener errorListener) {
        String url = ApiConfig.getInstance().getApiUrl() + ApiEndpoints.requestCardPaymentPath;
        Map<String, String> params = new HashMap<>();
        // Driver values are read from the preference manager each time a method runs, so a request
        // carries whatever driver is stored at that moment.
        params.put("did", DriverPreferenceManager.getInstance().getDriverItem().getId());
        params.put("amount", amount);
        params.put("bid", bid);
        // The version and both app values are fixed and sent identically by all four methods in
        // this class.
        params.put("v", String.valueOf(346));
        params.put("app", "32");
        params.put("app_id", "32");
        params.put("lang", DriverPreferenceManager.getInstance().getDriverItem().getLanguageId());
        params.put("access_token", DriverPreferenceManager.getInstance().getDriverItem().getAccessToken());

        // Nothing goes out until the queue runs the request; the outcome arrives through listener
        // or errorListener.
        MapPostRequest request = new MapPostRequest(Request.Method.POST, url, params, listener, errorListener);
        AppState.getInstance().getRequestQueue().add(request);
    }

    public void removeOctopusDriverAuth(String driverAuthId, Response.Listener listener, Response.ErrorListener errorListener) {
        String url = ApiConfig.getInstance().getApiUrl() + ApiEndpoints.removeOctopusDriverAuthPath;
        // Unlike the other methods, parameters go into a JSONObject that is serialized below and
        // sent as the request's string body.
        JSONObject params = new JSONObject();
        // JSONObject.put declares a checked JSONException; it is caught and printed, and the
        // request is still sent with the keys added before the failure.
        try {
            params.put("did", DriverPreferenceManager.getInstance().getDriverItem().getId());
            // Concatenation with an empty string turns the city id into a String, so it is sent as
            // a JSON string value.
            params.put("city_id", "" + DriverPreferenceManager.getInstance().getDriverItem().getCityId());
            params.put("driver_auth_id", driverAuthId);
            params.put("v", String.valueOf(346));
            params.put("app", "32");
            params.put("app_id", "32");
            params.put("lang", DriverPreferenceManager.getInstance().getDriverItem().getLanguageId());
            params.put("access_token", DriverPreferenceManager.getInstance().getDriverItem().getAccessToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
        StringBodyRequest request = new StringBodyRequest(Request.Method.POST, url, params.toString(),
                listener, errorListener);
        AppState.getInstance().getRequestQueue().add(request);
    }

    public void requestDriverLinkage(Response.Listener dataListener, Response.ErrorListener errorListener) {
        // Sends only the common driver and app parameters, with nothing specific to this request.
        String url = ApiConfig.getInstance().getApiUrl() + ApiEndpoints.requestDriverLinkagePath;
        Map<String, String> params = new HashMap<>();
        params.put("did", DriverPreferenceManager.getInstance().getDriverItem().getId());
        params.put("v", String.valueOf(346));
        params.put("app", "32");
        params.put("app_id", "32");
        params.put("lang", DriverPreferenceManager.getInstance().getDriverItem().getLanguageId());
        params.put("access_token", DriverPreferenceManager.getInstance().getDriverItem().getAccessToken());

        MapPostRequest request = new MapPostRequest(Request.Method.POST, url, params, dataListener, errorListener);
        AppState.getInstance().getRequestQueue().add(request);
    }

    public void linkMerchantAccount(String driverHash, String accountReference, Response.Listener listener, Response.ErrorListener errorListener) {
        String url = ApiConfig.getInstance().getApiUrl() + ApiEndpoints.updateDriverLinkagePath;
        Map<String, String> params = new HashMap<>();
        params.put("did", DriverPreferenceManager.getInstance().getDriverItem().getId());
        // The caller's driverHash and accountReference are sent under the keys hashed_driver_id
        // and mertAccRef.
        params.put("hashed_driver_id", driverHash);
        params.put("mertAccRef", accountReference);
        params.put("v", String.valueOf(346));
        params.put("app", "32");
        params.put("app_id", "32");
        params.put("lang", DriverPreferenceManager.getInstance().getDriverItem().getLanguageId());
        params.put("access_token", DriverPreferenceManager.getInstance().getDriverItem().getAccessToken());

        MapPostRequest request = new MapPostRequest(Request.Method.POST, url, params, listener, errorListener);
        AppState.getInstance().getRequestQueue().add(request);
    }

    /**
     * Holder for the single instance; the JVM initialises its static field once, when getInstance
     * first touches this class.
     */
    private abstract static class SingletonHolder {
        public static ApiClient instance = new ApiClient();
    }
}
