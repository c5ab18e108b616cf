package location;

import android.app.Activity;
import android.location.Location;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.model.DriverItem;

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
 * Sends the driver's position to the GPS update endpoint (once per ride id, or without one) and the
 * logout notice to the driver logout endpoint; replies go to the listeners passed in.
 */
public class LocationUploader {

    private abstract static class InstanceHolder {
        public static final LocationUploader instance = new LocationUploader();
    }

    public static LocationUploader getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Posts lat/lng, bearing and the current time to gpsUpdateDriverPath; bid is sent only when set.
     */
    public void uploadLocation(Location location, String bid,
                               Response.Listener listener, Response.ErrorListener errorListener) {
        String url = ApiConfig.getInstance().getApiUrl() + ApiEndpoints.gpsUpdateDriverPath;

        DriverItem driver = DriverPreferenceManager.getInstance().getDriverItem();
        Map<String, String> params = new HashMap<>();
        params.put("did", driver.getId());
        if (!TextUtils.isEmpty(bid)) {
            params.put("bid", bid);
        }
        params.put("lat", DisplayUtils.getInstance().formatCoordinate(location.getLatitude()));
        params.put("lng", DisplayUtils.getInstance().formatCoordinate(location.getLongitude()));
        params.put("bearing", String.valueOf(location.getBearing()));
        params.put("t", Formats.dateTimeSecondFormat.format(DateUtils.getInstance().getNow()));
        putCommon(params, driver);

        AppState.getInstance().getRequestQueue().add(
                new MapPostRequest(Request.Method.POST, url, params, listener, errorListener));
    }

    /**
     * Posts the driver id to driverLogoutPath, telling the server this driver has gone offline.
     */
    public void sendRequest(Activity activity, String driverId,
                            Response.Listener listener, Response.ErrorListener errorListener) {
        String url = ApiConfig.getInstance().getApiUrl() + ApiEndpoints.driverLogoutPath;

        DriverItem driver = DriverPreferenceManager.getInstance().getDriverItem();
        Map<String, String> params = new HashMap<>();
        params.put("did", driverId);
        putCommon(params, driver);

        AppState.getInstance().getRequestQueue().add(
                new MapPostRequest(Request.Method.POST, url, params, listener, errorListener));
    }

    private void putCommon(Map<String, String> params, DriverItem driver) {
        params.put("v", String.valueOf(346));
        params.put("app", "32");
        params.put("app_id", "32");
        params.put("lang", driver.getLanguageId());
        params.put("access_token", driver.getAccessToken());
    }
}
