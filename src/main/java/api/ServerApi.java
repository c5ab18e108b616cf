/*
 * Builds JSON bodies for two POST calls, one to the integrity-challenge endpoint and one to the
 * JWT authorization endpoint, and queues them on the shared Volley request queue from AppState.
 * Both bodies carry the same fixed client fields plus the driver's language, ID and access token
 * read from DriverPreferenceManager. Responses and failures go straight to the caller's listeners.
 * A single instance is reached through getInstance.
 */
package api;

import android.text.TextUtils;

import app.api.ApiEndpoints;
import app.core.ApiConfig;
import app.core.AppState;

import com.android.volley.Request;
import com.android.volley.Response;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;

import app.request.StringBodyRequest;

import org.json.JSONObject;

/**
 * Wrapper Clase para solicitudes API al servidor.
 */
public class ServerApi {
    /**
     * The JVM initializes the nested Holder class on first access, so the instance is created on
     * the first call here.
     */
    public static ServerApi getInstance() {
        return Holder.instance;
    }

    public void sendConfigRequest(Response.Listener listener,
                                  Response.ErrorListener errorListener) {

        String requestUrl = ApiConfig.getInstance().getApiUrl() + ApiEndpoints.integrityChallengeTestPath;

        JSONObject obj = new JSONObject();
        // Any exception while filling the body, including one from reading the driver item, is
        // only printed. Fields put before it stay, and the request is still sent.
        try {
            obj.put("platform", "android");
            obj.put("v", String.valueOf(346));
            obj.put("app", "32");
            obj.put("lang", DriverPreferenceManager.getInstance().getDriverItem().getLanguageId());
            obj.put("did", DriverPreferenceManager.getInstance().getDriverItem().getId());
            obj.put("access_token", DriverPreferenceManager.getInstance().getDriverItem().getAccessToken());
        } catch (Exception e) {
            e.printStackTrace();
        }

        StringBodyRequest request = new StringBodyRequest(
                Request.Method.POST,
                requestUrl,
                obj.toString(),
                listener,
                errorListener);
        AppState.getInstance().getRequestQueue().add(request);
    }

    public void sendLoginRequest(
            String integrityResult,
            String fcmToken,
            String nonce,
            String error,
            Response.Listener listener,
            Response.ErrorListener errorListener) {

        String requestUrl = ApiConfig.getInstance().getApiUrl() +ApiEndpoints.jwtAuthorizationPath;

        JSONObject obj = new JSONObject();
        try {
            obj.put("nonce", nonce);

            // TextUtils.isEmpty is true for both null and empty strings, so each optional field is
            // left out of the body rather than sent blank. The nonce above is put unconditionally.
            if (!TextUtils.isEmpty(integrityResult)) {
                obj.put("login_integrity_id", integrityResult);
            }
            if (!TextUtils.isEmpty(fcmToken)) {
                obj.put("token", fcmToken);
            }
            if (!TextUtils.isEmpty(error)) {
                obj.put("error_message", error);
            }
            obj.put("platform", "android");
            obj.put("v", String.valueOf(346));
            obj.put("app", "32");
            obj.put("lang", DriverPreferenceManager.getInstance().getDriverItem().getLanguageId());
            obj.put("did", DriverPreferenceManager.getInstance().getDriverItem().getId());
            obj.put("access_token", DriverPreferenceManager.getInstance().getDriverItem().getAccessToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
        StringBodyRequest request = new StringBodyRequest(
                Request.Method.POST,
                requestUrl,
                obj.toString(),
                listener,
                errorListener);
        AppState.getInstance().getRequestQueue().add(request);
    }

    private static abstract class Holder {
        public static ServerApi instance = new ServerApi();
    }
}
