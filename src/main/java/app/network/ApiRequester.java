/*
 * Singleton that posts a request for a driver's books. It builds a string map from the stored
 * driver item (id, language, access token), the current time formatted to seconds, fixed version
 * and app fields, and the optional bid, then adds the request to the shared Volley queue. The
 * caller's listeners receive the response or error.
 */
package app.network;

import app.api.ApiEndpoints;
import app.core.ApiConfig;
import app.core.AppState;
import app.core.Formats;
import app.request.MapPostRequest;
import app.util.DateUtils;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;

import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;

import java.util.HashMap;
import java.util.Map;

public class ApiRequester {

    /**
     * The holder class is initialized on first access, so the single instance is created the first
     * time this runs.
     */
    public static ApiRequester getInstance() {
        return ApiRequester.SingletonHolder.INSTANCE;
    }

    public void getDriverBooks(String bid, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = ApiConfig.getInstance().getApiUrl() + ApiEndpoints.driverBookPath;
        // The timestamp is taken when the request is built, not when the queue actually sends it.
        final String appDate = Formats.dateTimeSecondFormat.format(DateUtils.getInstance().getNow());
        Map<String, String> map = new HashMap();
        map.put("did", DriverPreferenceManager.getInstance().getDriverItem().getId());
        // Volley refuses a null value in the form, so an empty bid is left out.
        if (!TextUtils.isEmpty(bid)) {
            map.put("bid", bid);
        }
        map.put("v", String.valueOf(346));
        map.put("app", "32");
        map.put("app_id", "32");
        map.put("app_date", appDate);
        // Each line fetches the driver item again, and all of them need a non-null item, or the
        // call throws before anything is queued.
        map.put("lang", DriverPreferenceManager.getInstance().getDriverItem().getLanguageId());
        map.put("access_token", DriverPreferenceManager.getInstance().getDriverItem().getAccessToken());
        MapPostRequest stringRequest = new MapPostRequest(Request.Method.POST, url, map, listener, errorListener);
        // Volley sends the request asynchronously, so this method returns before either listener
        // is called.
        AppState.getInstance().getRequestQueue().add(stringRequest);
    }


    private static abstract class SingletonHolder {
        public static ApiRequester INSTANCE = new ApiRequester();
    }
}
