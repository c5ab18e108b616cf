/*
 * Builds network requests and puts them on the request queue held by AppState, reached through one
 * lazily created shared instance. fetch sends a plain GET to any URL. getConfigSqliteMeta posts
 * the signed-in driver's id, language and access token, plus fixed fields, to the config endpoint.
 * Both return at once and report only through the listeners passed in.
 */
package app.api3;

import com.android.volley.Request;
import com.android.volley.Response;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;

import java.util.HashMap;
import java.util.Map;

import app.api.ApiEndpoints;
import app.core.ApiConfig;
import app.core.AppState;
import app.request.MapPostRequest;
import app.network.SimpleRequest;

public class ApiService {

    /**
     * The JVM initializes this holder, and so creates the instance, on the first getInstance call.
     */
    private static abstract class InstanceHolder {
        public static ApiService instance = new ApiService();
    }

    public static ApiService getInstance() {
        return ApiService.InstanceHolder.instance;
    }

    public void fetch(
            String url,
            Response.Listener listener,
            Response.ErrorListener errorListener
    ) {
        SimpleRequest request = new SimpleRequest(
                Request.Method.GET,
                url,
                listener,
                errorListener
        );
        AppState.getInstance().getRequestQueue().add(
                request
        );
    }

    public void getConfigSqliteMeta(
            Response.Listener listener,
            Response.ErrorListener errorListener
    ) {
        String url = ApiConfig.getInstance().getApiUrl() + ApiEndpoints.configSqlitePath;
        // Three values come from the stored driver item, so getDriverItem must not return null
        // here; user_type, v and app_id are sent as fixed strings.
        Map<String, String> params = new HashMap();
        params.put("user_type", "2");
        params.put("did", DriverPreferenceManager.getInstance().getDriverItem().getId());
        params.put("lang", DriverPreferenceManager.getInstance().getDriverItem().getLanguageId());
        params.put("access_token", DriverPreferenceManager.getInstance().getDriverItem().getAccessToken());
        params.put("v", String.valueOf(346));
        params.put("app_id", "32");
        MapPostRequest request = new MapPostRequest(
                Request.Method.POST,
                url,
                params,
                listener,
                errorListener
        );
        AppState.getInstance().getRequestQueue().add(
                request
        );
    }
}
