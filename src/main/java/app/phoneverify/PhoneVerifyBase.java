/*
 * Holds the views and shared counters of the phone verification screen and wires its three
 * buttons. The resend button first asks the user to confirm the formatted login number in a
 * dialog; confirming opens the input panel and calls reportPhoneConfirmed, after which subclasses
 * dial and count down. The verify button logs out through the host activity, and the help button
 * shares device details over WhatsApp. bindPhoneInfo loads telVerifyText, which dialling and the
 * description text depend on, so it has to run before a phone update is confirmed.
 */
package app.phoneverify;

import app.db.driver.ConfigKeyValueDao;
import app.dialog.AlertDialogFragment;
import app.teldevik.nav.WhatsAppSharer;
import app.util.DeviceUtil;
import app.util.ImageUtil;
import com.teldevik.R;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;

import android.content.res.Configuration;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.teldevik.activity.login.phoneVerify.PhoneVerifyActivity;
import com.teldevik.layout.GhostV2Button;

import app.util2.BaseFragment;

public abstract class PhoneVerifyBase extends BaseFragment {

    /**
     * One handler serves the whole countdown; it is created with the constructing thread's looper,
     * so ticks run on that thread.
     */
    protected Handler handler = new Handler();
    /**
     * Counts expired countdowns; handleResendAttempt compares it with maxResends to decide whether
     * the resend button stays usable.
     */
    protected int resendCount = 0;
    protected int maxResends = 3;
    protected int resendInterval = 5;
    /**
     * Seconds left in the current countdown; startCountdown sets it to 30.
     */
    protected int countdownSeconds;
    /**
     * The verification number read from config in bindPhoneInfo; it fills the description and is
     * dialled after a successful phone update.
     */
    protected String telVerifyText;

    protected LinearLayout inputPanel;
    protected TextView titleText;
    protected ScrollView contentScroll;
    protected TextView phoneText;
    protected TextView descriptionText;
    protected GhostV2Button verifyButton;
    protected View headerView;
    protected GhostV2Button secondaryButton;
    protected GhostV2Button resendButton;
    protected ImageView helpButton;
    protected TextView infoText;
    protected FrameLayout container;

    protected abstract void reportVerifyPrompt();

    protected abstract void reportCountdownTick();

    protected void bindPhoneInfo() {
        telVerifyText = ConfigKeyValueDao.getInstance()
                .getConfigKeyValue("tel_verify_driver", "-1", "-1", "1").getConfig_value();
        phoneText.setText(DriverPreferenceManager.getInstance().getDriverItem().getLoginName());

        String descriptionTemplate = getResources().getString(R.string.verify_note_html)
                .replace("@@tel_verify_driver@@", telVerifyText);
        // The template carries HTML, so it is rendered through Html.fromHtml rather than set as
        // plain text.
        descriptionText.setText(Html.fromHtml(descriptionTemplate, 0));
    }

    protected void initViews() {
        titleText.setText(getResources().getString(R.string.title_confirm_phone));
        verifyButton.setTitle(getResources().getString(R.string.ok));
        secondaryButton.setVisibility(View.INVISIBLE);

        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is ignored once the fragment has no host; otherwise the cast below
                // expects the host to be a PhoneVerifyActivity.
                if (getHostActivity() == null) return;
                PhoneVerifyActivity verifyActivity = (PhoneVerifyActivity) getHostActivity();
                verifyActivity.logout();
            }
        });

        resendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneNumber = DriverPreferenceManager.getInstance()
                        .getDriverItem().getLoginName();

                // Format phone number with spaces every 4 characters
                StringBuilder formattedNumber = new StringBuilder();
                // Groups the digits in fours for the confirmation dialog: "05321234567" becomes
                // "0532 1234 567 " and trim drops the last space, while an empty number gives an
                // empty string.
                for (int index = 0; index < phoneNumber.length(); index += 4) {
                    formattedNumber.append(
                            phoneNumber.substring(index, Math.min(index + 4, phoneNumber.length()))
                    ).append(" ");
                }

                PhoneVerifyActivity verifyActivity = (PhoneVerifyActivity) getHostActivity();
                verifyActivity.showDialogWithLevel(
                        getString(R.string.number_confirm_title),
                        formattedNumber.toString().trim(),
                        2131493122,
                        new AlertDialogFragment.OnAlertClickListener() {
                            @Override
                            public void onPositiveClick() {
                                // User confirmed phone number is correct — show input panel
                                inputPanel.setVisibility(View.VISIBLE);
                                // Swaps the content view for the input panel and hides the help
                                // and verify buttons while the update is sent; both update
                                // listener paths bring the content view back.
                                contentScroll.setVisibility(View.GONE);
                                helpButton.setVisibility(View.GONE);
                                verifyButton.setVisibility(View.INVISIBLE);
                                reportPhoneConfirmed();
                            }
                        },
                        getResources().getString(R.string.number_confirm_positive),
                        androidx.core.content.ContextCompat.getColor(getHostActivity(), R.color.color_primary),
                        true,
                        false
                );
            }
        });

        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDeviceInfo();
            }
        });
    }

    protected abstract void reportPhoneConfirmed();

    protected void shareDeviceInfo() {
        // Fills the share template with the device id and the driver's city and always replaces
        // @@imei@@ with an empty string; the number slot is filled below.
        String messageTemplate = getResources().getString(R.string.verify_share_msg)
                .replace("@@device_id@@", DeviceUtil.getInstance().getDeviceId(getHostActivity()))
                .replace("@@imei@@", "")
                .replace("@@city_id@@", DriverPreferenceManager.getInstance().getDriverItem().getCityId());

        String message;
        // TextUtils.isEmpty also catches null, so a null or empty login name leaves the number
        // slot blank.
        if (!TextUtils.isEmpty(DriverPreferenceManager.getInstance().getDriverItem().getLoginName())) {
            message = messageTemplate.replace("@@number@@",
                    DriverPreferenceManager.getInstance().getDriverItem().getLoginName());
        } else {
            message = messageTemplate.replace("@@number@@", "");
        }

        // The message goes to the tech team's phone, with the country code taken from
        // WhatsAppSharer.
        WhatsAppSharer.getInstance().sendWhatsAppMessage(
                getHostActivity(),
                WhatsAppSharer.getInstance().getCountryCode(),
                WhatsAppSharer.getInstance().getTechTeamPhone(),
                message
        );
    }

    protected void setResendEnabled(final boolean enabled) {
        resendButton.setEnabled(enabled);

        // The enabled flag takes effect at once on the calling thread, but the background swap is
        // posted to the UI thread and skipped when there is no host.
        if (getHostActivity() == null) return;

        getHostActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (enabled) {
                    resendButton.setGhostBackground(
                            androidx.core.content.ContextCompat.getDrawable(getHostActivity(), R.drawable.ghost_button_shape));
                } else {
                    resendButton.setGhostBackground(
                            androidx.core.content.ContextCompat.getDrawable(getHostActivity(), R.drawable.ghost_button_disabled_shape));
                    resendButton.setAlpha(1.0f);
                }
            }
        });
    }

    protected void showError(String errorMessage) {
        infoText.setText(errorMessage);
    }

    protected void applyCityBackground(Configuration config) {
        // The drawable is looked up by a name built from the city id, e.g. city "34" gives
        // "image_bg_city_34", so each city maps to its own drawable name.
        String drawableName = "image_bg_city_" + DriverPreferenceManager.getInstance().getDriverItem().getCityId();
        int drawableId = ImageUtil.getInstance().getDrawableId(getHostActivity(), drawableName);
        setBackgroundImage(backgroundLayout, config, drawableId);
    }
}
