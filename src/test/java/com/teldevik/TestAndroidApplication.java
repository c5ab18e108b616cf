package com.teldevik;

import com.google.firebase.provider.FirebaseInitProvider;

import org.robolectric.Robolectric;

/**
 * The host's application under Robolectric (robolectric.properties names it): the platform creates
 * the manifest's content providers, Firebase's among them, before Application.onCreate; Robolectric
 * does not, so this does it, then runs the app's own AndroidApplication.onCreate. A device's runtime
 * always has a default handler for uncaught exceptions; without one, Crashlytics' handler ends the
 * test JVM when a library's background thread fails under Robolectric (Firebase Sessions does).
 */
public class TestAndroidApplication extends AndroidApplication {

    @Override
    public void onCreate() {
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler((thread, error) -> error.printStackTrace());
        }
        Robolectric.setupContentProvider(FirebaseInitProvider.class, getPackageName() + ".firebaseinitprovider");
        super.onCreate();
    }
}
