/*
 * Holds the shared Payme form views and state and wires their behaviour. The submit button turns
 * active only when the input is non-empty and the agreement box is checked, and a confirmed tap
 * loads the paylink for the typed text in the WebView. Subclasses must bind every view field
 * before setupListeners runs, because each listener attaches to those fields. loadDriverAuth
 * switches mode to UPDATE and prefills the input when the driver already has an auth entry of type
 * "5"; mode later decides between submit and submitUpdate.
 */
package app.payme.fragment;

import app.teldevik.nav.DriverAuthChecker;

import app.util.DeviceUtil;
import app.util.ImageUtil;
import app.util.KeyboardUtils;

import app.api.ApiEndpoints;
import app.core.ActionType;
import app.dialog.AlertDialogFragment;

import app.util2.BaseFragment;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.teldevik.R;
import com.teldevik.activity.payment.payme.PaymeActivity;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.layout.IconEditText;
import com.teldevik.model.DriverAuthItem;

public abstract class PaymeFormFragment extends BaseFragment {
    /**
     * Mirrors the last updateSubmitState result; the submit click does nothing while it is false.
     */
    protected Boolean agreed = false;
    protected ActionType mode = ActionType.ADD;
    /**
     * Accumulated debug text (URLs, page HTML, errors) that the web handlers mirror into
     * sourceText.
     */
    protected String logText = "";
    protected LinearLayout contentLayout;
    protected FrameLayout container;
    protected ImageView backgroundView;
    protected ScrollView scrollView;
    protected WebView webView;
    protected LinearLayout resultLayout;
    protected ImageView closeButton;
    protected TextView titleView;
    protected TextView helpLink;
    protected EditText sourceText;
    protected IconEditText inputField;
    protected CheckBox agreeCheckBox;
    protected TextView submitButton;
    protected TextView toggleText;
    protected LinearLayout detailsLayout;

    protected void setupListeners() {
        // The details section starts collapsed; toggleText flips it between VISIBLE and GONE.
        detailsLayout.setVisibility(View.GONE);

        inputField.setEditTextChangedListener(new IconEditText.TextChangedListener() {
            @Override
            public void onTextChanged(String text) {
                updateSubmitState();
            }
        });

        toggleText.setText(getString(R.string.driver_payme_link_website_unavailable));
        toggleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailsLayout.getVisibility() != View.VISIBLE) {
                    detailsLayout.setVisibility(View.VISIBLE);
                } else {
                    detailsLayout.setVisibility(View.GONE);
                }
            }
        });

        helpLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = ApiEndpoints.helpVideoFourUrl;
                // When openUri reports false, a dialog is shown instead, with @@app_name@@ in the
                // message replaced by the app name.
                if (!DeviceUtil.getInstance().openUri(context, url)) {
                    String message = getResources().getString(R.string.error_no_help_link).replace("@@app_name@@", getString(R.string.app_name));
                    ((PaymeActivity) getBaseActivity()).showMessageDialog(getResources().getString(R.string.general_alert_title),
                            null, message, true, false);
                }
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps while agreed is false are ignored, so an empty input or an unchecked box
                // never reaches the confirmation dialog.
                if (agreed) {
                    KeyboardUtils.hideKeyboard(getBaseActivity().getCurrentFocus());
                    ((PaymeActivity) getBaseActivity()).showDialogWithLevel(getResources().getString(R.string.general_alert_double_check_title),
                            getResources().getString(R.string.general_alert_double_check_desc),
                            0, new AlertDialogFragment.OnAlertClickListener() {
                                @Override
                                public void onPositiveClick() {
                                    // After confirmation the form gives way to the result view,
                                    // and the WebView cache is cleared so the paylink page is
                                    // fetched fresh; the page-finished handler from setupWebView
                                    // may then inspect it and trigger the actual submit.
                                    resultLayout.setVisibility(View.VISIBLE);
                                    scrollView.setVisibility(View.GONE);
                                    closeButton.setVisibility(View.GONE);
                                    submitButton.setVisibility(View.GONE);
                                    webView.clearCache(true);

                                    webView.loadUrl(ApiEndpoints.paymePaylinkUrl + inputField.getEditTextContent());
                                }
                            }, getResources().getString(R.string.general_alert_confirm_text), androidx.core.content.ContextCompat.getColor(getBaseActivity(), R.color.sky_04), true, false);
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PaymeActivity) getBaseActivity()).handleBack();
            }
        });

        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateSubmitState();
            }
        });
    }

    protected void applyBackground(Configuration configuration) {
        // The drawable id is looked up by name at runtime; configuration may be null, as onResume
        // passes it.
        int resId = ImageUtil.getInstance().getDrawableId(getBaseActivity(), "image_bg_04");
        setBackgroundImage(backgroundView, configuration, resId);
    }

    protected void updateSubmitState() {
        // Both conditions are required: for example, text "abc" with the box unchecked keeps the
        // white_60 colour and leaves agreed false.
        if (!TextUtils.isEmpty(inputField.getEditTextContent()) && agreeCheckBox.isChecked()) {
            submitButton.setTextColor(androidx.core.content.ContextCompat.getColor(getBaseActivity(), R.color.white));
            agreed = true;
        } else {
            submitButton.setTextColor(androidx.core.content.ContextCompat.getColor(getBaseActivity(), R.color.white_60));
            agreed = false;
        }
    }

    /**
     * Called once the paylink page checks out while mode is ADD.
     */
    protected abstract void submit();

    protected void loadDriverAuth() {
        if (DriverAuthChecker.getInstance().hasAuthType5()) {
            mode = ActionType.UPDATE;
            // Each matching item overwrites the input, so with several type "5" entries the last
            // one wins.
            for (DriverAuthItem item : DriverPreferenceManager.getInstance().getDriverItem().getDriver_auth()) {
                if (item.getAuth_type().equals("5")) {
                    // Strips paymeHomeUrl, the reverse of the prefix that submit adds, so the
                    // input shows only the driver's own part; replace removes every occurrence,
                    // not only the leading one.
                    String existingData = item.getDriver_misc().replace(ApiEndpoints.paymeHomeUrl, "");
                    inputField.setText(existingData);
                }
            }
        }
    }

    /**
     * Called in UPDATE mode with the id of each auth entry of type "5".
     */
    protected abstract void submitUpdate(String authId);

}
