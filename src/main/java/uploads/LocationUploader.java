package uploads;

import android.app.Activity;
import android.location.Location;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;

import java.util.HashMap;
import java.util.Map;

import app.api.ApiEndpoints;
import app.core.ApiConfig;
import app.core.AppState;
import app.core.Formats;
import app.request.MapPostRequest;
import app.util.DateUtils;
import app.util.DisplayUtils;

/**
 * Uploads the driver's position for one order (bid, or none) to the GPS endpoint, and tells the
 * server when the driver logs out.
 */
public class LocationUploader {

    private static abstract class Holder {
        public static final LocationUploader INSTANCE = new LocationUploader();
    }

    public static LocationUploader getInstance() {
        return Holder.INSTANCE;
    }

    public void uploadLocation(Location location, String bid, Response.Listener listener, Response.ErrorListener errorListener) {
        String url = ApiConfig.getInstance().getApiUrl() + ApiEndpoints.gpsUpdateDriverPath;
        Map<String, String> map = new HashMap<>();
        map.put("did", DriverPreferenceManager.getInstance().getDriverItem().getId());
        // Volley refuses null form values, so a fix with no ride goes without a bid.
        if (!TextUtils.isEmpty(bid)) {
            map.put("bid", bid);
        }
        map.put("lat", DisplayUtils.getInstance().formatCoordinate(location.getLatitude()));
        map.put("lon", DisplayUtils.getInstance().formatCoordinate(location.getLongitude()));
        map.put("app_date", Formats.dateTimeSecondFormat.format(DateUtils.getInstance().getNow()));
        map.put("v", String.valueOf(346));
        map.put("app", "32");
        map.put("app_id", "32");
        map.put("lang", DriverPreferenceManager.getInstance().getDriverItem().getLanguageId());
        map.put("access_token", DriverPreferenceManager.getInstance().getDriverItem().getAccessToken());
        AppState.getInstance().getRequestQueue().add(new MapPostRequest(Request.Method.POST, url, map, listener, errorListener));
    }

    /**
     * Posts the driver id to driverLogoutPath, telling the server this driver has gone offline.
     */
    public void sendRequest(Activity activity, String driverId, Response.Listener listener, Response.ErrorListener errorListener) {
        String url = ApiConfig.getInstance().getApiUrl() + ApiEndpoints.driverLogoutPath;
        Map<String, String> map = new HashMap<>();
        map.put("did", driverId);
        map.put("v", String.valueOf(346));
        map.put("app", "32");
        map.put("app_id", "32");
        map.put("lang", DriverPreferenceManager.getInstance().getDriverItem().getLanguageId());
        map.put("access_token", DriverPreferenceManager.getInstance().getDriverItem().getAccessToken());
        AppState.getInstance().getRequestQueue().add(new MapPostRequest(Request.Method.POST, url, map, listener, errorListener));
    }
}
