/*
 * Runs a once-per-second countdown on the shared handler that shows the remaining seconds on the
 * resend button, polls phone status every resendInterval seconds, and at zero stops itself and
 * counts a resend attempt. startCountdown begins it and stopCountdown removes any pending tick.
 */
package app.phoneverify;

import android.view.View;

import com.teldevik.R;
import com.teldevik.activity.login.phoneVerify.PhoneVerifyActivity;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;

public abstract class CountdownPhoneVerify extends PhoneVerifyBase {

    protected Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // The value drops before it is shown, so a countdown started at 30 shows 29 on its
            // first tick, one second after startCountdown.
            countdownSeconds--;

            if (getHostActivity() != null) {
                String statusText = getResources().getString(R.string.waiting_confirmation)
                        .replace("@@time@@", String.valueOf(countdownSeconds));
                if (getHostActivity() instanceof PhoneVerifyActivity) {
                    if (((PhoneVerifyActivity) getHostActivity()).isActivityResumed()) {
                        resendButton.setTitle(statusText);
                    }
                }
            }

            // The next tick is posted before the zero check, so at zero the stopCountdown call
            // below must remove this just-posted callback to end the loop.
            handler.postDelayed(countdownTask, 1000L);

            // With resendInterval 5 and a start of 30, status is polled at 25, 20, 15, 10, 5 and
            // also at 0, since 0 % 5 is 0.
            if (countdownSeconds % resendInterval == 0) {
                reportCountdownTick();
            }

            if (countdownSeconds <= 0) {
                stopCountdown();
                handleResendAttempt();
            }
        }
    };

    protected void handleResendAttempt() {
        if (getHostActivity() == null || !(getHostActivity() instanceof PhoneVerifyActivity)) return;

        // Nothing is counted when the host is not a PhoneVerifyActivity; with maxResends 3, the
        // third expired countdown shows the try-later title and disables the resend button.
        resendCount++;
        helpButton.setVisibility(View.VISIBLE);
        verifyButton.setVisibility(View.VISIBLE);

        if (resendCount >= maxResends) {
            resendButton.setTitle(getString(R.string.error_try_later));
            showError(getResources().getString(R.string.verify_failed_err_msg)
                    .replace("@@customer_id@@", DriverPreferenceManager.getInstance().getDriverItem().getId()));
            setResendEnabled(false);
        } else {
            resendButton.setTitle(getString(R.string.resend_phone));
            setResendEnabled(true);
        }
    }

    protected void startCountdown() {
        setResendEnabled(false);
        countdownSeconds = 30;
        handler.postDelayed(countdownTask, 1000L);
    }

    public void stopCountdown() {
        if (handler != null) {
            handler.removeCallbacks(countdownTask);
        }
    }
}
