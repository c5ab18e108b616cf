/*
 * Stores the driver profile as one Gson-serialized DriverItem, with setters that each load the
 * item, change one field and save the whole item back. Two entries of the item's option list drive
 * app modes: option "12" maps to the price mode and option "13" to the list display mode, and
 * their getters return defaults when the list or entry is absent. Car model lists are kept as JSON
 * arrays decoded with TypeToken, and the remaining flags and counters are plain preference values
 * with fixed defaults.
 */
package com.teldevik.dataManager.sharedPreference;

import android.content.Context;
import android.text.TextUtils;

import app.core.Formats;
import app.core.ListStyle;
import app.core.OptionType;

import com.teldevik.model.DriverCarModelItem;
import com.teldevik.model.DriverItem;
import com.teldevik.model.DriverOptionItem;
import com.teldevik.model.FleetCarModelItem;
import com.teldevik.util.EncryptionUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public abstract class DriverSharedPreference extends CommonPreference {

    public List getCarModels() {
        if (!TextUtils.isEmpty(preferences.getString(driverCarModelKey, null))) {
            // The anonymous TypeToken subclass keeps the element type, so Gson builds
            // DriverCarModelItem objects instead of generic maps.
            Type listType = new TypeToken<ArrayList<DriverCarModelItem>>() {
            }.getType();
            return Formats.gson.fromJson(preferences.getString(driverCarModelKey, null), listType);
        } else {
            return null;
        }
    }

    public OptionType getPriceMode() {
        // option "12" holds the price mode: "1" means ALL, any other value METER_PRICE
        OptionType priceMode = OptionType.ALL;

        // Reads through the DriverPreferenceManager singleton rather than this instance; the
        // option list may be null, in which case ALL is returned.
        List<DriverOptionItem> list = DriverPreferenceManager.getInstance().getDriverItem().getDriver_option();
        if (list != null) {
            for (DriverOptionItem option : list) {
                if (option.getOption_id().equals("12")) {
                    // The loop stops at the first option "12", so with duplicates only the first
                    // one decides; for example a value of "0" gives METER_PRICE.
                    priceMode = option.getOption_value().equals("1") ? OptionType.ALL : OptionType.METER_PRICE;
                    break;
                }
            }
        }
        return priceMode;
    }

    public DriverItem getDriverItem() {

        // With nothing stored, a new empty DriverItem is returned rather than null, so the field
        // setters below work before any profile was saved.
        if (!TextUtils.isEmpty(preferences.getString(driverItemKey, null))) {
            return Formats.gson.fromJson(preferences.getString(driverItemKey, null), DriverItem.class);
        } else {
            return new DriverItem();
        }
    }

    public List getFleetCarModels() {
        // Same decoding as getCarModels but with FleetCarModelItem elements; missing or empty data
        // returns null.
        if (!TextUtils.isEmpty(preferences.getString(fleetCarModelKey, null))) {
            Type listType = new TypeToken<ArrayList<FleetCarModelItem>>() {
            }.getType();
            return Formats.gson.fromJson(preferences.getString(fleetCarModelKey, null), listType);
        } else {
            return null;
        }
    }

    public ListStyle getDisplayMode() {
        // option "13" holds the display mode: "1" means SIMPLE, any other value GENERAL
        ListStyle displayMode = ListStyle.GENERAL;

        // Same lookup as getPriceMode for option "13"; with no list or no such option the result
        // stays GENERAL.
        List<DriverOptionItem> list = DriverPreferenceManager.getInstance().getDriverItem().getDriver_option();
        if (list != null) {
            for (DriverOptionItem option : list) {
                if (option.getOption_id().equals("13")) {
                    displayMode = option.getOption_value().equals("1") ? ListStyle.SIMPLE : ListStyle.GENERAL;
                    break;
                }
            }
        }
        return displayMode;
    }

    public int getNewAcceptOrderId() {
        // This and getOrderTextSize return 0 when nothing has been stored.
        return preferences.getInt(newAcceptOrderIdKey, 0);
    }

    public int getOrderTextSize() {
        return preferences.getInt(this.orderTextSizeKey, 0);
    }

    public boolean isDisplayOrderDisplay() {
        return preferences.getBoolean(displayOrderDisplayKey, false);
    }

    public boolean isMockLocation() {
        return preferences.getBoolean(mockLocationKey, false);
    }

    public boolean isMockOrderRoute() {
        return preferences.getBoolean(mockOrderRouteKey, false);
    }

    public boolean isMockRouteStatus() {
        return preferences.getBoolean(mockRouteStatusKey, false);
    }

    public boolean isSettingPlayAudio() {
        // Both audio flags default to true when never set, unlike the other boolean settings here,
        // which default to false.
        return preferences.getBoolean(settingPlayAudioKey, true);
    }

    public boolean isNearbyOrderPlayAudio() {
        return preferences.getBoolean(nearbyOrderPlayAudioKey, true);
    }

    public void setAccessToken(String accessToken) {
        // Read-modify-write: the whole DriverItem is loaded, one field changed and the full item
        // saved, so other fields keep their stored values.
        DriverItem item = getDriverItem();
        item.setAccessToken(accessToken);
        saveDriverItem(item);
    }

    public void setCarModels(List list) {
        // Gson writes a null list as the text "null", which getCarModels reads back as null.
        preferences.edit().putString(driverCarModelKey, Formats.gson.toJson(list)).apply();
    }

    public void setCityId(String cityId) {
        DriverItem item = getDriverItem();
        item.setCityId(cityId);
        saveDriverItem(item);
    }

    public void setCityTimeZone(String cityTimeZone) {
        DriverItem item = getDriverItem();
        item.setCt(cityTimeZone);
        saveDriverItem(item);
    }

    /**
     * Writes "1" for ALL and "-1" for any other mode, matching the "1" test in getPriceMode. Only
     * an existing option "12" is changed; none is added if it is absent. A null option list
     * changes nothing.
     */
    public void setPriceMode(OptionType priceMode) {
        List<DriverOptionItem> driverOptions = DriverPreferenceManager.getInstance().getDriverItem().getDriver_option();
        if (driverOptions == null) return;

        // Unlike getPriceMode, every option "12" is updated, not just the first; the list objects
        // are changed in place.
        for (DriverOptionItem option : driverOptions) {
            if (option.getOption_id().equals("12")) {
                if (priceMode == OptionType.ALL) {
                    option.setOption_value("1");
                } else {
                    option.setOption_value("-1");
                }
            }
        }

        // The changed list comes from one read of the stored item and is set onto a second,
        // freshly read item before saving.
        DriverItem item = getDriverItem();
        item.setDriver_option(driverOptions);
        saveDriverItem(item);
    }

    public void setDisplayOrderDisplay(boolean displayOrderDisplay) {
        preferences.edit().putBoolean(displayOrderDisplayKey, displayOrderDisplay).apply();
    }

    public void setDriverAuth(List list) {
        DriverItem item = getDriverItem();
        item.setDriver_auth(list);
        saveDriverItem(item);
    }

    public void saveDriverItem(DriverItem driverItem) {

        // The whole item is serialized, so this overwrites every stored profile field at once.
        preferences.edit().putString(driverItemKey, Formats.gson.toJson(driverItem)).apply();
    }

    public void setDriverName(String driverName) {
        DriverItem item = getDriverItem();
        item.setDriverName(driverName);
        saveDriverItem(item);
    }

    public void setDriverOption(List list) {
        DriverItem item = getDriverItem();
        item.setDriver_option(list);
        saveDriverItem(item);
    }

    public void setFcmToken(String fcmToken) {
        DriverItem item = getDriverItem();
        item.setFcmToken(fcmToken);
        saveDriverItem(item);
    }

    public void saveFleetCarModels(List list) {
        preferences.edit().putString(fleetCarModelKey, Formats.gson.toJson(list)).apply();
    }

    public void setDriverId(String driverId) {
        DriverItem item = getDriverItem();
        item.setId(driverId);
        saveDriverItem(item);
    }

    /**
     * Language id and code are set together and saved in a single write.
     */
    public void setLanguage(String languageId, String languageCode) {
        DriverItem item = getDriverItem();
        item.setLanguageId(languageId);
        item.setLanguageCode(languageCode);
        saveDriverItem(item);
    }

    /**
     * If encryption throws, the password is not stored and the plain password field is cleared.
     * Either way the item is saved.
     */
    public void setLoginCredentials(Context context, String mobile, String password) {
        DriverItem item = getDriverItem();
        item.setLoginName(mobile);
        try {
            String encryptedPw = EncryptionUtil.getInstance().encrypt(context, password);
            item.setLoginEncryptionPassword(encryptedPw);
        } catch (Exception e) {
            item.setLoginPassword(null);
            e.printStackTrace();
        }
        saveDriverItem(item);
    }

    public void setDisplayMode(ListStyle displayMode) {
        // Mirrors setPriceMode for option "13": SIMPLE writes "1", any other style "-1", and a
        // null list returns without saving.
        List<DriverOptionItem> driverOptions = DriverPreferenceManager.getInstance().getDriverItem().getDriver_option();
        if (driverOptions == null) return;

        for (DriverOptionItem option : driverOptions) {
            if (option.getOption_id().equals("13")) {
                if (displayMode == ListStyle.SIMPLE) {
                    option.setOption_value("1");
                } else {
                    option.setOption_value("-1");
                }
            }
        }

        DriverItem item = getDriverItem();
        item.setDriver_option(driverOptions);
        saveDriverItem(item);
    }

    public void setMockLocation(boolean isMockLocation) {
        preferences.edit().putBoolean(mockLocationKey, isMockLocation).apply();
    }

    public void setMockOrderRoute(boolean isMockOrderRoute) {
        preferences.edit().putBoolean(mockOrderRouteKey, isMockOrderRoute).apply();
    }

    public void setMockRouteStatus(boolean isMockRouteStatus) {
        preferences.edit().putBoolean(mockRouteStatusKey, isMockRouteStatus).apply();
    }

    public void setNewAcceptOrderId(int acceptOrderId) {
        preferences.edit().putInt(newAcceptOrderIdKey, acceptOrderId).apply();
    }

    public void setOrderTextSize(int orderTextSize) {
        preferences.edit().putInt(this.orderTextSizeKey, orderTextSize).apply();
    }

    public void setSettingPlayAudio(boolean isSettingPlayAudio) {
        preferences.edit().putBoolean(this.settingPlayAudioKey, isSettingPlayAudio).apply();
    }

    public void setNearbyOrderPlayAudio(boolean isNearbyOrderPlayAudio) {
        preferences.edit().putBoolean(this.nearbyOrderPlayAudioKey, isNearbyOrderPlayAudio).apply();
    }

    public void setTelVerified(String telVerified) {
        DriverItem item = getDriverItem();
        item.setTelVerified(telVerified);
        saveDriverItem(item);
    }

    public void setValreTec(List list) {
        DriverItem item = getDriverItem();
        // Stores the list through setDriver_doc, then saves the whole item.
        item.setDriver_doc(list);
        saveDriverItem(item);
    }
}
