package location;

import android.location.Location;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.teldevik.model.ResponseStatus;

import org.json.JSONObject;

import app.core.AppState;
import app.core.Formats;
import app.util.AnalyticsTracker;

import uploads.LocationUploader;

public abstract class UploadingLocationService extends FusedLocationService {

    @Override
    protected void sendLocation(Location location, String bid) {
        // Null locations and fixes at exactly zero latitude or longitude are dropped without any
        // upload.
        if (location != null && location.getLatitude() != 0 && location.getLongitude() != 0) {
            LocationUploadListener listener = new LocationUploadListener();
            LocationUploader.getInstance().uploadLocation(location, bid, listener, listener);
        }
    }

    /**
     * One listener instance serves as both the success and the error handler for a single upload.
     */
    public class LocationUploadListener implements Response.Listener, Response.ErrorListener {

        @Override
        public void onResponse(Object response) {
            // The cast assumes a JSONObject response. Any other type throws here, outside
            // handleResponse's catch.
            JSONObject jObj = (JSONObject) response;
            handleResponse(jObj);
        }

        @Override
        public void onErrorResponse(final VolleyError error) {
            try {
                String resErr = error.toString();
                // Only an error whose text contains that 404 message clears the hidden flag. Other
                // errors are ignored.
                if (resErr.contains("404 Page Not Found"))
                    AppState.getInstance().setHidden(false);
            } catch (Exception error1) {
                error1.printStackTrace();
            }
        }

        public void handleResponse(JSONObject jObj) {
            try {
                try {
                    AnalyticsTracker.getInstance().logMessage("OneTimeLocation Listener");
                    AnalyticsTracker.getInstance().logMessage(jObj.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Any exception from parsing or from the status checks below reaches the outer
                // catch, which records it to analytics and prints it.
                ResponseStatus response = Formats.gson.fromJson(jObj.toString(), ResponseStatus.class);
                if (response == null) {
                    AppState.getInstance().setHidden(false);
                }
                if (response.getStatus_code().equals("2001")) {

                } else if (response.getStatus_code().equals("2002")) {

                } else if (response.getStatus_code().equals("2003")) {

                } else if (response.getStatus_code().equals("2004")) {

                } else if (response.getStatus_code().equals("2005")) {

                }

            } catch (Exception e) {
                AnalyticsTracker.getInstance().recordException2(e);
                e.printStackTrace();
            }
        }


    }

}
