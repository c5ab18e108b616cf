package com.teldevik;

import com.google.firebase.provider.FirebaseInitProvider;

import org.robolectric.Robolectric;

/**
 * The host's application under Robolectric (robolectric.properties names it): the platform creates
 * the manifest's content providers, Firebase's among them, before Application.onCreate; Robolectric
 * does not, so this does it, then runs the app's own AndroidApplication.onCreate. A device's runtime
 * always has a default handler for uncaught exceptions; without one, Crashlytics' handler ends the
 * test JVM when a library's background thread fails under Robolectric (Firebase Sessions does).
 * Robolectric's media player decodes no file; the device's plays the app's sounds and videos, so
 * each source gets media info here, as an hour-long clip: Robolectric's player schedules a looping
 * clip's next end twice each time round, which a short looping clip (the screensaver's) soon floods.
 */
public class TestAndroidApplication extends AndroidApplication {

    @Override
    public void onCreate() {
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler((thread, error) -> error.printStackTrace());
        }
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        Robolectric.setupContentProvider(FirebaseInitProvider.class, getPackageName() + ".firebaseinitprovider");
        super.onCreate();
    }
}
