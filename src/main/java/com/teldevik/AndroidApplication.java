/*
 * Application subclass that, in onCreate, publishes itself through a static holder and gives
 * app-wide singletons a request queue and Firebase Analytics. It reapplies the locale on every
 * configuration change.
 */
package com.teldevik;

import network.AppModule;

import app.util.AnalyticsTracker;
import app.util.LocaleUtil;

import android.content.res.Configuration;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.core.AppState;

import application.BaseApplication;

public class AndroidApplication extends BaseApplication {
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LocaleUtil.getInstance().applyLocale(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the singletons are wired, so getInstance() is non-null for them. Before
        // onCreate, getInstance() returns null.
        InstanceHolder.instance = this;

        AppState.getInstance().setRequestQueue(AppModule.provideRequestQueue(this));
        AnalyticsTracker.getInstance().setAnalytics(FirebaseAnalytics.getInstance(InstanceHolder.instance));
    }

    private abstract static class InstanceHolder {

        public static AndroidApplication instance;
    }

    public static AndroidApplication getInstance() {
        return InstanceHolder.instance;
    }
}
