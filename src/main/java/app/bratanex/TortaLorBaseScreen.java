/*
 * Base layer of the linking popup: it holds the view fields, the countdown state and the
 * submitting flag shared by every screen in the chain, and declares the hooks that subclasses fill
 * in. setupScreen picks the countdown length from the login item's status, resets the form,
 * pre-fills phone and email from the stored driver login name, and prepares the progress bar and
 * close icon. remainingMillis is the single countdown value: the timer writes it on each tick,
 * onSaveInstanceState saves it and setupScreen restores it. setupScreen calls methods on the view
 * fields unchecked, so they must be bound before it runs.
 */
package app.bratanex;

import app.util.DateUtils;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.layout.GhostV2Button;

import java.util.Date;

import app.core.AppState;
import app.util2.BaseFragment;

public abstract class TortaLorBaseScreen extends BaseFragment {

    /**
     * Milliseconds left on the countdown; negative when no countdown applies, since -1 seconds
     * gives -1000.
     */
    protected long remainingMillis = 0;
    protected int countdownSeconds;
    /**
     * Interval in milliseconds between timer ticks, so the bar moves ten times a second.
     */
    protected long tickMillis = 100;
    protected CountDownTimer countdownTimer;
    protected ProgressBar progressBar;
    protected ImageView closeIcon;

    protected TextView titleText;
    protected LinearLayout promoLayout;
    protected TextView promoText;
    protected ImageView statusIcon;
    protected TextView contentText;
    protected LinearLayout statusLayout;
    protected LinearLayout formLayout;
    protected EditText firstNameInput;
    protected EditText lastNameInput;
    protected EditText phoneInput;
    protected EditText emailInput;
    protected GhostV2Button submitButton;
    protected LinearLayout contentLayout;
    protected View bottomBar;
    /**
     * The state saved by onSaveInstanceState, or null on a first start.
     */
    protected Bundle savedState;

    /**
     * Set while a link or token request is in flight so that repeated taps send no second request;
     * the response listeners clear it.
     */
    protected boolean submitting = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
    }

    protected abstract void onCountdownEnd();

    protected abstract void requestLinking(String code);

    protected abstract void openMemberUrl();

    public abstract void showError(String errorMsg);

    protected abstract void setButtonEnabled(GhostV2Button button, boolean enable);

    protected abstract void cancelCountdown();

    protected void setupScreen() {

        // Status "1" or "3" uses getSubmitDocCountdownSeconds and "9" uses
        // getLinkingCountdownSeconds; a missing login item or any other status gets -1, meaning no
        // countdown.
        if (AppState.getInstance().getLoginItem() != null && (AppState.getInstance().getLoginItem().getStatus().equals("1") || AppState.getInstance().getLoginItem().getStatus().equals("3"))) {
            countdownSeconds = AppState.getInstance().getSubmitDocCountdownSeconds();
        } else if (AppState.getInstance().getLoginItem() != null && AppState.getInstance().getLoginItem().getStatus().equals("9")) {
            countdownSeconds = AppState.getInstance().getLinkingCountdownSeconds();
        } else {
            countdownSeconds = -1;
        }

        statusLayout.setVisibility(View.GONE);
        formLayout.setVisibility(View.GONE);


        firstNameInput.setText("");
        lastNameInput.setText("");
        phoneInput.setText("+852" + DriverPreferenceManager.getInstance().getDriverItem().getLoginName());
        emailInput.setText("driver_earner_" + DriverPreferenceManager.getInstance().getDriverItem().getLoginName() + "@driverlink.example");

        Date sunsetDate = AppState.getInstance().getLoginItem() != null ? AppState.getInstance().getLoginItem().getDate_sunset() : null;

        remainingMillis = countdownSeconds * 1000L;


        progressBar.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // The bar counts down: it starts full and onTick lowers the progress toward zero. For
        // example, 30 seconds gives a max of 30000 and a starting progress of 30000.
        progressBar.setMax(countdownSeconds * 1000);


        // No countdown, or a sunset date already passed, hides both the close icon and the bar; a
        // zero-length countdown ends at once instead.
        if ((countdownSeconds == -1) || (sunsetDate != null && (DateUtils.getInstance().isAfter(DateUtils.getInstance().getNow(), sunsetDate)))) {
            closeIcon.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
        } else if (countdownSeconds == 0) {
            onCountdownEnd();
        }


        // restore the remaining time saved in onSaveInstanceState
        if (savedState != null) {
            // The key matches the one written in onSaveInstanceState, and the full length is the
            // default. A restore after 12 s of a 30 s countdown resumes at 18000.
            long restored = savedState.getLong("COUNT_TIME", countdownSeconds * 1000L);
            remainingMillis = restored;
        }

        if (progressBar != null)
            progressBar.setProgress((int) remainingMillis);
    }
}
