/*
 * Gives the main screen its slide-menu actions and its device status panel. The member actions
 * build a member-site URL from ApiConfig and an ApiEndpoints path. With an auth token in AppState
 * they show loading and hand the URL to loadPushMessage; without one they open it through
 * DeviceUtil and show a dialog if that fails. The other actions start the calculator, payment,
 * settings or login screens, or send a WhatsApp message to a tech hotline. updateDeviceInfo reads
 * the shared AppState app data, driver preferences and device checks to fill the status views,
 * hiding the address, location, fleet and GPS time views when their data is missing.
 */
package app.main;

import app.teldevik.nav.HotlineSelector;
import app.teldevik.nav.WhatsAppSharer;

import app.util.AppLogger;
import app.util.DateUtils;
import app.util.DeviceUtil;
import app.util.DisplayUtils;
import app.util.JwtUtil;
import app.util.NfcHelper;

import app.api.ApiEndpoints;

import app.core.ApiConfig;
import app.core.AppState;
import app.core.Formats;
import app.core.LocationSource;

import app.db.driver.ConfigKeyValueDao;
import app.db.driver.LanguageKeyValueDao;

import android.app.ActivityManager;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.teldevik.R;
import com.teldevik.activity.calculator.CalculatorActivity;
import com.teldevik.activity.login.login.LoginActivity;
import com.teldevik.activity.payment.main.PaymentActivity;
import com.teldevik.activity.setting.SettingActivity;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.model.AppDataItem;
import com.teldevik.model.FleetCarServiceItem;
import com.teldevik.model.HotlineItem;
import com.teldevik.model.LanguageKeyValueItem;
import com.teldevik.model.SlideMenuItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import video.BaseVideoActivity;

public abstract class MainInfoActivity extends BaseVideoActivity {

    /**
     * Opens the member-site page for loginWithTokenPlanPath. openMemberSupport, openMemberProfile
     * and openMembership use the same branch and differ only in the endpoint path, so a change to
     * the token or fallback handling belongs in all four.
     */
    public void openMemberHome() {
        String url = ApiConfig.getInstance().getMemberUrl() + ApiEndpoints.loginWithTokenPlanPath;

        // Any non-null auth token takes the in-app route; only a null token opens the URL outside
        // the app.
        if(AppState.getInstance().getAuthToken()!=null) {
            // showLoading runs before loadPushMessage, so loading shows while the URL is handled;
            // this method never hides it again.
            this.showLoading();
            this.loadPushMessage(url);
        }
        else {
            AppLogger.getInstance().log("member url " + url);
            // The dialog is shown only when openUri returns false. It uses the not-available
            // message with the app name suffix put into its @@app_name@@ placeholder.
            if (!DeviceUtil.getInstance().openUri(this, url)) {
                String infoText = getResources().getString(R.string.msg_app_store_na)
                        .replace("@@app_name@@", getResources().getString(R.string.app_name_suffix));
                showMessageDialog(getResources().getString(R.string.app_name_tutorial),
                        null, infoText, true, false);
            }
        }
    }

    public void openMemberSupport() {
        // Same token-or-external flow as openMemberHome, for the receipt path.
        String url = ApiConfig.getInstance().getMemberUrl() + ApiEndpoints.loginWithTokenReceiptPath;
        if(AppState.getInstance().getAuthToken()!=null) {
            this.showLoading();
            this.loadPushMessage(url);
        } else {
            AppLogger.getInstance().log("member url " + url);
            if (!DeviceUtil.getInstance().openUri(this, url)) {
                String infoText = getResources().getString(R.string.msg_app_store_na)
                        .replace("@@app_name@@", getResources().getString(R.string.app_name_suffix));
                showMessageDialog(getResources().getString(R.string.app_name_tutorial),
                        null, infoText, true, false);
            }
        }
    }

    public void openMemberProfile() {
        // Same flow again, for the receipt history path.
        String url = ApiConfig.getInstance().getMemberUrl() + ApiEndpoints.loginWithTokenReceiptHistoryPath;
        if(AppState.getInstance().getAuthToken()!=null) {
            this.showLoading();
            this.loadPushMessage(url);
        } else {
            AppLogger.getInstance().log("member url " + url);
            if (!DeviceUtil.getInstance().openUri(this, url)) {
                String infoText = getResources().getString(R.string.msg_app_store_na)
                        .replace("@@app_name@@", getResources().getString(R.string.app_name_suffix));
                showMessageDialog(getResources().getString(R.string.app_name_tutorial),
                        null, infoText, true, false);
            }
        }
    }

    protected void openCalculator(SlideMenuItem item) {
        startActivity(new Intent(this, CalculatorActivity.class));
        overrideEnterTransition();
    }

    /**
     * Clears the stored last activity name before going to login. It then finishes this screen so
     * it leaves the back stack, and applies the exit transition after finish.
     */
    protected void logout(SlideMenuItem item) {
        DriverPreferenceManager.getInstance().setLastActivityName(null);
        startActivity(new Intent(this, LoginActivity.class));
        finish();
        overrideExitTransition();
    }

    /**
     * Menu entry for the member home path, with the same token-or-external flow as openMemberHome.
     */
    protected void openMembership(SlideMenuItem item) {
        String url = ApiConfig.getInstance().getMemberUrl() + ApiEndpoints.loginWithTokenHomePath;

        if(AppState.getInstance().getAuthToken()!=null) {
            this.showLoading();
            this.loadPushMessage(url);
        } else
        {
            AppLogger.getInstance().log("member url " + url);
            if (!DeviceUtil.getInstance().openUri(this, url)) {
                String infoText = getResources().getString(R.string.msg_app_store_na)
                        .replace("@@app_name@@", getResources().getString(R.string.app_name_suffix));
                showMessageDialog(getResources().getString(R.string.app_name_tutorial),
                        null, infoText, true, false);
            }
        }
    }

    protected void openPayment(SlideMenuItem item) {
        // Clears the stored last activity name before starting the next screen, as openSettings
        // does, but unlike logout keeps this screen open.
        DriverPreferenceManager.getInstance().setLastActivityName(null);
        startActivity(new Intent(this, PaymentActivity.class));
        overrideEnterTransition();
    }

    protected void openSettings(SlideMenuItem item) {
        DriverPreferenceManager.getInstance().setLastActivityName(null);
        startActivity(new Intent(this, SettingActivity.class));
        overrideEnterTransition();
    }

    /**
     * Looks up the tech_team hotline for the driver's city. If one is found, sends a WhatsApp
     * message built from fmt_bug_message; with no hotline the tap does nothing.
     */
    protected void contactTechSupport(SlideMenuItem item) {

        HotlineItem hotlineItem = HotlineSelector.getInstance().pickHotline(
                DriverPreferenceManager.getInstance().getDriverItem().getCityId(),
                 "-1","tech_team");
        if (hotlineItem != null) {
            String messageFormat = getString(R.string.fmt_bug_message);
            // Joins the current address, the fixed 346 and Build.MODEL with single spaces. String
            // concatenation turns a null address into the text null.
            String settingInfo = AppState.getInstance().getAppData().getNowAddress() + " " +
                    String.valueOf(346) + " " + Build.MODEL;

            // Placeholders are replaced one after another; each replace swaps every occurrence,
            // and a placeholder absent from the format leaves the text unchanged.
            String messageContent = messageFormat.replace("@@driver_id@@",
                    "" + DriverPreferenceManager.getInstance().getDriverItem().getId());
            messageContent = messageContent.replace("@@city_id@@",
                    "" + DriverPreferenceManager.getInstance().getDriverItem().getCityId());
            messageContent = messageContent.replace("@@message@@", settingInfo);
            // Sends through the application context rather than this activity, with the hotline's
            // country code and number.
            WhatsAppSharer.getInstance().sendWhatsAppMessage(getApplicationContext(), hotlineItem.getCountry_code(), hotlineItem.getTel(), messageContent);
        }
    }

    protected void openTutorial(SlideMenuItem item) {
        // Unlike the member actions, this ignores the auth token and always opens the fixed help
        // video URL, with the same fallback dialog.
        String url = ApiEndpoints.helpVideoFiveUrl;
        if (!DeviceUtil.getInstance().openUri(this, url)) {
            String infoText = getResources().getString(R.string.msg_app_store_na)
                    .replace("@@app_name@@", getResources().getString(R.string.app_name_suffix));
            showMessageDialog(getResources().getString(R.string.app_name_tutorial),
                    null, infoText, true, false);
        }
    }

    @Override
    public void updateDeviceInfo() {
        // Every step below reads the AppState app data, so without it no view is touched and each
        // keeps its previous text and visibility.
        if (AppState.getInstance().getAppData() == null) {
            return;
        }

        // 顯示現在位置
        if (!TextUtils.isEmpty(AppState.getInstance().getAppData().getNowAddress())) {
            // Fills @@message@@ in the address template; an empty or null address hides the view
            // instead.
            String infoText = getResources().getString(R.string.msg_order_now_address)
                    .replace("@@message@@", AppState.getInstance().getAppData().getNowAddress());
            addressView.setText(infoText);
            addressView.setVisibility(View.VISIBLE);
        } else {
            // 沒有現在位置時自動隱藏
            addressView.setVisibility(View.GONE);
        }

        // 顯示座標位置
        String infoText4 = getResources().getString(R.string.msg_order_now_position);
        Location currentLocation = AppState.getInstance().getAppData().getCurrentLocation();
        if (currentLocation != null) {
            // The prefix stays empty for any other location mode, leaving only the space before
            // the coordinates. For example, GPS mode gives (G), a space, then latitude,longitude
            // as formatted by formatCoordinate.
            String locationModeAbbr = "";
            AppDataItem item = AppState.getInstance().getAppData();
            if(item!=null) {
                // The three ifs are independent, but the mode holds one value, so at most one of
                // them sets the prefix.
                if (AppState.getInstance().getAppData().getLocationMode() == LocationSource.FUSED) {
                    locationModeAbbr = "(F)";
                }
                if (AppState.getInstance().getAppData().getLocationMode() == LocationSource.GPS) {
                    locationModeAbbr = "(G)";
                }
                if (AppState.getInstance().getAppData().getLocationMode() == LocationSource.NETWORK) {
                    locationModeAbbr = "(N)";
                }
            }
            infoText4 = infoText4
                    .replace("@@message@@", locationModeAbbr + " " + DisplayUtils.getInstance().formatCoordinate(currentLocation.getLatitude()) + "," +
                            DisplayUtils.getInstance().formatCoordinate(currentLocation.getLongitude()));
            locationView.setText(infoText4);
            locationView.setVisibility(View.VISIBLE);
        } else {
            // 沒有位置時自動隱藏
            locationView.setVisibility(View.GONE);
        }

        // 顯示GPS時間
        String infoText5 = getString(R.string.msg_order_gps_time);
        // A selected fleet car shows its company and services and hides the licence button.
        // Without one, the fleet views hide and the licence button shows; MainMenuActivity wires
        // that button to the driver licence screen.
        if (AppState.getInstance().getAppData().getSelectFleetCarModel() != null) {
            int coId = AppState.getInstance().getAppData().getSelectFleetCarModel().getCo_id();
            String plateNumber = AppState.getInstance().getAppData().getSelectFleetCarModel().getFleet_car().getPlate_number();

            // The company name comes from the fleet_co language table keyed by co_id. With no
            // entry, fleetCarView keeps whatever text it had before.
            LanguageKeyValueItem coIdLang = LanguageKeyValueDao.getInstance().getLanguageKeyValue("fleet_co", "name", String.valueOf(coId));
            if (coIdLang != null) {
                String coIdName = coIdLang.getLang_desc();
                String fleetCarText = getString(R.string.msg_fleet_car_service) + " " + coIdName + " " + plateNumber;
                fleetCarView.setText(fleetCarText);
            }

            List<String> tempStrings = new ArrayList<>();
            // Each service uses its fleet_co_service translation when one exists and its own
            // service_name otherwise. The names are joined with commas, so two services give A,B
            // and an empty list gives an empty string.
            for (FleetCarServiceItem item : AppState.getInstance().getAppData().getSelectFleetCarModel().getService_list()) {
                LanguageKeyValueItem languageKeyValueItem = LanguageKeyValueDao.getInstance().getLanguageKeyValue("fleet_co_service", "name", String.valueOf(item.getId()));
                if (languageKeyValueItem != null) {
                    tempStrings.add(languageKeyValueItem.getLang_desc());
                } else {
                    tempStrings.add(item.getService_name());
                }
            }
            String fleetServiceText = TextUtils.join(",", tempStrings);
            fleetServiceView.setText(fleetServiceText);

            fleetCarView.setVisibility(View.VISIBLE);
            fleetServiceView.setVisibility(View.VISIBLE);
            licenseButton.setVisibility(View.GONE);
        } else {
            // 沒有繫結車隊時
            fleetCarView.setVisibility(View.GONE);
            fleetServiceView.setVisibility(View.GONE);
            licenseButton.setVisibility(View.VISIBLE);
        }

        // The two timestamps fill @@time1@@ and @@time2@@ separately: both present, one present
        // with the other shown as N/A, or neither, which hides the view. For example, no device
        // GPS time but a location update gives N/A for time1 and the formatted update time for
        // time2.
        Date deviceGpsTime = AppState.getInstance().getAppData().getDeviceGpsTime();
        Date updateLocationDate = AppState.getInstance().getAppData().getUpdateLocationDate();
        if (deviceGpsTime != null && updateLocationDate != null) {
            infoText5 = infoText5.replace("@@time1@@", Formats.timeSecondFormat.format(DateUtils.getInstance().toUtc(deviceGpsTime)));
            infoText5 = infoText5.replace("@@time2@@", Formats.timeSecondFormat.format(DateUtils.getInstance().toUtc(updateLocationDate)));
            gpsTimeView.setText(infoText5);
            gpsTimeView.setVisibility(View.VISIBLE);
        } else if (updateLocationDate != null) {
            infoText5 = infoText5.replace("@@time1@@", "N/A");
            infoText5 = infoText5.replace("@@time2@@", Formats.timeSecondFormat.format(DateUtils.getInstance().toUtc(updateLocationDate)));
            gpsTimeView.setText(infoText5);
            gpsTimeView.setVisibility(View.VISIBLE);
        } else if (deviceGpsTime != null) {
            infoText5 = infoText5.replace("@@time1@@", Formats.timeSecondFormat.format(DateUtils.getInstance().toUtc(deviceGpsTime)));
            infoText5 = infoText5.replace("@@time2@@", "N/A");
            gpsTimeView.setText(infoText5);
            gpsTimeView.setVisibility(View.VISIBLE);
        } else {
            // 沒有時間資料時自動隱藏
            gpsTimeView.setVisibility(View.GONE);
        }

        // An empty stored version falls back to the literal 初始資料庫 (initial database) plus the
        // config version from ConfigKeyValueDao. Otherwise the label is 下載資料庫 (downloaded
        // database) plus the stored version.
        String driverDbVersion = DriverPreferenceManager.getInstance().getDriverDbVersion();
        if (TextUtils.isEmpty(driverDbVersion)) {
            driverDbVersion = "初始資料庫" + ConfigKeyValueDao.getInstance().getConfigVersion();
        } else {
            driverDbVersion = "下載資料庫" + driverDbVersion;
        }
        // The version field is the fixed 346, a space, then the database label.
        String infoText6 = getResources().getString(R.string.msg_app_info_display)
                .replace("@@app_version@@", "346 " + driverDbVersion)
                .replace("@@os_version@@", String.valueOf(Build.VERSION.RELEASE))
                .replace("@@os_sdk@@", String.valueOf(Build.VERSION.SDK_INT))
                .replace("@@device_model@@", Build.MODEL);


        // 顯示裝置相關的錯誤
        List<String> errorStrings = new ArrayList<>();
        // Messages are collected in this order. NFC adds at most one: the not-available message
        // wins over the off message.
        if (!DeviceUtil.getInstance().isLocationEnabled()) {
            errorStrings.add(getResources().getString(R.string.msg_location_off));
        }
        if (DeviceUtil.getInstance().isMockLocation(this)) {
            errorStrings.add(getResources().getString(R.string.msg_mock_location));
        }
        if (!NfcHelper.getInstance().isNfcAvailable(this)) {
            errorStrings.add(getResources().getString(R.string.msg_nfc_na));
        } else if (!NfcHelper.getInstance().isNfcEnabled(this)) {
            errorStrings.add(getResources().getString(R.string.msg_nfc_off));
        }
        if (!DeviceUtil.getInstance().isGooglePlayServicesAvailable()) {
            errorStrings.add(getResources().getString(R.string.msg_google_play_service_off));
        }

        if  (DeviceUtil.getInstance().isVpnActive(this)) {
            errorStrings.add(getResources().getString(R.string.msg_vpn_on));
        }

        // Decodes the auth token's JWT payload and reports claim i when it is not 1, appending its
        // value to the login error text, so i = 3 appends 3. A missing or non-numeric i throws
        // JSONException, which is printed and otherwise ignored, so no error is added.
        if(AppState.getInstance().getAuthToken()!=null) {
            JSONObject jsonObject =  JwtUtil.getInstance().parseJwtPayload(AppState.getInstance().getAuthToken());
            if(jsonObject!=null) {
                try {
                    if (jsonObject.getInt("i") != 1) {
                        errorStrings.add(getResources().getString(R.string.msg_login_error) + jsonObject.getInt("i") + "");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // The error line is added only when at least one check failed; its messages are
        // comma-joined into @@message@@.
        if (errorStrings.size() > 0) {
            infoText6 = infoText6 + "\n" + getResources().getString(R.string.msg_phone_error_display).replace("@@message@@", TextUtils.join(",", errorStrings));
        }


        // Dividing bytes by 1048576 gives whole MiB, rounded down: 3221225472 available and
        // 8589934592 total show as (3072/8192MB). The lowMemory flag switches the label from
        // normal to low.
        ActivityManager.MemoryInfo memoryInfo = DeviceUtil.getInstance().getMemoryInfo(MainInfoActivity.this);
        String memoryDisplay = getString(R.string.msg_amount_normal);
        if (memoryInfo.lowMemory) {
            memoryDisplay = getString(R.string.msg_amount_low);
        }
        memoryDisplay = memoryDisplay + "(" + (memoryInfo.availMem / 1048576L) + "/" + (memoryInfo.totalMem / 1048576L) + "MB)";

        infoText6 = infoText6 + "\n" + getResources().getString(R.string.msg_memory_display).replace("@@message@@", memoryDisplay);

        // Unlike the other status views, this one always gets new text, and its visibility is
        // never changed here.
        deviceInfoView.setText(infoText6);
    }
}
