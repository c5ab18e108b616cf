/*
 * Posts the selected services for one registered item to the API. The JSON body carries the item
 * id, the service id string, a fixed version and the stored driver's language, and the response
 * goes to the caller's listeners.
 */
package app.service.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;

import app.api.ApiEndpoints;
import app.core.ApiConfig;
import app.core.AppState;
import app.request.StringBodyRequest;

import org.json.JSONObject;

public class ServiceListRequester {

    /**
     * The holder class is initialised on the first getInstance call, so INSTANCE is built lazily
     * and only once.
     */
    private abstract static class InstanceHolder {
        public static ServiceListRequester INSTANCE = new ServiceListRequester();

    }

    public static ServiceListRequester getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void sendServiceListRequest(String registerItemId, String selectedServiceIds, Response.Listener successListener, Response.ErrorListener errorListener) {
        String mUrl = ApiConfig.getInstance().getApiUrl() + ApiEndpoints.selectCarDriverPath;
        JSONObject mParam = new JSONObject();
        // A failure while filling the body, such as a null driver item, is only printed; the
        // request still goes out with the fields set before the failure.
        try {
            mParam.put("id", registerItemId);
            mParam.put("service_list", selectedServiceIds);
            mParam.put("v", String.valueOf(346));
            mParam.put("lang", DriverPreferenceManager.getInstance().getDriverItem().getLanguageId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 1 = POST
        StringBodyRequest stringBodyRequest = new StringBodyRequest(Request.Method.POST, mUrl, mParam.toString(), successListener, errorListener);
        AppState.getInstance().getRequestQueue().add(stringBodyRequest);
    }
}
