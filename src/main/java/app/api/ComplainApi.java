package app.api;

import app.core.ApiConfig;
import app.core.AppState;
import app.core.Formats;
import app.request.MapPostRequest;

import com.android.volley.Request;
import com.android.volley.Response;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.model.CustomerServiceItem;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Complaint calls: a driver's complaint about an order, and the review of a customer's complaint
 * (lock before contacting, then suspend or release).
 */
public class ComplainApi {

    private static abstract class SingletonHolder {
        public static ComplainApi INSTANCE = new ComplainApi();
    }

    public static ComplainApi getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private Map<String, String> driverParams() {
        Map<String, String> params = new HashMap<>();
        params.put("did", DriverPreferenceManager.getInstance().getDriverItem().getId());
        params.put("city_id", DriverPreferenceManager.getInstance().getDriverItem().getCityId());
        params.put("access_token", DriverPreferenceManager.getInstance().getDriverItem().getAccessToken());
        params.put("lang", DriverPreferenceManager.getInstance().getDriverItem().getLanguageId());
        params.put("v", String.valueOf(346));
        params.put("app", "32");
        params.put("app_id", "32");
        return params;
    }

    private void post(String path, Map<String, String> params, Response.Listener listener, Response.ErrorListener errorListener) {
        MapPostRequest request = new MapPostRequest(Request.Method.POST, ApiConfig.getInstance().getApiUrl() + path, params, listener, errorListener);
        AppState.getInstance().getRequestQueue().add(request);
    }

    public void addComplain(String bid, String complainTypeId, String complainDesc, Response.Listener listener, Response.ErrorListener errorListener) {
        Map<String, String> params = driverParams();
        params.put("bid", bid);
        params.put("complain_type_id", complainTypeId);
        params.put("complain_desc", complainDesc);
        post(ApiEndpoints.addDriverComplainPath, params, listener, errorListener);
    }

    public void lockComplain(CustomerServiceItem item, Response.Listener listener, Response.ErrorListener errorListener) {
        Map<String, String> params = driverParams();
        params.put("id", item.getId());
        params.put("bid", item.getBid());
        post(ApiEndpoints.getUserComplainReviewLockPath, params, listener, errorListener);
    }

    public void suspendComplain(String id, String suspendReasonType, String suspendReason, Date suspendDate, Response.Listener listener, Response.ErrorListener errorListener) {
        Map<String, String> params = driverParams();
        params.put("id", id);
        params.put("suspend_reason_type", suspendReasonType);
        params.put("suspend_reason", suspendReason);
        params.put("suspend_date", Formats.dateFormat.format(suspendDate));
        post(ApiEndpoints.updateUserComplainReviewSuspendPath, params, listener, errorListener);
    }

    public void releaseComplain(String id, String suspendReasonType, String suspendReason, Date suspendDate, String releaseReasonType, String releaseReason, Response.Listener listener, Response.ErrorListener errorListener) {
        Map<String, String> params = driverParams();
        params.put("id", id);
        params.put("suspend_reason_type", suspendReasonType);
        params.put("suspend_reason", suspendReason);
        params.put("suspend_date", Formats.dateFormat.format(suspendDate));
        params.put("release_reason_type", releaseReasonType);
        params.put("release_reason", releaseReason);
        post(ApiEndpoints.updateUserComplainReviewReleasePath, params, listener, errorListener);
    }
}
