/*
 * Inflates the login layout, binds every view field the base classes use, and decides at setup
 * whether the form can be shown. With no missing permissions, it pads the views for insets, runs
 * the shared setup, prefills saved credentials and asks for a one-time location fix, whose arrival
 * continues an attempt already waiting for it. With missing permissions, it goes straight to the
 * permission settings screen. The loginFormReady flag set there limits the background refresh on
 * resume and the countdown stop on stop to a screen that was actually set up.
 */
package com.teldevik.fragment.login.login;

import location.BaseLocationService;

import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import location.OneTimeLocationService;
import com.teldevik.R;
import com.teldevik.activity.login.login.LoginActivity;
import com.teldevik.layout.EditTextMaterialView;
import com.teldevik.layout.GhostV2Button;
import com.teldevik.model.LocationItem;

public class LoginFragment extends ApiLoginFragment
{

    /**
     * Returns the screen from the loading panel to the form; it does not release the back lock or
     * stop the countdown.
     */
    public void showLoginFormView()
    {
        loginFormLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);

        loginButton.setVisibility(View.VISIBLE);
    }

    public boolean isLoadingVisible()
    {
        return loadingLayout.getVisibility() == View.VISIBLE;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container)
    {
        return inflater.inflate(R.layout.login_fragment, container, false);
    }

    @Override
    protected void setupViews()
    {

        // loginFormReady is only set to true here, so once set it stays set.
        if (((LoginActivity) getHostActivity()).getMissingPermissions() == null)
        {
            loginFormReady = true;
        }
        if (loginFormReady)
        {
            applyInsetPadding(rootLayout, false, false, false, false);
            applyInsetPadding(overlayView, true, false, false, false);
            applyInsetPadding(bottomLayout, false, false, true, true);
            applyInsetPadding(cityImage, false, false, true, true);
            super.setupViews();
            prefillLoginFields();
            try
            {
                // The flag is raised before the service is created, so an attempt started
                // meanwhile does not request a second fix.
                locationRequesting = true;
                new OneTimeLocationService(getHostActivity(), false, new BaseLocationService.LocationResultListener()
                {
                    @Override
                    public void onLocation(LocationItem location)
                    {
                        currentLocation = location;
                        locationRequesting = false;
                        try
                        {
                            if (getHostActivity() != null && getHostActivity() instanceof LoginActivity)
                            {
                                // A set back lock means attemptLogin is waiting for this fix, so
                                // the attempt proceeds to showLoginForm; otherwise the fix is only
                                // stored for the next attempt.
                                if (((LoginActivity) getHostActivity()).isBackLocked())
                                {
                                    showLoginForm();
                                }
                            }
                        }
                        catch (Exception e)
                        {
                        }
                    }
                });

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            goToPermissionSettings();
        }

    }


    @Override
    protected void bindViews()
    {
        // Each view field the base classes use is assigned here from the login_fragment layout; an
        // id missing from the layout leaves its field null.
        rootLayout = rootView.findViewById(R.id.root_layout);
        contentLayout = (LinearLayout) rootView.findViewById(R.id.content_layout);
        overlayView = rootView.findViewById(R.id.overlayView);
        bottomLayout = rootView.findViewById(R.id.bottom_layout);
        titleText = rootView.findViewById(R.id.textView1);
        backButton = rootView.findViewById(R.id.back_button);
        loginButton = rootView.findViewById(R.id.login_button);
        scrollView = rootView.findViewById(R.id.login_scrollview);
        subtitleText = rootView.findViewById(R.id.textView2);
        phoneInput = rootView.findViewById(R.id.phone_input);
        passwordInput = rootView.findViewById(R.id.password_input);
        helpButton = rootView.findViewById(R.id.help_button);
        cityImage = rootView.findViewById(R.id.imageView2);
        loginFormLayout = rootView.findViewById(R.id.login_form_layout);
        loadingLayout = rootView.findViewById(R.id.loading_layout);
        checkingContainer = rootView.findViewById(R.id.checking_container);
        checkingLayout = rootView.findViewById(R.id.checking_layout);
        successLayout = rootView.findViewById(R.id.success_layout);
        failureLayout = rootView.findViewById(R.id.failure_layout);
        retryButton = rootView.findViewById(R.id.retry_button);
        failureText = rootView.findViewById(R.id.failure_text);
        secondStatusContainer = rootView.findViewById(R.id.second_status_container);
        secondCheckingLayout = rootView.findViewById(R.id.second_checking_layout);
        secondSuccessLayout = rootView.findViewById(R.id.second_success_layout);
        secondFailureLayout = rootView.findViewById(R.id.second_failure_layout);
        secondRetryButton = rootView.findViewById(R.id.second_retry_button);
        secondFailureText = rootView.findViewById(R.id.second_failure_text);
        thirdStatusContainer = rootView.findViewById(R.id.third_status_container);
        thirdCheckingLayout = rootView.findViewById(R.id.third_checking_layout);
        thirdSuccessLayout = rootView.findViewById(R.id.third_success_layout);
        thirdFailureLayout = rootView.findViewById(R.id.third_failure_layout);
        thirdRetryButton = rootView.findViewById(R.id.third_retry_button);
        thirdFailureText = rootView.findViewById(R.id.third_failure_text);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        // The background is redrawn with the new configuration before the superclass handles the
        // change.
        updateBackground(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (loginFormReady)
        {
            updateBackground(null);
        }
    }

    @Override
    public void onStop()
    {
        super.onStop();
        if (loginFormReady)
        {
            // Stopping clears the countdown so no timeout fires while the screen is not visible;
            // the back lock is left as it was.
            stopCountdown();
        }
    }
}
