package auth;

import com.android.volley.Request;
import com.android.volley.Response;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;

import app.request.StringBodyRequest;

import app.api.ApiEndpoints;
import app.core.ApiConfig;
import app.core.AppState;

import org.json.JSONObject;

/**
 * Sends the WeChat Pay authorisation (the query the WeChat callback returned) for the stored
 * driver, as a JSON body.
 */
public class WeChatAuthRequestSender {
    public static WeChatAuthRequestSender getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static abstract class InstanceHolder {
        public static WeChatAuthRequestSender INSTANCE = new WeChatAuthRequestSender();
    }

    public void addWeChatAuth(String query, Response.Listener responseListener, Response.ErrorListener errorListener) {
        String URL = ApiConfig.getInstance().getApiUrl() + ApiEndpoints.addWechatDriverAuthPath;
        JSONObject postJsonObject = new JSONObject();
        try {
            postJsonObject.put("did", DriverPreferenceManager.getInstance().getDriverItem().getId());
            postJsonObject.put("city_id", "" + DriverPreferenceManager.getInstance().getDriverItem().getCityId());
            postJsonObject.put("query", query);
            postJsonObject.put("v", String.valueOf(346));
            postJsonObject.put("app", "32");
            postJsonObject.put("app_id", "32");
            postJsonObject.put("lang", DriverPreferenceManager.getInstance().getDriverItem().getLanguageId());
            postJsonObject.put("access_token", DriverPreferenceManager.getInstance().getDriverItem().getAccessToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
        StringBodyRequest request = new StringBodyRequest(Request.Method.POST, URL, postJsonObject.toString(), responseListener, errorListener);
        AppState.getInstance().getRequestQueue().add(request);
    }
}
