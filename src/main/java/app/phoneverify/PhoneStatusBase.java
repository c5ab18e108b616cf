/*
 * Handles the two server replies of the verification flow. PhoneStatusListener takes the status
 * polls: a non-200 code shows an error, and a verified flag of "1" saves the verified state, ends
 * the countdown and calls reportVerifyPrompt. UpdatePhoneListener takes the reply to the phone
 * update: it switches from the input panel back to the content view, and on a 200 code dials
 * telVerifyText and starts the countdown whose ticks send the status polls. Both use the view
 * fields and countdown state inherited from the base classes.
 */
package app.phoneverify;

import app.core.Formats;
import app.util.AnalyticsTracker;
import app.util.DeviceUtil;
import com.teldevik.R;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.teldevik.model.ResponseStatus;
import com.teldevik.model.VerifyPhoneItem;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PhoneStatusBase extends CountdownPhoneVerify {

    protected class PhoneStatusListener implements Response.Listener<JSONObject>, Response.ErrorListener {

        @Override
        public void onResponse(JSONObject object) {
            handleStatusResponse(object);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // A failed poll is only logged, and the countdown keeps running, so the next poll tick
            // tries again.
            error.printStackTrace();
            AnalyticsTracker.getInstance().recordException2(error);
        }

        public void handleStatusResponse(JSONObject object) {
            try {
                // A reply that arrives after the fragment has lost its activity is dropped here.
                if (getHostActivity() == null) return;

                try {
                    AnalyticsTracker.getInstance().logMessage("GetPhoneStatusListener");
                    AnalyticsTracker.getInstance().logMessage(object.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                ResponseStatus responseStatus = Formats.gson.fromJson(object.toString(), ResponseStatus.class);

                // Both the code and the message are shown, e.g. "500 some message", while the
                // update reply shows only the message.
                if (!responseStatus.getStatus_code().equals("200")) {
                    showError(responseStatus.getStatus_code() + " " + responseStatus.getMessage());
                    return;
                }

                VerifyPhoneItem verifyPhoneItem = Formats.gson.fromJson(
                        object.getString("data"), VerifyPhoneItem.class);

                // Any value other than "1" leaves the countdown running, so later ticks poll
                // again.
                if (verifyPhoneItem.getTel_verified().equals("1")) {
                    DriverPreferenceManager.getInstance().setTelVerified("1");
                    stopCountdown();
                    verifyButton.setVisibility(View.INVISIBLE);
                    resendButton.setTitle(getResources().getString(R.string.done));
                    reportVerifyPrompt();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                AnalyticsTracker.getInstance().recordException2(e);
                showError(e.toString());
            }
        }
    }

    protected class UpdatePhoneListener implements Response.Listener<JSONObject>, Response.ErrorListener {

        @Override
        public void onResponse(JSONObject object) {
            handleUpdateResponse(object);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            AnalyticsTracker.getInstance().recordException2(error);
            error.printStackTrace();
            // A network failure puts the page back from the input panel to the content view and
            // shows the help button, so the user can reach support.
            inputPanel.setVisibility(View.GONE);
            contentScroll.setVisibility(View.VISIBLE);
            helpButton.setVisibility(View.VISIBLE);
            showError(getString(R.string.verify_err_msg));
        }

        public void handleUpdateResponse(JSONObject object) {
            try {
                try {
                    AnalyticsTracker.getInstance().logMessage("UpdatePhoneListener");
                    AnalyticsTracker.getInstance().logMessage(object.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The content view is restored before the status code is checked, so it comes back
                // on every parsed reply, whether it succeeded or not.
                inputPanel.setVisibility(View.GONE);
                contentScroll.setVisibility(View.VISIBLE);

                ResponseStatus responseStatus = Formats.gson.fromJson(object.toString(), ResponseStatus.class);

                if (!responseStatus.getStatus_code().equals("200")) {
                    showError(responseStatus.getMessage());
                    return;
                }

                // The call to the verification number and the countdown happen only on devices
                // with telephony; without it no countdown runs and the resend button keeps its
                // current state.
                if (getHostActivity() != null && DeviceUtil.getInstance().hasTelephony(getHostActivity())) {
                    DeviceUtil.getInstance().callNumber(getHostActivity(), telVerifyText);
                    startCountdown();
                } else {
                    if (getHostActivity() != null) {
                        showError(getString(R.string.error_no_telephony));
                    }
                }
            } catch (Exception e) {
                // This catches any exception, including a failure to read the reply, and shows the
                // help button just as the network error path does.
                e.printStackTrace();
                AnalyticsTracker.getInstance().recordException2(e);
                showError(e.toString());
                helpButton.setVisibility(View.VISIBLE);
            }
        }
    }
}
