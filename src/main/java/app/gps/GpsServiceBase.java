/*
 * Takes location fixes handed down by the scheduled base service and uploads each usable one
 * through LocationUploader. A fresh SendGpsListener serves as both the success and the error
 * callback. A reply is logged to analytics and then parsed with Gson into a ResponseStatus. A null
 * parse result, or an error whose text contains "404 Page Not Found", calls
 * AppState.setHidden(false). Exceptions in both callbacks are caught and printed, and those in
 * handleResponse are also recorded.
 */
package app.gps;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.teldevik.model.ResponseStatus;

import app.core.AppState;
import uploads.LocationUploader;
import app.core.Formats;
import app.util.AnalyticsTracker;

import org.json.JSONObject;

import android.location.Location;

public abstract class GpsServiceBase extends GpsTimerService {

    /**
     * Uploads one fix for the ride bid (null when no ride is active). Fixes at exactly zero
     * latitude or longitude are dropped.
     */
    @Override
    protected void handleLocation(Location location, String bid) {
        // A null location is skipped as well, so no listener is created. The != 0 tests only
        // reject an exact 0.0; a value of 0.0001 passes.
        if (location != null && location.getLatitude() != 0 && location.getLongitude() != 0) {
            // Passed twice because the one object implements both Volley listener interfaces.
            SendGpsListener listener = new SendGpsListener();
            LocationUploader.getInstance().uploadLocation(location, bid, listener, listener);
        }
    }

    protected class SendGpsListener implements Response.Listener<JSONObject>, Response.ErrorListener {

        @Override
        public void onResponse(JSONObject response) {
            handleResponse(response);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            try {

                // Matches on the error's toString text, so a 404 reported with different wording
                // leaves the hidden flag unchanged.
                if (error.toString().contains("404 Page Not Found")) {
                    AppState.getInstance().setHidden(false);
                    return;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Handles response from send gps.
         *
         * @param response to handle
         */
        public void handleResponse(JSONObject response) {
            try {

                try {
                    AnalyticsTracker.getInstance().logMessage("SendGpsListener");
                    // Logged before parsing, so even replies that fail to parse reach the
                    // analytics log.
                    AnalyticsTracker.getInstance().logMessage(response.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                ResponseStatus responseStatus = Formats.gson.fromJson(response.toString(), ResponseStatus.class);
                if (responseStatus == null) {
                    AppState.getInstance().setHidden(false);
                    return;
                }

                // If getStatus_code() returns null, this equals call throws, and the outer catch
                // records the exception.
                if (responseStatus.getStatus_code().equals("2001")) {
                } else if (responseStatus.getStatus_code().equals("2002")) {
                } else if (responseStatus.getStatus_code().equals("2003")) {
                } else if (responseStatus.getStatus_code().equals("2004")) {
                } else if (responseStatus.getStatus_code().equals("2005")) {
                }

            } catch (Exception e) {
                // Recording happens only for failures inside this outer try; logging failures are
                // caught earlier and only printed.
                AnalyticsTracker.getInstance().recordException2(e);
                e.printStackTrace();
            }
        }

    }

}
