package com.teldevik.dataManager.sharedPreference;

import android.content.Context;

import app.core.AppState;

/**
 * driver application shared preference
 */
public class DriverPreferenceManager extends DriverSharedPreference {

    /**
     * Opens the private preference file "com.teldevik". AppState must already hold an application
     * context when getInstance is first called.
     */
    private DriverPreferenceManager() {
        preferences = AppState.getInstance().getAppContext().getSharedPreferences("com.teldevik", Context.MODE_PRIVATE);
    }

    /**
     * get singleton instance
     */
    public static DriverPreferenceManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The instance is built when this holder class is first used. Class initialization runs once,
     * so only one instance exists even with concurrent callers.
     */
    public abstract static class InstanceHolder {

        public static final DriverPreferenceManager instance = new DriverPreferenceManager();
    }

}
