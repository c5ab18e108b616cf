/*
 * Builds a form-parameter map from a registration item plus device and preference data, and queues
 * it as a POST to the driver registration endpoint. The reply goes to the listeners the caller
 * supplies. Instances come from one holder-class singleton that is created lazily.
 */
package app.registration;

import app.api.ApiEndpoints;
import app.core.ApiConfig;
import app.core.AppState;
import app.request.MapPostRequest;
import app.util.DeviceUtil;

import android.app.Activity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.model.RegisterItem;

import java.util.HashMap;
import java.util.Map;

public class RegisterService {

    /**
     * The nested holder class is loaded on the first getInstance call, so the shared instance is
     * created then, under the JVM's class-initialization locking.
     */
    private static abstract class SingletonHolder {
        public static RegisterService instance = new RegisterService();
    }

    public static RegisterService getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Returns before any network result. The outcome arrives later through responseListener or
     * errorListener once the shared request queue runs the request.
     */
    public void register(Activity activity, RegisterItem registerItem, Response.Listener responseListener, Response.ErrorListener errorListener) {
        String apiUrl = ApiConfig.getInstance().getApiUrl() + ApiEndpoints.driverRegPath;

        Map<String, String> params = new HashMap<>();
        params.put("tel", registerItem.getTel());
        params.put("imei", registerItem.getImei());
        params.put("device_id", DeviceUtil.getInstance().getDeviceId(activity));
        params.put("pwd", registerItem.getPwd());
        params.put("ct", registerItem.getCt());
        params.put("city_id", registerItem.getCity_id());
        params.put("fcm_id", registerItem.getFcm_id());
        params.put("referrer", registerItem.getReferrer());
        params.put("v", String.valueOf(346));
        params.put("app", "32");
        params.put("app_id", "32");
        params.put("lang", DriverPreferenceManager.getInstance().getDriverItem().getLanguageId());

        // method 1 is a POST request
        MapPostRequest jsonRequest = new MapPostRequest(Request.Method.POST, apiUrl, params, responseListener, errorListener);
        AppState.getInstance().getRequestQueue().add(jsonRequest);
    }

}
