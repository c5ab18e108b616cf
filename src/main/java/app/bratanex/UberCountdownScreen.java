/*
 * Drives the countdown with a platform CountDownTimer. On each tick it writes remainingMillis and
 * the progress bar, and when the timer ends it shows the close icon.
 */
package app.bratanex;

import android.os.CountDownTimer;
import android.view.View;

import java.util.Date;

import app.core.AppState;
import app.util.DateUtils;

public abstract class UberCountdownScreen extends UberStatusScreen {


    protected void startCountdown(long durationMillis) {
        // Any earlier timer is cancelled first, so only one timer ever writes remainingMillis.
        cancelCountdown();

        countdownTimer = new CountDownTimer(durationMillis, tickMillis) {
            @Override
            public void onTick(long millisUntilFinished) {
                remainingMillis = millisUntilFinished;


                if (progressBar != null)
                    progressBar.setProgress((int) millisUntilFinished, true);

            }

            @Override
            public void onFinish() {
                // Zero makes onResume end the countdown rather than restart it.
                remainingMillis = 0;
                onCountdownEnd();
            }
        };
        countdownTimer.start();
    }

    @Override
    protected void onCountdownEnd() {
        if (closeIcon != null) {

            Date sunsetDate = AppState.getInstance().getLoginItem().getDate_sunset();

            // The close icon appears only before the sunset date; with no date it stays hidden.
            if ((sunsetDate != null && (DateUtils.getInstance().isBefore(DateUtils.getInstance().getNow(), sunsetDate)))) {
                closeIcon.setVisibility(View.VISIBLE);
            }

        }

        if (progressBar != null)
            progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void cancelCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            // Set to null so that the close icon handler can tell whether a timer is still
            // running.
            countdownTimer = null;
        }
    }
}
