/*
 * Persists the driver's profile and app settings in SharedPreferences. The profile is one
 * DriverItem kept as a JSON string under driverItemKey. Each profile setter decodes it with
 * getDriverItem, changes one or two fields and writes it back whole with saveDriverItem. Flags,
 * indexes and the car model list each live under their own key. The price and display modes sit
 * inside the profile's option list as entries "12" and "13", where "1" picks one mode and any
 * other value picks the other.
 */
package com.raldeza.dataManager.sharedPreference;

import android.text.TextUtils;

import com.raldeza.model.DriverCarModelItem;
import com.raldeza.model.DriverItem;
import com.raldeza.model.DriverOptionItem;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import common.DisplayMode;
import common.GsonHolder;
import common.PriceMode;

public abstract class DriverSharedPreference extends BasePreference {

    /**
     * This read-modify-write is shared by every profile setter; when nothing is stored yet,
     * getDriverItem supplies an empty DriverItem, so the first call creates a profile holding only
     * this field.
     */
    public void setDriverName(String name) {
        DriverItem model = getDriverItem();
        model.setDriverName(name);
        saveDriverItem(model);
    }

    /**
     * Plain values use apply(), which updates the in-memory preferences at once and writes to disk
     * in the background.
     */
    public void setVersionCode(int code) {
        preferences.edit().putInt(versionCodeKey, code).apply();
    }

    public void setFcmToken(String token) {
        DriverItem model = getDriverItem();
        model.setFcmToken(token);
        saveDriverItem(model);
    }

    public void setCurrencyType(String type) {
        DriverItem model = getDriverItem();
        model.setCt(type);
        saveDriverItem(model);
    }

    public void setLanguage(String languageId, String languageCode) {
        DriverItem model = getDriverItem();
        model.setLanguageId(languageId);
        model.setLanguageCode(languageCode);
        saveDriverItem(model);
    }

    public void setLoginCredentials(String name, String password) {
        DriverItem model = getDriverItem();
        model.setLoginName(name);
        model.setLoginPassword(password);
        saveDriverItem(model);
    }

    public void setDriverId(String id) {
        DriverItem model = getDriverItem();
        model.setId(id);
        saveDriverItem(model);
    }

    public void setFirstLaunch(boolean isFirst) {
        preferences.edit().putBoolean(firstLaunchKey, isFirst).apply();
    }

    public void setSoundEnabled(boolean isEnabled) {
        preferences.edit().putBoolean(soundEnabledKey, isEnabled).apply();
    }

    public void setVibrateEnabled(boolean isEnabled) {
        preferences.edit().putBoolean(vibrateEnabledKey, isEnabled).apply();
    }

    public void setAutoLogin(boolean isEnabled) {
        preferences.edit().putBoolean(autoLoginKey, isEnabled).apply();
    }

    public void setOrderStatus(int index) {
        preferences.edit().putInt(orderStatusKey, index).apply();
    }

    public void setLanguageIndex(int index) {
        preferences.edit().putInt(languageIndexKey, index).apply();
    }

    public void setNotifyEnabled(boolean isEnabled) {
        preferences.edit().putBoolean(notifyEnabledKey, isEnabled).apply();
    }

    public void setShowTips(boolean isEnabled) {
        preferences.edit().putBoolean(showTipsKey, isEnabled).apply();
    }

    public void setRememberPassword(boolean isRemember) {
        preferences.edit().putBoolean(rememberPasswordKey, isRemember).apply();
    }

    public void setLocationEnabled(boolean isEnabled) {
        preferences.edit().putBoolean(locationEnabledKey, isEnabled).apply();
    }

    // driver option "13" holds the display mode: "1" is simple, "-1" is general
    public void applyDisplayMode(DisplayMode mode) {
        // The options are read through SharedPreferenceManager and edited in place, then set on
        // this class's own decoded DriverItem before saving.
        List<DriverOptionItem> driverOptions = SharedPreferenceManager.getInstance().getDriverItem().getDriver_option();
        // Without an option list nothing is saved.
        if (driverOptions == null) return;

        // Every option with id "13" is updated, not just the first; any mode other than SIMPLE
        // writes "-1".
        for (DriverOptionItem opItem : driverOptions) {
            if (opItem.getOption_id().equals("13")) {
                if (mode == DisplayMode.SIMPLE) {
                    opItem.setOption_value("1");
                } else {
                    opItem.setOption_value("-1");
                }
            }
        }

        DriverItem model = getDriverItem();
        model.setDriver_option(driverOptions);
        saveDriverItem(model);
    }

    // driver option "12" holds the price mode: "1" is all, "-1" is meter price
    public void applyPriceMode(PriceMode mode) {
        // Same flow as applyDisplayMode, for id "12": ALL writes "1" and every other mode writes
        // "-1".
        List<DriverOptionItem> driverOptions = SharedPreferenceManager.getInstance().getDriverItem().getDriver_option();
        if (driverOptions == null) return;

        for (DriverOptionItem opItem : driverOptions) {
            if (opItem.getOption_id().equals("12")) {
                if (mode == PriceMode.ALL) {
                    opItem.setOption_value("1");
                } else {
                    opItem.setOption_value("-1");
                }
            }
        }

        DriverItem model = getDriverItem();
        model.setDriver_option(driverOptions);
        saveDriverItem(model);
    }

    /**
     * Replaces the whole list, including the entries that hold the price and display modes.
     */
    public void setDriverOptions(List driverOptions) {
        DriverItem model = getDriverItem();
        model.setDriver_option(driverOptions);
        saveDriverItem(model);
    }

    public void setAccessToken(String token) {
        DriverItem model = getDriverItem();
        model.setAccessToken(token);
        saveDriverItem(model);
    }

    public void setCityId(String cityId) {
        DriverItem model = getDriverItem();
        model.setCityId(cityId);
        saveDriverItem(model);
    }

    public void setTelVerified(String telVerified){
        DriverItem model = getDriverItem();
        model.setTelVerified(telVerified);
        saveDriverItem(model);
    }

    public void setDriverAuth(List driverAuth) {
        DriverItem model = getDriverItem();
        model.setDriver_auth(driverAuth);
        saveDriverItem(model);
    }

    public void setDriverDocs(List docs) {
        DriverItem model = getDriverItem();
        model.setDriver_doc(docs);
        saveDriverItem(model);
    }

    public void setCarModels(List carModels) {
        preferences.edit().putString(carModelsKey,
                GsonHolder.gson.toJson(carModels)).apply();
    }

    /**
     * Returns null, not an empty list, when nothing is stored or the stored string is empty;
     * entries decode as DriverCarModelItem.
     */
    public List getCarModels() {
        return !TextUtils.isEmpty(preferences.getString(carModelsKey, null)) ?
                (List) GsonHolder.gson.fromJson(preferences.getString(carModelsKey, null),
                        new TypeToken<ArrayList<DriverCarModelItem>>() {
                        }.getType()) : null;
    }

    /**
     * The first option with id "12" decides: "1" gives ALL and any other value gives METER_PRICE;
     * with no list or no such option the result is ALL.
     */
    public PriceMode getPriceMode() {
        if (SharedPreferenceManager.getInstance().getDriverItem().getDriver_option() != null) {
            for (DriverOptionItem item : SharedPreferenceManager.getInstance().getDriverItem().getDriver_option()) {
                if (item.getOption_id().equals("12")) {
                    if (item.getOption_value().equals("1")) {
                        return PriceMode.ALL;
                    } else {
                        return PriceMode.METER_PRICE;
                    }
                }
            }
        }

        return PriceMode.ALL;
    }

    /**
     * Mirrors getPriceMode for id "13": "1" gives SIMPLE and any other value gives GENERAL, which
     * is also the result when the option is absent.
     */
    public DisplayMode getDisplayMode() {
        if (SharedPreferenceManager.getInstance().getDriverItem().getDriver_option() != null) {
            for (DriverOptionItem item : SharedPreferenceManager.getInstance().getDriverItem().getDriver_option()) {
                if (item.getOption_id().equals("13")) {
                    if (item.getOption_value().equals("1")) {
                        return DisplayMode.SIMPLE;
                    } else {
                        return DisplayMode.GENERAL;
                    }
                }
            }
        }

        return DisplayMode.GENERAL;
    }

    /**
     * Each call decodes a new object, so changes to the returned item persist only through
     * saveDriverItem; an absent or empty string yields a fresh DriverItem rather than null.
     */
    public DriverItem getDriverItem() {
        return !TextUtils.isEmpty(preferences.getString(driverItemKey, null)) ?
                GsonHolder.gson.fromJson(preferences.getString(driverItemKey, null),
                        DriverItem.class) : new DriverItem();
    }

    /**
     * Version code, order status and language index all default to 0 when unset.
     */
    public int getVersionCode() {
        return preferences.getInt(versionCodeKey, 0);
    }

    public int getOrderStatus() {
        return preferences.getInt(orderStatusKey, 0);
    }

    public int getLanguageIndex() {
        return preferences.getInt(languageIndexKey, 0);
    }

    /**
     * First launch, notify, show tips and location default to true; sound, vibrate, auto login and
     * remember password default to false.
     */
    public boolean isFirstLaunch() {
        return preferences.getBoolean(firstLaunchKey, true);
    }

    public boolean isSoundEnabled() {
        return preferences.getBoolean(soundEnabledKey, false);
    }

    public boolean isVibrateEnabled() {
        return preferences.getBoolean(vibrateEnabledKey, false);
    }

    public boolean isAutoLogin() {
        return preferences.getBoolean(autoLoginKey, false);
    }

    public boolean isNotifyEnabled() {
        return preferences.getBoolean(notifyEnabledKey, true);
    }

    public boolean isShowTips() {
        return preferences.getBoolean(showTipsKey, true);
    }

    public boolean isRememberPassword() {
        return preferences.getBoolean(rememberPasswordKey, false);
    }

    public boolean isLocationEnabled() {
        return preferences.getBoolean(locationEnabledKey, true);
    }

    /**
     * Overwrites the stored profile as a whole, so anything the passed item lacks is gone from
     * storage.
     */
    public void saveDriverItem(DriverItem item) {
        preferences.edit().putString(driverItemKey,
                GsonHolder.gson.toJson(item)).apply();
    }
}
