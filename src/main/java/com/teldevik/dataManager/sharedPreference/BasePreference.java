/*
 * Holds the preference key names and the shared read and write helpers for the driver app's
 * SharedPreferences. Model objects are kept as Gson JSON strings and decoded only when the stored
 * string is non-empty. Config and language entries live under caller-given keys, and each save
 * with a non-null item also appends that key to a comma-separated index under CONFIG_KEY_CODE or
 * LANGUAGE_KEY_CODE, which lets a later setup find and remove them. The preferences field is
 * assigned by a subclass constructor; until then any read or write of it throws
 * NullPointerException.
 */
package com.teldevik.dataManager.sharedPreference;

import android.content.SharedPreferences;
import android.text.TextUtils;

import app.core.Formats;

import com.teldevik.model.BackupMainActivityModel;
import com.teldevik.model.CityItem;
import com.teldevik.model.ConfigKeyValueItem;
import com.teldevik.model.LanguageKeyValueItem;

/**
 * handle common SharedPreferences
 */
public abstract class BasePreference {

    /**
     * Public and static, so other classes can read these two index key names directly; the other
     * key names below are package-private instance fields.
     */
    public static String languageKeyCodeKey = "LANGUAGE_KEY_CODE";
    public static String configKeyCodeKey = "CONFIG_KEY_CODE";
    /**
     * DriverPreferenceManager assigns this in its constructor.
     */
    SharedPreferences preferences = null;

    String configVersionKey = "CONFIG_VERSION";
    String driverItemKey = "DRIVER_ITEM";
    String driverCarModelKey = "DRIVER_CAR_MODEL_ITEM";
    String fleetCarModelKey = "FLEET_CAR_MODEL_ITEM";
    String policyConfirmKey = "POLICY_CONFIRM";
    String fontSizeConfirmKey = "FONT_SIZE_CONFIRM";
    String firstTimeUsedKey = "FIRST_TIME_USED";
    String lastGpsBroadcastTimeKey = "LAST_GPS_BROADCAST_TIME";
    String lastActivityNameKey = "LAST_ACTIVITY_NAME";
    String orderTextSizeKey = "ORDER_TEXT_SIZE";
    String settingPlayAudioKey = "SETTING_PLAY_AUDIO";
    String acceptCallCustomerKey = "ACCEPT_CALL_CUSTOMER";
    String mockLocationKey = "MOCK_LOCATION";
    String googleNativeVoiceKey = "GOOGLE_NATIVE_VOICE";
    String newAcceptOrderIdKey = "NEW_ACCEPT_ORDER_ID";
    String nearbyOrderPlayAudioKey = "NEARBY_ORDER_PLAY_AUDIO";
    String mockOrderRouteKey = "MOCK_ORDER_ROUTE";
    String mockRouteStatusKey = "MOCK_ROUTE_STATUS";//mock order route status
    String displayOrderDisplayKey = "DISPLAY_ORDER_DISPLAY";

    String gpsLoadTimeKey = "GPS_LOAD_TIME";
    String deviceUniqueIdKey = "DEVICE_UNIQUE_ID";
    String orderUiRefreshScheduleKey = "ORDER_UI_REFRESH_SCHEDULE";
    String driverCityItemKey = "DRIVER_CITY_ITEM";
    String backupMainActivityModelKey = "BACKUP_MAIN_ACTIVITY_MODEL";

    //--> GPS booking location parameters storage keys
    String countGpsBookingDisplayTimeSecMinKey = "COUNT_GPS_BOOKING_DISPLAY_TIME_SEC_MIN";
    String countGpsBookingDisplayTimeSecKey = "COUNT_GPS_BOOKING_DISPLAY_TIME_SEC";
    String countGpsBookingDisplayRadiusMeterMinKey = "COUNT_GPS_BOOKING_DISPLAY_RADIUS_METER_MIN";
    String countGpsBookingDisplayRadiusMeterKey = "COUNT_GPS_BOOKING_DISPLAY_RADIUS_METER";
    String countCreateDateKey = "COUNT_CREATE_DATE";
    String countGapOffSetKey = "COUNT_GAP_OFF_SET";
    String countPickupLatitudeKey = "COUNT_PICKUP_LATITUDE";
    String countPickupLongitudeKey = "COUNT_PICKUP_LONGITUDE";
    String countDriverLatitudeKey = "COUNT_DRIVER_LATITUDE";
    String countDriverLongitudeKey = "COUNT_DRIVER_LONGITUDE";
    //<-- GPS booking location parameters storage keys

    public BackupMainActivityModel getBackupMainActivityModel() {
        // A missing key and a stored empty string both return null instead of passing empty text
        // to Gson.
        if (!TextUtils.isEmpty(preferences.getString(backupMainActivityModelKey, null))) {
            return Formats.gson.fromJson(preferences.getString(backupMainActivityModelKey, null), BackupMainActivityModel.class);
        }
        return null;
    }

    public CityItem getCityItem() {
        if (!TextUtils.isEmpty(preferences.getString(driverCityItemKey, null))) {
            return Formats.gson.fromJson(preferences.getString(driverCityItemKey, null), CityItem.class);
        } else {
            return null;
        }
    }

    public String getConfigKeyCode() {
        // Defaults to an empty string, so appending the first code yields just that code plus a
        // comma.
        return preferences.getString(configKeyCodeKey, "");
    }

    public ConfigKeyValueItem getConfigKeyValue(String key) {
        // key is the raw preference key chosen by the caller, the same key that is listed in the
        // config index.
        if (!TextUtils.isEmpty(preferences.getString(key, null))) {
            return Formats.gson.fromJson(preferences.getString(key, null), ConfigKeyValueItem.class);
        } else {
            return null;
        }
    }

    public String getDeviceUniqueId() {
        return preferences.getString(deviceUniqueIdKey, "");
    }


    public String getLanguageKeyCode() {
        return preferences.getString(languageKeyCodeKey, "");
    }

    public LanguageKeyValueItem getLanguageKeyValue(String key) {
        if (!TextUtils.isEmpty(preferences.getString(key, null))) {
            return Formats.gson.fromJson(preferences.getString(key, null), LanguageKeyValueItem.class);
        } else {
            return null;
        }
    }

    public Boolean getOrderUiRefreshSchedule() {
        return preferences.getBoolean(orderUiRefreshScheduleKey, false);
    }

    public void saveBackupMainActivityModel(BackupMainActivityModel backupMainActivityModel) {
        if (backupMainActivityModel == null) {
            // Putting null removes the key, so the getter then returns null.
            preferences.edit().putString(backupMainActivityModelKey, null).apply();
        } else {
            preferences.edit().putString(backupMainActivityModelKey, Formats.gson.toJson(backupMainActivityModel)).apply();
        }
    }

    public void saveCityItem(CityItem city) {
        if (city == null) {
            preferences.edit().putString(driverCityItemKey, null).apply();
        } else {
            preferences.edit().putString(driverCityItemKey, Formats.gson.toJson(city)).apply();
        }
    }

    public void appendConfigKeyCode(String keyCode) {
        // Builds the index by concatenation: "" becomes "a," and then "a,b,". Saving the same key
        // twice lists it twice, which clearing tolerates since it just removes the value again.
        preferences.edit().putString(configKeyCodeKey, getConfigKeyCode() + keyCode + ",").apply();
    }

    public void saveConfigKeyValue(String key, ConfigKeyValueItem item) {
        // Null or empty keys are ignored, so nothing is stored or indexed for them.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // A null item removes the value but leaves the key in the index; only a non-null save
        // extends the index.
        if (item == null) {
            preferences.edit().putString(key, null).apply();
        } else {
            preferences.edit().putString(key, Formats.gson.toJson(item)).apply();
            appendConfigKeyCode(key);
        }
    }

    public void setDeviceUniqueId(String deviceUniqueId) {
        preferences.edit().putString(deviceUniqueIdKey, deviceUniqueId).apply();
    }

    public void clearConfigKeyCode() {
        // Resets the index to an empty string rather than removing it, so getConfigKeyCode returns
        // "" either way.
        preferences.edit().putString(configKeyCodeKey, "").apply();
    }
    public void clearLanguageKeyCode() {
        preferences.edit().putString(languageKeyCodeKey, "").apply();
    }
    public void appendLanguageKeyCode(String keyCode){
        preferences.edit().putString(languageKeyCodeKey, getLanguageKeyCode() + keyCode + ",").apply();
    }

    /**
     * Mirrors saveConfigKeyValue for language entries, appending to the language index on each
     * non-null save.
     */
    public void saveLanguageKeyValue(String key, LanguageKeyValueItem item) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (item == null) {
            preferences.edit().putString(key, null).apply();
        } else {
            preferences.edit().putString(key, Formats.gson.toJson(item)).apply();
            appendLanguageKeyCode(key);
        }
    }

    public void setOrderUiRefreshSchedule(Boolean orderUiRefreshSchedule) {
        // The Boolean is unboxed for putBoolean, so passing null throws NullPointerException.
        preferences.edit().putBoolean(orderUiRefreshScheduleKey, orderUiRefreshSchedule).apply();
    }
}
