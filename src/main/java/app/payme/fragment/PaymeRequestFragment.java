/*
 * Supplies the two Volley listener types that the Payme auth requests report to, one for adding
 * and one for updating. Both follow the same path: on error they restore the form and show a
 * server-error dialog with the HTTP status, or "404" when there is none. On success they log the
 * reply, restore the form, clear the agreement box and parse the body as a ResponseStatus. A
 * status_code of "200" shows a completion dialog whose confirm button leaves through handleBack;
 * any other code is shown with the server's message.
 */
package app.payme.fragment;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.teldevik.R;
import com.teldevik.activity.payment.payme.PaymeActivity;
import com.teldevik.model.ResponseStatus;

import app.core.Formats;
import app.dialog.AlertDialogFragment;
import app.util.AnalyticsTracker;

import com.android.volley.NetworkResponse;

import org.json.JSONObject;

public abstract class PaymeRequestFragment extends PaymeWebFragment{
    /**
     * Used by submit; the same instance is passed as both success and error listener.
     */
    protected class AddListener implements Response.Listener, Response.ErrorListener {

        @Override
        public void onResponse(Object response) {
            // The response is cast to JSONObject, so the request using this listener must deliver
            // parsed JSON.
            handleResponse((JSONObject) response);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            resultLayout.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.VISIBLE);
            submitButton.setVisibility(View.VISIBLE);

            // Fallback for an error that carries no HTTP reply, such as a timeout or a missing
            // connection; otherwise the real status code replaces it.
            String code = "404";

            NetworkResponse response;
            if (error != null && (response = error.networkResponse) != null) {
                code = String.valueOf(response.statusCode);
            }

            ((PaymeActivity) getBaseActivity()).showMessageDialog(getResources().getString(R.string.general_error_no_internet_text), code, getResources().getString(R.string.general_server_error), true, false);
        }

        public void handleResponse(JSONObject response) {
            // Logging sits in its own try, so a failure there cannot skip the finally block that
            // restores the form and handles the status.
            try {
                AnalyticsTracker.getInstance().logMessage("AddPaymeListener");
                AnalyticsTracker.getInstance().logMessage(response.toString());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    resultLayout.setVisibility(View.GONE);
                    scrollView.setVisibility(View.VISIBLE);
                    closeButton.setVisibility(View.VISIBLE);
                    submitButton.setVisibility(View.VISIBLE);

                    // Unchecking fires the checkbox listener from setupListeners, which resets
                    // agreed, so another submit needs a fresh agreement.
                    agreeCheckBox.setChecked(false);

                    // Re-serializes the JSONObject and maps it with Gson. A reply without
                    // status_code leaves that field null, which makes equals throw into the catch
                    // below, where the exception is recorded.
                    ResponseStatus responseStatus = Formats.gson.fromJson(response.toString(), ResponseStatus.class);
                    if (responseStatus.getStatus_code().equals("200")) {
                        ((PaymeActivity) getBaseActivity()).showDialogWithLevel(getResources().getString(R.string.driver_add_completed),
                                null,
                                0, new AlertDialogFragment.OnAlertClickListener() {
                                    @Override
                                    public void onPositiveClick() {
                                        ((PaymeActivity) getBaseActivity()).handleBack();
                                    }
                                }, getResources().getString(R.string.general_alert_confirm_text), androidx.core.content.ContextCompat.getColor(getBaseActivity(), R.color.sky_04), false, false);

                    } else {
                        ((PaymeActivity) getBaseActivity()).showMessageDialog(getResources().getString(R.string.general_error_no_internet_text), responseStatus.getStatus_code(), responseStatus.getMessage(), true, false);
                    }
                } catch (Exception e) {
                    // Parse or dialog failures are recorded for analytics and printed; the user
                    // then sees only the restored form, with no dialog.
                    AnalyticsTracker.getInstance().recordException2(e);
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Used by submitUpdate; it matches AddListener apart from the analytics tag.
     */
    protected class UpdateListener implements Response.Listener, Response.ErrorListener {

        @Override
        public void onResponse(Object response) {
            handleResponse((JSONObject) response);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            resultLayout.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.VISIBLE);
            submitButton.setVisibility(View.VISIBLE);

            String code = "404";

            NetworkResponse response;
            if (error != null && (response = error.networkResponse) != null) {
                code = String.valueOf(response.statusCode);
            }

            ((PaymeActivity) getBaseActivity()).showMessageDialog(getResources().getString(R.string.general_error_no_internet_text), code, getResources().getString(R.string.general_server_error), true, false);
        }

        public void handleResponse(JSONObject response) {
            try {
                AnalyticsTracker.getInstance().logMessage("UpdatePaymeListener");
                AnalyticsTracker.getInstance().logMessage(response.toString());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    resultLayout.setVisibility(View.GONE);
                    scrollView.setVisibility(View.VISIBLE);
                    closeButton.setVisibility(View.VISIBLE);
                    submitButton.setVisibility(View.VISIBLE);

                    agreeCheckBox.setChecked(false);

                    ResponseStatus responseStatus = Formats.gson.fromJson(response.toString(), ResponseStatus.class);
                    // A successful update shows the same driver_add_completed title as an add.
                    if (responseStatus.getStatus_code().equals("200")) {
                        ((PaymeActivity) getBaseActivity()).showDialogWithLevel(getResources().getString(R.string.driver_add_completed),
                                null,
                                0, new AlertDialogFragment.OnAlertClickListener() {
                                    @Override
                                    public void onPositiveClick() {
                                        ((PaymeActivity) getBaseActivity()).handleBack();
                                    }
                                }, getResources().getString(R.string.general_alert_confirm_text), androidx.core.content.ContextCompat.getColor(getBaseActivity(), R.color.sky_04), false, false);

                    } else {
                        ((PaymeActivity) getBaseActivity()).showMessageDialog(getResources().getString(R.string.general_error_no_internet_text), responseStatus.getStatus_code(), responseStatus.getMessage(), true, false);
                    }
                } catch (Exception e) {
                    AnalyticsTracker.getInstance().recordException2(e);
                    e.printStackTrace();
                }
            }
        }
    }
}
