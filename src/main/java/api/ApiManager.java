package api;

import app.api.ApiEndpoints;
import app.core.ApiConfig;
import app.core.AppState;
import app.request.MapPostRequest;

import com.android.volley.Request;
import com.android.volley.Response;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.model.DriverOptionItem;

import java.util.HashMap;
import java.util.Map;

/**
 * Saves one driver option (id and value) on the server for the signed-in driver.
 */
public class ApiManager {

    private abstract static class InstanceHolder {
        public static ApiManager instance = new ApiManager();
    }

    public static ApiManager getInstance() {
        return InstanceHolder.instance;
    }

    public void updateDriverOption(DriverOptionItem option, Response.Listener listener, Response.ErrorListener errorListener) {
        Map<String, String> map = new HashMap<>();
        map.put("did", DriverPreferenceManager.getInstance().getDriverItem().getId());
        map.put("option_id", option.getOption_id());
        map.put("option_value", option.getOption_value());
        map.put("v", String.valueOf(346));
        map.put("app", "32");
        map.put("app_id", "32");
        map.put("lang", DriverPreferenceManager.getInstance().getDriverItem().getLanguageId());
        map.put("access_token", DriverPreferenceManager.getInstance().getDriverItem().getAccessToken());
        AppState.getInstance().getRequestQueue().add(new MapPostRequest(Request.Method.POST,
                ApiConfig.getInstance().getApiUrl() + ApiEndpoints.updateDriverOptionPath, map, listener, errorListener));
    }
}
