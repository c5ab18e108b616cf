/*
 * Shows or hides a banner item on the main screen while the app is waiting, colors it from the
 * item's own color strings, and wires a tap action chosen by its button_action string. showBanner
 * stores the item in currentBanner, and each click listener reads currentBanner when tapped, so a
 * later call changes what an already wired listener does. Each tap path that has work to do ends
 * with refreshMainScreen on MainActivity, as does the close button. Any other action type, or a
 * null item, falls through to hideBanner.
 */
package app.mainui;

import app.core.ActionType;
import app.core.AppState;
import app.core.Formats;
import app.teldevik.nav.WhatsAppSharer;
import app.util.AppLogger;
import app.util.DeviceUtil;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.teldevik.R;
import com.teldevik.activity.main.MainActivity;
import com.teldevik.model.DriverAppBannerItem;
import com.teldevik.model.WhatsappItem;

public abstract class BannerPanel extends WarningMessageManager {
    public void showBanner(DriverAppBannerItem nowAppBannerItem) {
        // Both conditions are needed. In any other action type, or with a null item, the banner is
        // hidden instead of updated.
        if (actionType == ActionType.WAITING && nowAppBannerItem != null) {
            currentBanner = nowAppBannerItem;

            // Clears the listener left by an earlier banner. A banner whose button_action matches
            // none of the four branches below therefore ends up not clickable.
            bannerLayout.setOnClickListener(null);
            // The close button does not hide the layout itself; it relies on refreshMainScreen to
            // redraw the main screen.
            bannerCloseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MainActivity) activity).refreshMainScreen();
                }
            });

            AppLogger.getInstance().log("nowAppBannerItem " + currentBanner);
            if (currentBanner != null && bannerLayout != null) {
                bannerLayout.setVisibility(View.VISIBLE);
                bannerTextView.setText(currentBanner.getTitle());
                try {
                    // Colors start from app resources, white for the title and grey_01 for the
                    // background. Only non-empty strings from the banner replace them, parsed with
                    // Color.parseColor.
                    int bannerTitleColor = ContextCompat.getColor(getHostContext(), R.color.colorWhite);

                    if (!TextUtils.isEmpty(currentBanner.getBanner_title_color())) {
                        // If parseColor rejects this string, it throws into the catch below before
                        // any color is set, so the title and background keep what they had.
                        bannerTitleColor = Color.parseColor(currentBanner.getBanner_title_color());
                    }
                    bannerTextView.setTextColor(bannerTitleColor);

                    int bannerBackgroundColor = ContextCompat.getColor(getHostContext(), R.color.grey_01);

                    if (!TextUtils.isEmpty(currentBanner.getBanner_background_color())) {
                        // If parseColor rejects this string, it throws after the title color has
                        // been applied, so only the background keeps its previous color.
                        bannerBackgroundColor = Color.parseColor(currentBanner.getBanner_background_color());
                    }

                    bannerLayout.setBackgroundColor(bannerBackgroundColor);

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // button_action is compared with equals on the returned value, so it must be
                // non-null here.
                if (currentBanner.getButton_action().equals("screen")) {
                    bannerLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // button_action_data picks the page, and the three checks are
                            // independent. Data matching none of them makes the tap do nothing,
                            // not even a refresh. setting_plate also sets the update-license flag
                            // in AppState before the license page opens.
                            if (currentBanner.getButton_action_data().equals("setting_plate") && activity instanceof MainActivity) {
                                AppState.getInstance().getAppData().setUpdateLicense(true);
                                ((MainActivity) activity).openDriverLicense();
                                ((MainActivity) activity).refreshMainScreen();
                            }

                            if (currentBanner.getButton_action_data().equals("member_site_receipt") && activity instanceof MainActivity) {
                                ((MainActivity) activity).openMemberProfile();
                                ((MainActivity) activity).refreshMainScreen();
                            }

                            if (currentBanner.getButton_action_data().equals("member_site_plan") && activity instanceof MainActivity) {
                                ((MainActivity) activity).openMemberSupport();
                                ((MainActivity) activity).refreshMainScreen();
                            }
                        }
                    });
                } else if (currentBanner.getButton_action().equals("web")) {
                    bannerLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // openUri returning false shows a failure dialog. Its text is
                            // message_no_browser with @@app_name@@ replaced by the app name. The
                            // screen below is refreshed whether or not the open succeeded.
                            if (!DeviceUtil.getInstance().openUri(activity, currentBanner.getButton_action_data())) {
                                String errMsg = activity.getResources().getString(R.string.message_no_browser);
                                errMsg = errMsg.replace("@@app_name@@", activity.getResources().getString(R.string.app_name));
                                if (activity != null && activity instanceof MainActivity) {
                                    ((MainActivity) activity).showMessageDialog(getResources().getString(R.string.alert_title_fail), null, errMsg, true, false);
                                }

                            }

                            if (activity != null && activity instanceof MainActivity) {
                                ((MainActivity) activity).refreshMainScreen();
                            }
                        }
                    });
                } else if (currentBanner.getButton_action().equals("tel")) {
                    bannerLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String phoneNumber = currentBanner.getButton_action_data();
                            // A call is placed only when the device reports telephony; otherwise a
                            // no_sim_card failure dialog is shown. The refresh below runs in both
                            // cases.
                            if (activity != null && DeviceUtil.getInstance().hasTelephony(activity)) {
                                DeviceUtil.getInstance().callNumber((MainActivity) activity, phoneNumber);
                            } else {
                                if (activity instanceof MainActivity) {
                                    String errMsg = activity.getResources().getString(R.string.no_sim_card);
                                    ((MainActivity) activity).showMessageDialog(getResources().getString(R.string.alert_title_fail), null, errMsg, true, false);

                                }
                            }

                            if (activity != null && activity instanceof MainActivity) {
                                ((MainActivity) activity).refreshMainScreen();
                            }
                        }
                    });
                } else if (currentBanner.getButton_action().equals("whatsapp")) {
                    // The WhatsApp target is JSON holding a country code, phone and text. It is
                    // parsed once, here, when the banner is shown rather than on each tap, and
                    // this line sits outside the color try block.
                    String whatsappDataJson = currentBanner.getButton_action_data();
                    final WhatsappItem whatsappItem = Formats.gson.fromJson(whatsappDataJson, WhatsappItem.class);
                    bannerLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A null parse result makes the tap only refresh the main screen.
                            if (whatsappItem != null) {
                                WhatsAppSharer.getInstance().sendWhatsAppMessage(activity, whatsappItem.getCountry_code(), whatsappItem.getPhone(), whatsappItem.getText());
                            }

                            if (activity != null && activity instanceof MainActivity) {
                                ((MainActivity) activity).refreshMainScreen();
                            }
                        }
                    });
                }
            }

        } else {
            hideBanner();
        }
    }


    /**
     * Only calls getView; neither the banner item nor whatsappCount is read.
     */
    public void onBannerUpdated(DriverAppBannerItem nowAppBannerItem, int whatsappCount) {
        getView();
    }


    /**
     * Safe to call before bannerLayout exists; only the log line runs then.
     */
    public void hideBanner() {
        AppLogger.getInstance().log("hideBannerPanel");
        if (bannerLayout != null) {
            bannerLayout.setVisibility(View.GONE);
        }
    }
}
