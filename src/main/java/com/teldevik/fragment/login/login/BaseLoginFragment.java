/*
 * Holds the views and per-attempt state shared by the login fragment layers, plus the behaviour
 * that does not depend on the network. setupViews wires the form: text edits re-evaluate the login
 * button through updateLoginButton, the login button and the first two retry buttons call
 * attemptLogin, and the help button and city image build an error report with showErrorMessage.
 * prefillLoginFields restores saved credentials, and goToPermissionSettings replaces the screen
 * when permissions are missing. Subclasses supply the attempt logic, the button rule and the
 * requests through the abstract methods, and they fill the view fields before setupViews runs.
 */
package com.teldevik.fragment.login.login;

import app.teldevik.nav.WhatsAppSharer;

import app.util.DeviceUtil;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.teldevik.R;
import com.teldevik.activity.login.login.LoginActivity;
import com.teldevik.activity.login.permission.PermissionSettingActivity;
import com.teldevik.activity.splashScreen.SplashScreenActivity;
import com.teldevik.asyncTask.BaseAsyncTask;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.layout.EditTextMaterialView;
import com.teldevik.layout.GhostV2Button;
import com.teldevik.model.LocationItem;
import com.teldevik.util.EncryptionUtil;

import app.core.ApiConfig;
import app.core.InputType;
import app.core.NetworkError;
import app.util2.BaseFragment;
import app.util.KeyboardUtils;
import app.util.ImageUtil;

import androidx.core.content.ContextCompat;

public abstract class BaseLoginFragment extends BaseFragment
{

    /**
     * View references are assigned by a subclass (bindViews in LoginFragment) and stay null until
     * then.
     */
    protected FrameLayout rootLayout;
    protected View overlayView;
    protected TextView titleText;
    protected GhostV2Button backButton;
    protected GhostV2Button loginButton;
    protected ScrollView scrollView;
    protected TextView subtitleText;
    protected EditTextMaterialView phoneInput;
    protected EditTextMaterialView passwordInput;
    protected TextView helpButton;
    protected ImageView cityImage;
    protected LinearLayout bottomLayout;
    protected LinearLayout loginFormLayout;
    protected LinearLayout loadingLayout;
    /**
     * The loading panel shows three status rows, each with checking, success and failure layouts,
     * a failure text and a retry button. The first row uses these unprefixed fields; the other two
     * use the second and third prefixed ones.
     */
    protected LinearLayout checkingContainer;
    protected LinearLayout checkingLayout;
    protected LinearLayout successLayout;
    protected LinearLayout failureLayout;
    protected GhostV2Button retryButton;
    protected TextView failureText;
    protected LinearLayout secondStatusContainer;
    protected LinearLayout secondCheckingLayout;
    protected LinearLayout secondSuccessLayout;
    protected LinearLayout secondFailureLayout;
    protected GhostV2Button secondRetryButton;
    protected TextView secondFailureText;
    protected LinearLayout thirdStatusContainer;
    protected LinearLayout thirdCheckingLayout;
    protected LinearLayout thirdSuccessLayout;
    protected LinearLayout thirdFailureLayout;
    protected GhostV2Button thirdRetryButton;
    protected TextView thirdFailureText;
    /**
     * showErrorMessage copies these values into the report template; an empty or null one becomes
     * an empty string there.
     */
    protected String serverIp;
    protected String apiErrorCode;
    protected String messageText;
    protected String timeText;
    /**
     * Selects which message showErrorMessage starts from; any value without its own branch, such
     * as NONE, keeps the default text.
     */
    protected NetworkError errorType;
    /**
     * Seconds left before the attempt times out; the countdown task decrements it once per tick.
     */
    protected int countdownSeconds;
    /**
     * Last one-time location fix, null until the first one arrives; a non-null value lets
     * attemptLogin skip the location request.
     */
    protected LocationItem currentLocation;
    /**
     * True while a one-time location request is pending, so attemptLogin does not start a second
     * one.
     */
    protected boolean locationRequesting;
    /**
     * LoginFragment sets this when no permissions are missing; it gates the work done on resume
     * and on stop.
     */
    protected boolean loginFormReady;
    /**
     * Created with the looper of the thread that constructs the fragment. The countdown runs on
     * it, and stopCountdown clears everything posted to it.
     */
    protected Handler handler = new Handler();
    /**
     * Holds the task created by startLoginTask.
     */
    protected BaseAsyncTask locationTask = null;

    /**
     * Picks the background drawable by the stored city id, so city 5 gives image_bg_city_5, and
     * passes the resolved id and the configuration to setBackgroundImage.
     */
    protected void updateBackground(Configuration newConfig)
    {
        String imageName = "image_bg_city_" + DriverPreferenceManager.getInstance().getDriverItem().getCityId();
        int resId = ImageUtil.getInstance().getDrawableId(getHostActivity(), imageName);

        setBackgroundImage(contentLayout, newConfig, resId);
    }

    protected void showErrorMessage()
    {
        // Generic text, used unless errorType matches one of the branches below.
        String message = getResources().getString(R.string.login_string31);

        if (errorType == NetworkError.NO_NETWORK)
        {
            message = getResources().getString(R.string.dialog_error_string1);

        }
        else if (errorType == NetworkError.NO_INTERNET)
        {
            message = getResources().getString(R.string.dialog_error_string2);
        }
        else if (errorType == NetworkError.CONNECT_FAILED)
        {
            message = getResources().getString(R.string.dialog_error_string3);
        }
        else if (errorType == NetworkError.CONNECT_TIMEOUT)
        {
            message = getResources().getString(R.string.dialog_error_string4);
        }
        else if (errorType == NetworkError.SERVER_ERROR_CODE)
        {
            message = getResources().getString(R.string.dialog_error_string5);
        }
        else if (errorType == NetworkError.ABNORMAL_DATA)
        {
            message = getResources().getString(R.string.dialog_error_string6);

        }
        // String.replace changes every occurrence of a token and leaves the text unchanged when
        // the token is absent. A null replacement would throw, which is why optional values fall
        // back to an empty string.
        message = message.replace("@@device_id@@",
                Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        // The @@imei@@ and @@password@@ tokens are always replaced with empty text, so the report
        // never includes the entered password.
        message = message.replace("@@imei@@", "");

        // City id and ct are inserted without an empty check, so both must be non-null here.
        message = message.replace("@@city_id@@", DriverPreferenceManager.getInstance().getDriverItem().getCityId());
        message = message.replace("@@ct@@", DriverPreferenceManager.getInstance().getDriverItem().getCt());
        message = message.replace("@@tel@@", !TextUtils.isEmpty(phoneInput.getEditTextContent()) ? phoneInput.getEditTextContent() : "");
        message = message.replace("@@password@@", "");
        message = message.replace("@@time@@", !TextUtils.isEmpty(timeText) ? timeText : "");
        message = message.replace("@@driver_id@@", !TextUtils.isEmpty(DriverPreferenceManager.getInstance().getDriverItem().getId()) ? DriverPreferenceManager.getInstance().getDriverItem().getId() : "");
        message = message.replace("@@city_id@@", DriverPreferenceManager.getInstance().getDriverItem().getCityId());
        message = message.replace("@@number@@", !TextUtils.isEmpty(DriverPreferenceManager.getInstance().getDriverItem().getLoginName()) ? DriverPreferenceManager.getInstance().getDriverItem().getLoginName() : "");
        message = message.replace("@@server_ip@@", !TextUtils.isEmpty(serverIp) ? serverIp : "");
        // Inserts the configured API URL, whereas @@server_ip@@ takes the serverIp field.
        message = message.replace("@@ip@@", ApiConfig.getInstance().getApiUrl());
        message = message.replace("@@api_error_code@@", !TextUtils.isEmpty(apiErrorCode) ? apiErrorCode : "");
        message = message.replace("@@message@@", !TextUtils.isEmpty(messageText) ? messageText : "");
        // The report is only sent when the host is a LoginActivity; otherwise the built message is
        // dropped.
        if (getHostActivity() != null && getHostActivity() instanceof LoginActivity)
        {
            WhatsAppSharer.getInstance().sendWhatsAppMessage(getHostActivity(), WhatsAppSharer.getInstance().getCountryCode(), WhatsAppSharer.getInstance().getTechTeamPhone(), message);
        }

    }

    protected abstract void attemptLogin();

    protected abstract void submitLogin(String number, String password, String cityId);

    protected abstract void updateLoginButton();

    /**
     * The host must be a LoginActivity because of the cast below. The host is finished after the
     * new activity starts, so the login screen is closed.
     */
    protected void goToPermissionSettings()
    {
        Intent intent = new Intent(getHostActivity(), PermissionSettingActivity.class);
        // CLEAR_TOP reuses an existing PermissionSettingActivity in this task and removes any
        // activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        startActivity(intent);
        ((LoginActivity) getHostActivity()).overrideEnterTransition();
        getHostActivity().finish();
    }

    /**
     * Fills the inputs from saved driver data. The login name goes into the phone field, and an
     * encrypted password is preferred over the plain saved one, which is used only when no
     * encrypted value exists.
     */
    protected void prefillLoginFields()
    {
        if (!TextUtils.isEmpty(DriverPreferenceManager.getInstance().getDriverItem().getLoginName()))
        {
            phoneInput.setEditTextContent(DriverPreferenceManager.getInstance().getDriverItem().getLoginName());
        }

        if (!TextUtils.isEmpty(DriverPreferenceManager.getInstance().getDriverItem().getLoginEncryptionPassword()))
        {
            try
            {
                String originalPassword = null;
                originalPassword = EncryptionUtil.getInstance().decrypt(getHostActivity(), DriverPreferenceManager.getInstance().getDriverItem().getLoginEncryptionPassword());
                passwordInput.setEditTextContent(originalPassword);
            }
            catch (Exception e)
            {
                // A failed decryption is logged and leaves the password field as it was; the plain
                // password is not tried in that case.
                e.printStackTrace();
            }
        }
        else
        {
            if (!TextUtils.isEmpty(DriverPreferenceManager.getInstance().getDriverItem().getLoginPassword()))
            {
                passwordInput.setEditTextContent(DriverPreferenceManager.getInstance().getDriverItem().getLoginPassword());
            }

        }
        // Opens the system request to exempt this package from battery optimizations when the
        // device reports background restrictions and the exemption is not yet granted. The request
        // opens each time this method runs until the exemption is granted.
        if (DeviceUtil.getInstance().isBackgroundRestricted(getHostActivity()))
        {
            String packageName = getHostActivity().getPackageName();
            PowerManager powerManager = (PowerManager) getHostActivity().getSystemService(android.content.Context.POWER_SERVICE);
            if (!powerManager.isIgnoringBatteryOptimizations(packageName))
            {
                Intent intent = new Intent();
                intent.setAction(android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse("package:" + packageName));
                getHostActivity().startActivity(intent);
            }
        }
    }

    /**
     * Puts the fragment in its idle state, with the form shown and the loading panel hidden, sets
     * the texts and attaches every listener. The view fields must already be bound.
     */
    protected void setupViews()
    {
        loginFormLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);

        titleText.setText(getResources().getString(R.string.login_string20));

        backButton.setTitle(getResources().getString(R.string.login_string37));
        loginButton.setTitle(getResources().getString(R.string.login_string19));
        loginButton.setTitleColor(ContextCompat.getColor(getHostActivity(), R.color.color_content_text_title_dark));
        loginButton.setBackground(ContextCompat.getDrawable(getHostActivity(), R.drawable.button_background_white));
        subtitleText.setText(getString(R.string.login_string72));
        backButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (getHostActivity() == null)
                {
                    return;
                }
                // While an attempt holds the back lock, the back button is ignored.
                if (((LoginActivity) getHostActivity()).isBackLocked())
                {
                    return;
                }
                // From the loading panel, back returns to the form instead of leaving the screen.
                if (loadingLayout.getVisibility() == View.VISIBLE)
                {
                    loginFormLayout.setVisibility(View.VISIBLE);
                    loadingLayout.setVisibility(View.GONE);

                    loginButton.setVisibility(View.VISIBLE);
                }
                else
                {
                    // Navigate to splash screen
                    Intent intent = new Intent(getHostActivity(), SplashScreenActivity.class);
                    // The host is finished after the splash screen starts, so back from there does
                    // not return here.
                    startActivity(intent);
                    ((LoginActivity) getHostActivity()).overrideExitTransition();
                    ((LoginActivity) getHostActivity()).finish();

                }
            }
        });
        loginButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                attemptLogin();
            }
        });
        phoneInput.setHintText(getString(R.string.login_string1));
        // The phone input accepts at most 8 characters and the password at most 20; every edit in
        // either field re-runs updateLoginButton.
        phoneInput.setMaxLength(8);
        phoneInput.setEditTextInputType(InputType.PHONE_NUMBER);
        phoneInput.setLeftImage(ContextCompat.getDrawable(getHostActivity(), R.drawable.textfield_login_mobile_phone));
        phoneInput.setListener(new EditTextMaterialView.TextChangeListener()
        {
            @Override
            public void onTextEdited()
            {
                updateLoginButton();
            }

            @Override
            public void onFocusChanged(boolean hasFocus)
            {
            }
        });

        // Set up password input
        passwordInput.setHintText(getString(R.string.login_string2));
        passwordInput.setMaxLength(20);
        passwordInput.setEditTextInputType(InputType.LOGIN_PASSWORD);
        passwordInput.setLeftImage(ContextCompat.getDrawable(getHostActivity(), R.drawable.textfield_login_password));
        passwordInput.setHelperText(null, 0);
        passwordInput.setListener(new EditTextMaterialView.TextChangeListener()
        {
            @Override
            public void onTextEdited()
            {
                updateLoginButton();
            }

            @Override
            public void onFocusChanged(boolean hasFocus)
            {
            }
        });

        // Set up help button
        helpButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The help button and the city image both send the same error report.
                showErrorMessage();
            }
        });
        cityImage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showErrorMessage();
            }
        });
        // The first two retry buttons start a whole new attempt through attemptLogin.
        retryButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                attemptLogin();
            }
        });

        secondRetryButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                attemptLogin();
            }
        });

        // The third retry button only returns to the form, leaving the user to press login again.
        thirdRetryButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                loginFormLayout.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);

                loginButton.setVisibility(View.VISIBLE);
            }
        });

        // Dragging the scroll view clears focus from both inputs and hides the keyboard; returning
        // false lets the scroll view still handle the event.
        scrollView.setOnTouchListener((v, event) ->
        {
            if (event != null && event.getAction() == MotionEvent.ACTION_MOVE)
            {
                phoneInput.clearEditTextFocus();
                passwordInput.clearEditTextFocus();
                KeyboardUtils.hideKeyboard(getHostActivity().getCurrentFocus());
            }
            return false;
        });
    }

    /**
     * Enabled gives a dark title on a white background. Disabled gives a light title on a lighter
     * background and stops clicks through setEnabled(false).
     */
    protected void setButtonState(GhostV2Button button, boolean enabled)
    {
        if (enabled)
        {
            button.setTitleColor(ContextCompat.getColor(getHostActivity(), R.color.color_content_text_title_dark));
            button.setBackground(ContextCompat.getDrawable(getHostActivity(), R.drawable.button_background_white));
            button.setEnabled(true);
        }
        else
        {
            button.setTitleColor(ContextCompat.getColor(getHostActivity(), R.color.color_content_text_title_light));
            button.setBackground(ContextCompat.getDrawable(getHostActivity(), R.drawable.button_background_white_light));
            button.setEnabled(false);
        }

    }

    /**
     * Hooks for the requests a subclass sends; ApiLoginFragment implements them with singleton API
     * clients.
     */
    protected abstract void loadFleetCarModels();

    protected abstract void sendLoginRequest(String kmlFile, String underlineFile, String overlapFile);

    protected abstract void requestCode(String newVersion);

}
