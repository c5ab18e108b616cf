/*
 * Drives the three status rows of the loading panel through setStatusViews, which posts each
 * change to the UI thread so callers on other threads can use it. showChecking swaps the form for
 * the loading panel and sets all three rows to checking. showSuccess then marks the first row
 * done, showNetworkError leaves only the second row showing a failure, and showLoginFailure leaves
 * only the third. Both failure paths release the back lock, which ends the attempt and lets back
 * and the first two retry buttons work again.
 */
package com.teldevik.fragment.login.login;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldevik.R;
import com.teldevik.activity.login.login.LoginActivity;
import com.teldevik.layout.GhostV2Button;

import app.core.LoadingState;

public abstract class LoginStatusFragment extends BaseLoginFragment
{

    /**
     * Hides the back and login buttons and the city image for the attempt; only a FAIL state in
     * setStatusViews shows the back button and city image again.
     */
    protected void showChecking()
    {
        setStatusViews(LoadingState.CHECKING, checkingContainer, null, checkingLayout, successLayout, failureLayout, failureText, retryButton);
        setStatusViews(LoadingState.CHECKING, secondStatusContainer, null, secondCheckingLayout, secondSuccessLayout, secondFailureLayout, secondFailureText, secondRetryButton);
        setStatusViews(LoadingState.CHECKING, thirdStatusContainer, null, thirdCheckingLayout, thirdSuccessLayout, thirdFailureLayout, thirdFailureText, thirdRetryButton);
        subtitleText.setText(Html.fromHtml(getResources().getString(R.string.login_string43), Html.FROM_HTML_MODE_LEGACY));
        loginFormLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);

        backButton.setVisibility(View.INVISIBLE);
        loginButton.setVisibility(View.INVISIBLE);
        cityImage.setVisibility(View.GONE);

    }

    protected void showLoginFailure(String text)
    {
        if (getHostActivity() == null)
        {
            return;
        }
        ((LoginActivity) getHostActivity()).setBackLocked(false);
        // Example: a timeout with a location fix hides the first two rows and shows the third as
        // failed, with the given text and its retry button.
        setStatusViews(LoadingState.HIDE, checkingContainer, null, checkingLayout, successLayout, failureLayout, failureText, retryButton);
        setStatusViews(LoadingState.HIDE, secondStatusContainer, null, secondCheckingLayout, secondSuccessLayout, secondFailureLayout, secondFailureText, secondRetryButton);
        setStatusViews(LoadingState.FAIL, thirdStatusContainer, text, thirdCheckingLayout, thirdSuccessLayout, thirdFailureLayout, thirdFailureText, thirdRetryButton);

    }

    protected void showNetworkError()
    {
        if (getHostActivity() == null)
        {
            return;
        }
        ((LoginActivity) getHostActivity()).setBackLocked(false);
        setStatusViews(LoadingState.HIDE, checkingContainer, null, checkingLayout, successLayout, failureLayout, failureText, retryButton);
        // The second row fails with login_string46 while the first and third are hidden.
        setStatusViews(LoadingState.FAIL, secondStatusContainer, getString(R.string.login_string46), secondCheckingLayout, secondSuccessLayout, secondFailureLayout, secondFailureText, secondRetryButton);
        setStatusViews(LoadingState.HIDE, thirdStatusContainer, null, thirdCheckingLayout, thirdSuccessLayout, thirdFailureLayout, thirdFailureText, thirdRetryButton);

    }

    protected void showSuccess()
    {
        setStatusViews(LoadingState.SUCCESS, checkingContainer, null, checkingLayout, successLayout, failureLayout, failureText, retryButton);
    }

    protected void setStatusViews(LoadingState loadingState, LinearLayout statusContainer, String statusMessage,
                                  LinearLayout statusCheckingLayout, LinearLayout statusSuccessLayout, LinearLayout statusFailureLayout,
                                  TextView statusFailureText, GhostV2Button statusRetryButton)
    {
        // With no host activity, nothing is posted and the views keep their state.
        if (getHostActivity() == null)
        {
            return;
        }
        getHostActivity().runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // HIDE only hides the container, leaving the inner layouts as they were for the
                // next state.
                if (loadingState == LoadingState.HIDE)
                {
                    statusContainer.setVisibility(View.GONE);
                    return;
                }

                statusContainer.setVisibility(View.VISIBLE);

                // The CHECKING, SUCCESS and FAIL branches each show exactly one of the three inner
                // layouts; any other state shows the container but changes nothing inside it.
                if (loadingState == LoadingState.CHECKING)
                {
                    // Show checking status
                    statusCheckingLayout.setVisibility(View.VISIBLE);
                    statusSuccessLayout.setVisibility(View.GONE);
                    statusFailureLayout.setVisibility(View.GONE);

                    // Hide failure message if exists
                    statusFailureText.setVisibility(View.GONE);
                    statusRetryButton.setVisibility(View.GONE);
                }

                if (loadingState == LoadingState.SUCCESS)
                {
                    // Show success status
                    statusCheckingLayout.setVisibility(View.GONE);
                    statusSuccessLayout.setVisibility(View.VISIBLE);
                    statusFailureLayout.setVisibility(View.GONE);

                    // Hide failure message if exists
                    statusFailureText.setVisibility(View.GONE);
                    statusRetryButton.setVisibility(View.GONE);
                }

                if (loadingState == LoadingState.FAIL)
                {
                    // Show failure status
                    statusCheckingLayout.setVisibility(View.GONE);
                    statusSuccessLayout.setVisibility(View.GONE);
                    statusFailureLayout.setVisibility(View.VISIBLE);
                    // Failure is the state that hands control back, so the back button and city
                    // image hidden by showChecking are shown again here.
                    backButton.setVisibility(View.VISIBLE);
                    // Show failure message
                    if (!TextUtils.isEmpty(statusMessage))
                    {
                        statusFailureText.setVisibility(View.VISIBLE);
                        statusFailureText.setText(statusMessage);
                    } else
                    {
                        statusFailureText.setVisibility(View.GONE);
                    }

                    // The retry button shows on failure whether or not a message was given.
                    statusRetryButton.setVisibility(View.VISIBLE);
                    cityImage.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
