/*
 * Sends the driver app's login calls through the shared Volley request queue. Both methods read
 * the API base URL from ApiConfig, build a POST body and queue the request. The server's reply or
 * error goes back to the listeners the caller passes in. The login call also sends device details,
 * an app checksum, the configuration version and the list of accessibility services.
 */
package network.api;

import app.util.TextFormatter;
import app.util.DisplayUtils;
import app.util.DeviceUtil;
import app.util.ChecksumUtil;

import android.app.Activity;
import android.os.Build;

import com.android.volley.Request;
import com.android.volley.Response;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.model.LocationItem;

import app.request.MapPostRequest;
import app.request.StringBodyRequest;

import app.api.ApiEndpoints;
import app.core.ApiConfig;
import app.core.AppState;
import app.core.Formats;
import app.db.driver.ConfigKeyValueDao;
import app.teldevik.nav.AccessibilityHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ServerApi {
	/**
	 * Holder-class idiom: the JVM creates INSTANCE only the first time getInstance touches this
	 * class.
	 */
	private static abstract class SingletonHolder {
		public static ServerApi INSTANCE = new ServerApi();
	}

	public static ServerApi getInstance() {
		return SingletonHolder.INSTANCE;
	}

	/**
	 * Sends a JSON body with the driver's language and the version number; if a put fails, the
	 * error is only printed and the request still goes out.
	 */
	public void createLoginToken(Response.Listener listener, Response.ErrorListener errorListener) {
		String url = ApiConfig.getInstance().getApiUrl() + ApiEndpoints.createLoginTokenPath;
		JSONObject params = new JSONObject();
		try {
			params.put("lang", DriverPreferenceManager.getInstance().getDriverItem().getLanguageId());
			params.put("v", String.valueOf(346));
		} catch (Exception e) {
			e.printStackTrace();
		}
		StringBodyRequest request = new StringBodyRequest(Request.Method.POST, url, params.toString(), listener,
				errorListener);
		AppState.getInstance().getRequestQueue().add(request);
	}

	public void requestLogin(Activity activity, String driverPhone, String driverPassword, String cityId, String imei,
							 String fcmId, LocationItem location, Response.Listener<String> listener, Response.ErrorListener errorListener) {
		String url = ApiConfig.getInstance().getApiUrl() + ApiEndpoints.driverLoginPath;

		// The token is the phone number followed by the IMEI, and it is AES-encrypted before it
		// goes into user_token.
		String userToken = driverPhone + imei;
		String lat = "";
		String lon = "";
		// collectServices must run before getItems so that the list reflects the current activity.
		AccessibilityHelper.getInstance().collectServices(activity);
		ArrayList servicesData = AccessibilityHelper.getInstance().getItems();
		// With no location, lat and lon stay empty strings and are then passed through
		// formatCoordinate.
		if (location != null) {
			lat = String.valueOf(location.getLatitude());
			lon = String.valueOf(location.getLongitude());
		}

		Map<String, String> param = new HashMap<>();
		param.put("tel", driverPhone);
		param.put("city_id", cityId);
		param.put("imei", imei);
		param.put("pwd", driverPassword);
		param.put("fcm_id", fcmId);
		param.put("lat", DisplayUtils.getInstance().formatCoordinate(lat));
		param.put("lon", DisplayUtils.getInstance().formatCoordinate(lon));
		param.put("user_token", TextFormatter.getInstance().encryptAes(userToken));
		param.put("device_id", DeviceUtil.getInstance().getDeviceId(activity));
		param.put("device_name", "" + Build.MODEL);

		// If the config version cannot be read, the error is printed and the key is left out
		// rather than stopping the login.
		try {
			param.put("db_config_version", ConfigKeyValueDao.getInstance().getConfigVersion());
		} catch (Exception e) {
			e.printStackTrace();
		}

		param.put("crc", Long.toString(ChecksumUtil.getInstance().getCrc(activity)));
		param.put("environment", "r");
		// A null list leaves out the accessibility key; otherwise it is sent as a JSON array
		// string built with Gson.
		if (servicesData != null)
			param.put("accessibility",
					Formats.gson.toJsonTree(servicesData).getAsJsonArray().toString());
		param.put("version", String.valueOf(346));
		param.put("v", String.valueOf(346));
		param.put("app", "32");
		param.put("app_id", "32");
		param.put("lang", DriverPreferenceManager.getInstance().getDriverItem().getLanguageId());
		MapPostRequest request = new MapPostRequest(Request.Method.POST, url, param, listener, errorListener);
		AppState.getInstance().getRequestQueue().add(request);

	}
}
