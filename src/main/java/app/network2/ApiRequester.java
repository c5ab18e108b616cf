/*
 * Sends a driver-side verification request to the server. postRequest fills a string map with the
 * caller's nonce, an optional token and error message, fixed client fields and the stored driver's
 * language, id and access token. It wraps the map in a MapPostRequest with the caller's listeners
 * and adds it to the shared request queue from AppState. The caller learns the outcome only
 * through those listeners.
 */
package app.network2;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;

import java.util.HashMap;
import java.util.Map;

import app.core.AppState;
import app.api.ApiEndpoints;
import app.core.ApiConfig;
import app.request.MapPostRequest;

/**
 * ApiRequester builds and queues a POST request carrying the nonce, the optional token
 * and error message, and the current driver session.
 */
public class ApiRequester {
    /**
     * The holder class is initialised on the first getInstance call, so the single instance is
     * created lazily and the JVM's class initialisation handles thread safety.
     */
    private static class InstanceHolder {
        public static ApiRequester INSTANCE = new ApiRequester();
    }

    public static ApiRequester getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void postRequest(String token, String nonce, String errorMessage,
                            Response.Listener listener,
                            Response.ErrorListener errorListener) {
        // The base URL and path are joined with no separator added, so one of them must already
        // carry the slash.
        final String url = ApiConfig.getInstance().getApiUrl() + ApiEndpoints.integrityVerifyPath;

        final Map<String, String> request = new HashMap<>();
        request.put("nonce", nonce);
        // A null or empty token is left out of the map rather than sent as an empty value, and the
        // error message below follows the same rule.
        if (!TextUtils.isEmpty(token)) {
            request.put("token", token);
        }
        if (!TextUtils.isEmpty(errorMessage)) {
            request.put("error_message", errorMessage);
        }
        request.put("platform", "android");
        request.put("v", String.valueOf(346));
        request.put("app", "32");
        request.put("app_id", "32");
        // The session fields are read from the stored driver record at the moment of the call, so
        // the request carries whichever driver is stored then.
        request.put("lang", DriverPreferenceManager.getInstance().getDriverItem().getLanguageId());
        request.put("did", DriverPreferenceManager.getInstance().getDriverItem().getId());
        request.put("access_token", DriverPreferenceManager.getInstance().getDriverItem().getAccessToken());

        final MapPostRequest mapPostRequest = new MapPostRequest(
                Request.Method.POST, url, request, listener, errorListener);

        // Adding to the queue only schedules the request, so this method returns before any
        // response arrives.
        AppState.getInstance().getRequestQueue().add(mapPostRequest);
    }
}
