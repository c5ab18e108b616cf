/*
 * Runs a login attempt from the button press to the request. attemptLogin checks the inputs, the
 * permissions and the back lock, locks back, starts a 20 second countdown and waits for a location
 * fix. Once a fix exists, showLoginForm marks the second status row done, restarts the countdown
 * at 30 seconds and starts a task that calls submitLogin with the entered number, the password and
 * the stored city id. If the countdown ends first, the countdown task reports the failure instead.
 */
package com.teldevik.fragment.login.login;

import location.BaseLocationService;

import app.util.DeviceUtil;

import android.text.TextUtils;

import app.core.AppState;
import app.core.LoadingState;
import app.core.NetworkError;
import location.OneTimeLocationService;
import app.util.KeyboardUtils;
import com.teldevik.activity.login.login.LoginActivity;
import com.teldevik.asyncTask.BaseAsyncTask;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.model.LocationItem;

public abstract class LoginActionFragment extends LoginCountdownFragment
{
    /**
     * Replaces locationTask with a new task on each call; the task reads the inputs itself and
     * does nothing if the host is gone.
     */
    public void startLoginTask()
    {
        locationTask = new BaseAsyncTask()
        {
            @Override
            protected void onWorkStarting()
            {

            }

            @Override
            protected void performWork()
            {
                // Perform fetch in background
                if (getHostActivity() == null)
                {
                    return;
                }
                submitLogin(phoneInput.getEditTextContent(), passwordInput.getEditTextContent(),
                        DriverPreferenceManager.getInstance().getDriverItem().getCityId());
            }

            @Override
            protected void onResultDelivered()
            {

            }
        };
        locationTask.start();
    }

    protected void showLoginForm()
    {
        setStatusViews(LoadingState.SUCCESS, secondStatusContainer, null, secondCheckingLayout, secondSuccessLayout, secondFailureLayout, secondFailureText, secondRetryButton);
        // The running countdown is stopped before a new one starts, so only one chain of ticks
        // decrements countdownSeconds.
        stopCountdown();
        errorType = NetworkError.NONE;
        countdownSeconds = 30;
        startCountdown();
        startLoginTask();
    }

    @Override
    protected void updateLoginButton()
    {
        // These are the same three input checks attemptLogin applies, so the button is enabled
        // exactly when a press would pass input validation.
        if (!TextUtils.isEmpty(phoneInput.getEditTextContent())
                && !TextUtils.isEmpty(passwordInput.getEditTextContent())
                && phoneInput.isValidPhoneNumber())
        {
            setButtonState(loginButton, true);
        }
        else
        {
            setButtonState(loginButton, false);
        }
    }

    @Override
    protected void attemptLogin()
    {
        if (getHostActivity() == null)
        {
            return;
        }

        KeyboardUtils.hideKeyboard(getHostActivity().getCurrentFocus());

        if (TextUtils.isEmpty(phoneInput.getEditTextContent())
                || TextUtils.isEmpty(passwordInput.getEditTextContent()) || !phoneInput.isValidPhoneNumber())
        {
            return;
        }

        // The loading panel is shown before the permission and lock checks, so those early returns
        // leave it on screen.
        showChecking();

        // Check permissions
        if (((LoginActivity) getHostActivity()).getMissingPermissions() != null)
        {
            goToPermissionSettings();
            return;
        }
        // A set back lock means an attempt is already running, so a second press is ignored.
        if (((LoginActivity) getHostActivity()).isBackLocked())
        {
            return;
        }
        ((LoginActivity) getHostActivity()).setBackLocked(true);

        if (!DeviceUtil.getInstance().isLocationEnabled())
        {
            showNetworkError();
            return;
        }

        // Example: with a location already known, the countdown set here to 20 is at once replaced
        // by the 30 second one in showLoginForm. Otherwise the location has up to 20 seconds to
        // arrive.
        AppState.getInstance().setTimeChangeCount(0);
        countdownSeconds = 20;
        startCountdown();
        showSuccess();
        if (currentLocation != null)
        {
            showLoginForm();
            return;
        }
        if (!locationRequesting)
        {
            locationRequesting = true;
            new OneTimeLocationService(getHostActivity(), false, new BaseLocationService.LocationResultListener()
            {
                @Override
                public void onLocation(LocationItem location)
                {
                    currentLocation = location;
                    locationRequesting = false;
                    // The result only continues the attempt while the back lock is still set, that
                    // is, before the countdown or a failure released it.
                    if (getHostActivity() != null && ((LoginActivity) getHostActivity()).isBackLocked())
                    {
                        showLoginForm();
                    }
                }
            });
        }
    }
}
