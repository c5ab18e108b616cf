/*
 * Supplies the Volley callbacks for the suspend and release requests. On a response, each listener
 * logs it to analytics, dismisses the host activity's dialog, and parses the JSON into
 * ResponseStatus with Gson. It finishes the activity when status_code is "200", and otherwise
 * shows a dialog with the code and message. A network error only dismisses the dialog. The two
 * classes differ only in the tag they log.
 */
package app.ui.complaint;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.teldevik.activity.customerService.CustomerServiceDetailActivity;
import com.teldevik.model.ResponseStatus;

import app.core.Formats;
import app.util.AnalyticsTracker;

import org.json.JSONObject;

public abstract class ComplaintReviewBase extends ComplaintDetailSpinners {
    /**
     * Used as both listener and error listener for one suspend request.
     */
    protected class ReviewSuspendListener implements Response.Listener, Response.ErrorListener {
        @Override
        public void onResponse(Object response) {
            // The cast assumes the request delivers a JSONObject.
            handleResponse((JSONObject) response);
        }

        /**
         * A network error dismisses the dialog and shows no message.
         */
        @Override
        public void onErrorResponse(VolleyError error) {
            ((CustomerServiceDetailActivity) getHostActivity()).dismissDialog();
        }

        public void handleResponse(JSONObject response) {
            // Logging sits in its own try, so a failure there still lets the response be handled
            // below.
            try {
                AnalyticsTracker.getInstance().logMessage("ReviewSuspendListener");
                AnalyticsTracker.getInstance().logMessage(response.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The dialog is dismissed before parsing, so a parse failure or a missing status_code,
            // which is caught and only printed, still clears it.
            try {
                ((CustomerServiceDetailActivity) ComplaintReviewBase.this.getHostActivity()).dismissDialog();
                ResponseStatus status = Formats.gson.fromJson(response.toString(), ResponseStatus.class);
                // Any code other than "200" keeps the activity open and shows the code and
                // message; "200" finishes the activity and returns the user to the previous
                // screen.
                if (!status.getStatus_code().equals("200")) {
                    ((CustomerServiceDetailActivity) ComplaintReviewBase.this.getHostActivity()).showMessageDialog(ComplaintReviewBase.this.getResources().getString(2131820863), status.getStatus_code(), status.getMessage(), true, false);
                } else {
                    ComplaintReviewBase.this.getHostActivity().finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Same flow as ReviewSuspendListener for a release request, logged under its own tag.
     */
    protected class ReviewReleaseListener implements Response.Listener, Response.ErrorListener {
        @Override
        public void onResponse(Object response) {
            handleResponse((JSONObject) response);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            ((CustomerServiceDetailActivity) getHostActivity()).dismissDialog();
        }

        public void handleResponse(JSONObject response) {
            try {
                AnalyticsTracker.getInstance().logMessage("ReviewReleaseListener");
                AnalyticsTracker.getInstance().logMessage(response.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                ((CustomerServiceDetailActivity) ComplaintReviewBase.this.getHostActivity()).dismissDialog();
                ResponseStatus status = Formats.gson.fromJson(response.toString(), ResponseStatus.class);
                if (!status.getStatus_code().equals("200")) {
                    ((CustomerServiceDetailActivity) ComplaintReviewBase.this.getHostActivity()).showMessageDialog(ComplaintReviewBase.this.getResources().getString(2131820863), status.getStatus_code(), status.getMessage(), true, false);
                } else {
                    ComplaintReviewBase.this.getHostActivity().finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
