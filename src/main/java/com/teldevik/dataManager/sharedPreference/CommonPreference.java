/*
 * Adds simple boolean and string settings on top of the keys in BasePreference, each read with a
 * fixed default when unset. The driver database version lives under the literal key
 * "driver_db_version", which SetupConfigAsyncTask sets to the config key after a verified download
 * and to null on failure.
 */
package com.teldevik.dataManager.sharedPreference;

/**
 * shared preference setting.
 */
public abstract class CommonPreference extends BasePreference {

    public void setGoogleNativeVoice(boolean googleNativeVoice) {
        preferences.edit().putBoolean(googleNativeVoiceKey, googleNativeVoice).apply();
    }

    public void setLastActivityName(String activityClassPath) {
        preferences.edit().putString(lastActivityNameKey, activityClassPath).apply();
    }

    public void setPolicyConfirmed(boolean policyTag) {
        preferences.edit().putBoolean(policyConfirmKey, policyTag).apply();
    }

    public String getDriverDbVersion() {
        // Returns an empty string both when the version was never set and after
        // setDriverDbVersion(null), because putting null removes the key.
        return preferences.getString("driver_db_version", "");
    }

    public boolean isGoogleNativeVoice() {
        return preferences.getBoolean(googleNativeVoiceKey, false);
    }

    public String getLastActivityName() {
        return preferences.getString(lastActivityNameKey, null);
    }

    public boolean isAcceptCallCustomer() {
        // Unlike the other flags here, this one defaults to true when never set.
        return preferences.getBoolean(acceptCallCustomerKey, true);
    }

    /**
     * The driver counts as having started the app before once the font size was confirmed.
     */
    public boolean isLoggedIn() {
        return isFontSizeConfirmed();
    }

    public boolean isFontSizeConfirmed() {
        return preferences.getBoolean(fontSizeConfirmKey, false);
    }

    public void setAcceptCallCustomer(boolean acceptCallCustomer) {
        preferences.edit().putBoolean(this.acceptCallCustomerKey, acceptCallCustomer).apply();
    }

    public void setFontSizeConfirmed(boolean fontSizeTag) {
        preferences.edit().putBoolean(fontSizeConfirmKey, fontSizeTag).apply();
    }

    public void setDriverDbVersion(String driverDbVersion) {
        preferences.edit().putString("driver_db_version", driverDbVersion).apply();
    }
}
