/*
 * Handles the reply to a card payment request, with one OctopusRequestListener object serving as
 * both success and error listener. An error shows a generic message. A reply is checked for status
 * code "200" before the link in its data is opened through PaymentAppHelper. Every path makes the
 * back image visible and hides progress.
 */
package app.calculator;

import android.view.View;

import app.core.Formats;
import app.teldevik.nav.PaymentAppHelper;
import app.util.AnalyticsTracker;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.teldevik.R;
import com.teldevik.model.OctopusRequestItem;
import com.teldevik.model.ResponseStatus;

import org.json.JSONObject;

public abstract class CalculatorNetworkBase extends CalculatorKeypadBase {

    protected class OctopusRequestListener implements Response.ErrorListener, Response.Listener {
        String amount;
        String itemId;

        public OctopusRequestListener(final String amount, final String itemId) {
            super();
            this.amount = amount;
            this.itemId = itemId;
        }

        @Override
        public void onResponse(final Object response) {
            // The listener interface is raw, so the reply arrives as Object and is cast to
            // JSONObject. Any other type throws ClassCastException here, outside handleResponse's
            // catch.
            handleResponse((JSONObject) response);
        }

        @Override
        public void onErrorResponse(final VolleyError error) {
            backImageView.setVisibility(View.VISIBLE);
            resultLayout.setVisibility(View.GONE);
            progressLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            errorTextView.setText(getString(R.string.error_message));
        }

        // Shows the result of the payment request and opens the returned link
        public void handleResponse(final JSONObject response) {
            // The outer catch turns any failure, such as a missing "data" field or a null status
            // code, into the error panel showing the exception text.
            try {
                try {
                    AnalyticsTracker.getInstance().logMessage("OctopusRequestListener");
                    AnalyticsTracker.getInstance().logMessage(response.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                backImageView.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.GONE);

                ResponseStatus responseStatus = Formats.gson.fromJson(response.toString(), ResponseStatus.class);

                // The status is compared as a string. A non-200 reply shows "code-message", for
                // example "500-" followed by the message, and leaves the result area hidden as
                // submitRequest set it.
                if (!responseStatus.getStatus_code().equals("200")) {
                    errorLayout.setVisibility(View.VISIBLE);
                    errorTextView.setText(responseStatus.getStatus_code() + "-" + responseStatus.getMessage());
                    return;
                }

                resultLayout.setVisibility(View.VISIBLE);

                final String requestUri = Formats.gson.fromJson(response.getString("data"), OctopusRequestItem.class).getUri2();
                PaymentAppHelper.getInstance().openUrl(getHostActivity(), requestUri);
            } catch (Exception e) {
                backImageView.setVisibility(View.VISIBLE);
                resultLayout.setVisibility(View.GONE);
                progressLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                errorTextView.setText(e.toString());
                e.printStackTrace();
            }
        }
    }
}
