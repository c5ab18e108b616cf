/*
 * Shared behaviour for the warning screens. It holds the warning item read from the host
 * activity's intent and the views a subclass binds, fills the texts, and wires three click
 * handlers. The confirm button acts by warning type: it either leaves for another screen or
 * settings page and finishes the host, or reveals the retry row. Retry calls the subclass's
 * performWarningAction. The overlay sends a WhatsApp message to the tech team with a text picked
 * by type, and the background shows a city image for the stored driver or a default one.
 */
package app.ui.warning;

import app.core.WarningType;
import app.util2.BaseFragment;
import app.teldevik.nav.WhatsAppSharer;
import app.util.DeviceUtil;
import app.util.ImageUtil;

import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Configuration;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldevik.activity.login.login.LoginActivity;
import com.teldevik.activity.warning.WarningActivity;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.layout.GhostButton;
import com.teldevik.model.WarningItem;

public abstract class WarningFragmentBase extends BaseFragment {
    /**
     * Stays null when the intent carries no WARNING_ITEM, and each method here that reads the item
     * checks for that before reading its type.
     */
    protected WarningItem warningItem;
    /**
     * Set by a subclass's bindViews; the methods here use them without null checks, so each one
     * used here must exist in the layout.
     */
    protected LinearLayout contentLayout, mainLayout, overlayLayout, buttonLayout;
    protected FrameLayout backgroundLayout;
    protected TextView titleText, descriptionText, hintText;
    protected GhostButton retryButton, confirmButton;

    /**
     * Called when the retry button is clicked; the subclass decides what retrying does.
     */
    protected abstract void performWarningAction();

    protected void bindWarning() {
        // Without an item the texts keep their layout values, but the overlay is still shown and
        // wired.
        if (warningItem != null) {

            titleText.setText(warningItem.getTitle());
            descriptionText.setText(warningItem.getDescription());
            confirmButton.setTitle(warningItem.getConfirmText());
        }

        overlayLayout.setVisibility(View.VISIBLE);
        hintText.setText(WhatsAppSharer.getInstance().buildInviteMessage(getHostActivity()));
        overlayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each listed type picks its own string resource; a null item or an unlisted type
                // sends an empty message.
                String message = "";
                if (warningItem == null) {
                    // No warning item: the message stays empty.
                } else if (warningItem.getWarningType() == WarningType.LOGIN_PAGE) {
                    message = getString(2131821735);
                } else if (warningItem.getWarningType() == WarningType.UNOFFICIAL_APP) {
                    message = getString(2131821741);
                } else if (warningItem.getWarningType() == WarningType.APP_UPDATE) {
                    message = getString(2131821733);
                } else if (warningItem.getWarningType() == WarningType.PERMISSION_LOGIN) {
                    message = getString(2131821736);
                } else if (warningItem.getWarningType() == WarningType.PERMISSION_REGISTER) {
                    message = getString(2131821740);
                } else if (warningItem.getWarningType() == WarningType.PERMISSION_GPS) {
                    message = getString(2131821734);
                } else if (warningItem.getWarningType() == WarningType.MOCK_GPS) {
                    message = getString(2131821737);
                } else if (warningItem.getWarningType() == WarningType.ACCESSIBILITY) {
                    message = getString(2131821732);
                }
                WhatsAppSharer.getInstance().sendWhatsAppMessage(getHostActivity(), WhatsAppSharer.getInstance().getCountryCode(),
                        WhatsAppSharer.getInstance().getTechTeamPhone(), message);
            }
        });
    }

    protected void readWarningItem() {
        Intent intent = getHostActivity().getIntent();
        // Each link is checked, so a missing intent, extras bundle or item returns early and
        // leaves warningItem as it was instead of throwing.
        if (intent == null || intent.getExtras() == null || intent.getExtras().getParcelable("WARNING_ITEM") == null) {
            return;
        }
        warningItem = getHostActivity().getIntent().getExtras().getParcelable("WARNING_ITEM");

    }

    protected void setUpListeners() {
        updateBackground(null);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (warningItem == null) {
                    // No warning item: like an unlisted type, the retry row is shown.
                    buttonLayout.setVisibility(View.VISIBLE);
                    retryButton.setVisibility(View.VISIBLE);
                    return;
                }
                // Login page, unofficial app and update types each finish the host and return, so
                // the retry row never appears for them.
                if (warningItem.getWarningType() == WarningType.LOGIN_PAGE) {
                    Intent loginIntent = new Intent(getHostActivity(), LoginActivity.class);
                    loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                    startActivity(loginIntent);
                    ((WarningActivity) getHostActivity()).dismissDialog();
                    getHostActivity().finish();
                    return;
                } else if (warningItem.getWarningType() == WarningType.UNOFFICIAL_APP) {
                    // Unofficial app and update behave the same way: openInPlayStore with the same
                    // package name, then finish.
                    DeviceUtil.getInstance().openInPlayStore(getHostActivity(), "com.teldevik");
                    getHostActivity().finish();
                    return;
                } else if (warningItem.getWarningType() == WarningType.APP_UPDATE) {
                    DeviceUtil.getInstance().openInPlayStore(getHostActivity(), "com.teldevik");
                    getHostActivity().finish();
                    return;
                } else if (warningItem.getWarningType() == WarningType.PERMISSION_LOGIN) {
                    ((WarningActivity) getHostActivity()).openPermissionSettings();
                }

                // PERMISSION_LOGIN does not return above, so it also falls through to the retry
                // row after its settings request; these later checks are separate ifs, not part of
                // the chain.
                if (warningItem.getWarningType() == WarningType.PERMISSION_REGISTER) {
                    ((WarningActivity) getHostActivity()).openPermissionSettings();
                }

                if (warningItem.getWarningType() == WarningType.PERMISSION_GPS) {
                    // The settings screen's result comes back to this fragment with request code
                    // 991.
                    startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
                            991);
                }

                if (warningItem.getWarningType() == WarningType.MOCK_GPS) {
                    // Three ways to open developer settings are tried in turn, and each failure
                    // moves on to the next; if all three fail, nothing opens and the retry row is
                    // still shown.
                    try {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
                        startActivity(intent);
                    } catch (Exception e) {

                        try {
                            ComponentName cn = new ComponentName("com.android.settings",
                                    "com.android.settings.DevelopmentSettings");
                            Intent intent = new Intent();
                            intent.setComponent(cn);
                            intent.setAction("android.intent.action.View");
                            startActivity(intent);
                        } catch (Exception e2) {

                            try {
                                Intent intent = new Intent("com.android.settings.APPLICATION_DEVELOPMENT_SETTINGS");
                                startActivity(intent);
                            } catch (Exception e3) {

                            }
                        }

                    }
                }

                // Accessibility finishes the host and is the only type past the chain that skips
                // the retry row.
                if (warningItem.getWarningType() == WarningType.ACCESSIBILITY) {
                    getHostActivity().finish();
                    return;
                }

                // Reached by the login and register permission types, GPS, mock GPS and any
                // unlisted type, so the user can then press retry.
                buttonLayout.setVisibility(View.VISIBLE);
                retryButton.setVisibility(View.VISIBLE);

            }
        });

        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performWarningAction();
            }
        });
    }

    protected void updateBackground(Configuration configuration) {
        // With no stored driver, or a null or empty city id (TextUtils.isEmpty treats both as
        // empty), the fixed default image is used.
        if (DriverPreferenceManager.getInstance().getDriverItem() == null || TextUtils.isEmpty(DriverPreferenceManager.getInstance().getDriverItem().getCityId())) {
            setBackgroundImage(mainLayout, configuration, 2131231386);
            return;
        }
        // Otherwise the drawable is looked up by name; for example, city id 12 gives
        // image_bg_city_12.
        String bgName = "image_bg_city_" + DriverPreferenceManager.getInstance().getDriverItem().getCityId();

        int bgImageID = ImageUtil.getInstance().getDrawableId(getHostActivity(), bgName);
        setBackgroundImage(mainLayout, configuration, bgImageID);
    }

}
