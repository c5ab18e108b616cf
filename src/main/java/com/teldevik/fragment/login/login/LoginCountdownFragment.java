/*
 * Times out a login attempt with a one-second tick on the shared handler, and ends an attempt when
 * the form comes back.
 */
package com.teldevik.fragment.login.login;

import android.view.View;

import com.teldevik.R;
import com.teldevik.activity.login.login.LoginActivity;

public abstract class LoginCountdownFragment extends LoginStatusFragment
{
    protected Runnable countdownTask = new Runnable()
    {
        @Override
        public void run()
        {
            // Decrements before testing, so a start value of 20 ends on the twentieth tick, about
            // 20 seconds after startCountdown. At zero the task is not posted again.
            countdownSeconds--;
            if (countdownSeconds <= 0)
            {
                if (getHostActivity() == null)
                {
                    return;
                }
                ((LoginActivity) getHostActivity()).setBackLocked(false);

                // Without a location fix, the timeout is reported as a network error on the second
                // row; otherwise it is reported as a login failure on the third.
                if (currentLocation == null)
                {
                    showNetworkError();
                    return;
                }
                showLoginFailure(getString(R.string.login_string58));
            } else
            {
                handler.postDelayed(this, 1000);

            }
        }
    };

    protected void startCountdown()
    {
        handler.postDelayed(countdownTask, 1000);
    }

    public void stopCountdown()
    {
        // Passing null removes every pending callback and message on the handler, not only the
        // countdown task.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Ends the attempt on an answer from the server: stops the countdown, clears the in-progress
     * flag and shows the form again.
     */
    protected void hideLoading()
    {
        stopCountdown();
        if (getHostActivity() != null)
        {
            ((LoginActivity) getHostActivity()).setBackLocked(false);
        }
        loginFormLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        loginButton.setVisibility(View.VISIBLE);
    }

}
