package app.uber;

import app.api.ApiEndpoints;
import app.core.ApiConfig;
import app.core.AppState;
import app.request.MapPostRequest;

import com.android.volley.Request;
import com.android.volley.Response;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Links the signed-in driver's Uber account: posts the authorization code from the Uber sign-in
 * to the server, which redeems it.
 */
public class TortaLorService {

    private abstract static class InstanceHolder {
        public static TortaLorService instance = new TortaLorService();
    }

    public static TortaLorService getInstance() {
        return InstanceHolder.instance;
    }

    public void linkAccount(String authCode, Response.Listener listener, Response.ErrorListener errorListener) {
        Map<String, String> map = new HashMap<>();
        map.put("did", DriverPreferenceManager.getInstance().getDriverItem().getId());
        map.put("code", authCode);
        map.put("v", String.valueOf(346));
        map.put("app", "32");
        map.put("app_id", "32");
        map.put("lang", DriverPreferenceManager.getInstance().getDriverItem().getLanguageId());
        map.put("access_token", DriverPreferenceManager.getInstance().getDriverItem().getAccessToken());
        AppState.getInstance().getRequestQueue().add(new MapPostRequest(Request.Method.POST,
                ApiConfig.getInstance().getApiUrl() + ApiEndpoints.tortaLorAccountPath, map, listener, errorListener));
    }
}
