package api3;

import com.android.volley.Request;
import com.android.volley.Response;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;

import app.request.StringBodyRequest;

import app.api.ApiEndpoints;
import app.core.ApiConfig;
import app.core.AppState;

import org.json.JSONObject;

public class DriverRequestSender {
    public static DriverRequestSender getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The holder class defers creating the instance until getInstance first runs. Class
     * initialization makes that creation thread-safe.
     */
    private static abstract class InstanceHolder {
        public static DriverRequestSender INSTANCE = new DriverRequestSender();
    }

    public void getDriverAuth(Response.Listener responseListener, Response.ErrorListener errorListener) {
        String URL = ApiConfig.getInstance().getApiUrl() + ApiEndpoints.getDriverAuthPath;
        JSONObject postJsonObject = new JSONObject();
        // If a put or a preference read throws, the exception is only printed. The request is
        // still sent with the fields added so far.
        try {
            postJsonObject.put("did", DriverPreferenceManager.getInstance().getDriverItem().getId());
            // city_id is sent as a string by concatenation. lang and access_token go in as
            // returned.
            postJsonObject.put("city_id", "" + DriverPreferenceManager.getInstance().getDriverItem().getCityId());
            postJsonObject.put("driver_auth_id", "-1");
            postJsonObject.put("auth_type", "-1");
            postJsonObject.put("auth_id", "-1");
            postJsonObject.put("notification_id", "-1");
            postJsonObject.put("version", "-1");
            postJsonObject.put("driver_name", "-1");
            postJsonObject.put("driver_email", "-1");
            postJsonObject.put("driver_misc", "-1");
            postJsonObject.put("driver_misc2", "-1");
            postJsonObject.put("v", String.valueOf(346));
            postJsonObject.put("app", "32");
            postJsonObject.put("app_id", "32");
            postJsonObject.put("lang", DriverPreferenceManager.getInstance().getDriverItem().getLanguageId());
            postJsonObject.put("access_token", DriverPreferenceManager.getInstance().getDriverItem().getAccessToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // method 1 = POST
        StringBodyRequest request = new StringBodyRequest(Request.Method.POST, URL, postJsonObject.toString(), responseListener, errorListener);
        // Queued asynchronously. The listeners run when the request completes or fails.
        AppState.getInstance().getRequestQueue().add(request);
    }
}
