/*
 * Application subclass that, when created, stores itself as the process-wide instance, loads the
 * app configuration into AppManager and gives CrashReporter a FirebaseAnalytics instance. On every
 * configuration change it reapplies the locale through LocaleManager after the framework has
 * handled the change.
 */
package com.raldeza;

import util.LocaleManager;

import config.AppConfigLoader;

import android.content.res.Configuration;

import com.google.firebase.analytics.FirebaseAnalytics;

import core.AppManager;

import util.CrashReporter;

import app.BaseApplication;

public class AndroidApplication extends BaseApplication {

    /**
     * getInstance reads this field, which stays null until onCreate has run.
     */
    private abstract static class InstanceHolder {
        public static AndroidApplication mainApp;
    }

    public static AndroidApplication getInstance() {
        return InstanceHolder.mainApp;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LocaleManager.getInstance().applyLocale(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        InstanceHolder.mainApp = this;
        AppManager.getInstance().setConfig(AppConfigLoader.load(this));
        CrashReporter.getInstance().setAnalytics(FirebaseAnalytics.getInstance(this));
    }
}
