/*
 * Prepares and opens WhatsApp chats with the support line. The country code comes from the stored
 * city and the phone number from HotlineSelector. buildInviteMessage fills both into a string
 * resource template. sendWhatsAppMessage opens a chat through the app's own URL scheme and retries
 * with the web link when that start throws.
 */
package app.teldevik.nav;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.util.AppLogger;

import com.teldevik.R;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.model.CityItem;
import com.teldevik.model.HotlineItem;

public class WhatsAppSharer {

    public static WhatsAppSharer getInstance() {
        return WhatsAppSharer.Holder.INSTANCE;
    }

    public String getCountryCode() {
        CityItem cityItem = DriverPreferenceManager.getInstance().getCityItem();
        if (cityItem != null) {
            return cityItem.getCountry_code();
        }
        // This code is used when no city is stored in preferences.
        return "+852";
    }

    public String buildInviteMessage(Context c) {
        // A null context yields an empty string instead of a filled template.
        if (c != null) {
            String format = c.getString(R.string.whatsappText);
            return format.replace("@@country_code@@", getCountryCode())
                    .replace("@@phone_number@@", getTechTeamPhone());
        }
        return "";

    }

    public String getTechTeamPhone() {
        // The city id comes from the stored driver record, and a null result from the selector
        // leads to an empty phone string.
        HotlineItem hotline = HotlineSelector.getInstance().pickHotline(
                DriverPreferenceManager.getInstance().getDriverItem().getCityId(),
                "-1",
                "tech_team"
        );
        if (hotline != null) return hotline.getTel();
        return "";
    }

    // Opens WhatsApp directly and falls back to the wa.me web link if that fails
    public void sendWhatsAppMessage(Context c, String countryCode, String phoneNumber, String message) {

        // A null context ends the call; a null or empty message still opens the chat, just without
        // prefilled text.
        if (c == null || TextUtils.isEmpty(message)) {
            if (c == null) return;
            try {
                Intent sendIntent = new Intent();
                sendIntent.setAction("android.intent.action.VIEW");
                AppLogger.getInstance().log("urlSendMessage C: whatsapp://send?phone=" + countryCode + phoneNumber);
                sendIntent.setData(Uri.parse("whatsapp://send?phone=" + countryCode + phoneNumber));
                // Starting an activity from a non-Activity context needs a new task, so this flag
                // lets any Context be passed.
                sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                c.startActivity(sendIntent);
            } catch (Exception e) {
                e.printStackTrace();
                AppLogger.getInstance().log("urlSendMessage D: https://wa.me/" + countryCode + phoneNumber);
                // The fallback start is not wrapped, so a failure here reaches the caller.
                Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/" + countryCode + phoneNumber));
                sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                c.startActivity(sendIntent);
            }
            return;
        }

        try {
            Intent sendIntent = new Intent();
            sendIntent.setAction("android.intent.action.VIEW");
            AppLogger.getInstance().log("urlSendMessage A: whatsapp://send?phone=" + countryCode + phoneNumber +
                    "&text=" + message);
            sendIntent.setData(Uri.parse("whatsapp://send?phone=" + countryCode + phoneNumber +
                    "&text=" + Uri.encode(message)));
            sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            c.startActivity(sendIntent);
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.getInstance().log("urlSendMessage B: https://wa.me/" + countryCode + phoneNumber +
                    "?text=" + message);

            Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/" + countryCode + phoneNumber +
                    "?text=" + Uri.encode(message)));
            sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            c.startActivity(sendIntent);
        }

    }


    private static abstract class Holder {
        public static final WhatsAppSharer INSTANCE = new WhatsAppSharer();
    }

}
