package request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;

import java.util.HashMap;
import java.util.Map;

import app.api.ApiEndpoints;
import app.core.ApiConfig;
import app.core.AppState;
import app.request.MapPostRequest;

/**
 * Asks for the driver's batch info (status, ban, plan, banners, server time) once the documents
 * have been checked.
 */
public class OrderListFetcher {

    private static abstract class Holder {
        public static final OrderListFetcher INSTANCE = new OrderListFetcher();
    }

    public static OrderListFetcher getInstance() {
        return Holder.INSTANCE;
    }

    public void fetchOrders(Response.Listener listener, Response.ErrorListener errorListener) {
        String url = ApiConfig.getInstance().getApiUrl() + ApiEndpoints.batchInfoPath;
        Map<String, String> map = new HashMap<>();
        map.put("did", DriverPreferenceManager.getInstance().getDriverItem().getId());
        map.put("ct", DriverPreferenceManager.getInstance().getDriverItem().getCt());
        map.put("v", String.valueOf(346));
        map.put("app", "32");
        map.put("app_id", "32");
        map.put("lang", DriverPreferenceManager.getInstance().getDriverItem().getLanguageId());
        map.put("access_token", DriverPreferenceManager.getInstance().getDriverItem().getAccessToken());
        AppState.getInstance().getRequestQueue().add(new MapPostRequest(Request.Method.POST, url, map, listener, errorListener));
    }
}
