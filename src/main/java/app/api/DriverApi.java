package app.api;

import app.core.ApiConfig;
import app.core.AppState;
import app.request.MapPostRequest;

import com.android.volley.Request;
import com.android.volley.Response;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The phone-number calls of the signed-in driver: read the verification status, and ask the server
 * for a verification call. Both post the driver id with the session fields.
 */
public class DriverApi {

    private abstract static class InstanceHolder {
        public static DriverApi instance = new DriverApi();
    }

    public static DriverApi getInstance() {
        return InstanceHolder.instance;
    }

    public void getPhoneStatus(Response.Listener listener, Response.ErrorListener errorListener) {
        post(ApiEndpoints.getHkDriverTelStatusPath, listener, errorListener);
    }

    public void updatePhone(Response.Listener listener, Response.ErrorListener errorListener) {
        post(ApiEndpoints.updateHkDriverTelPath, listener, errorListener);
    }

    private void post(String path, Response.Listener listener, Response.ErrorListener errorListener) {
        Map<String, String> map = new HashMap<>();
        map.put("did", DriverPreferenceManager.getInstance().getDriverItem().getId());
        map.put("v", String.valueOf(346));
        map.put("app", "32");
        map.put("app_id", "32");
        map.put("lang", DriverPreferenceManager.getInstance().getDriverItem().getLanguageId());
        map.put("access_token", DriverPreferenceManager.getInstance().getDriverItem().getAccessToken());
        AppState.getInstance().getRequestQueue().add(new MapPostRequest(Request.Method.POST,
                ApiConfig.getInstance().getApiUrl() + path, map, listener, errorListener));
    }
}
