package com.teldevik;

import com.google.firebase.provider.FirebaseInitProvider;

import org.robolectric.Robolectric;

/**
 * The host's application under Robolectric (robolectric.properties names it): the platform creates
 * the manifest's content providers, Firebase's among them, before Application.onCreate; Robolectric
 * does not, so this does it, then runs the app's own AndroidApplication.onCreate.
 */
public class TestAndroidApplication extends AndroidApplication {

    @Override
    public void onCreate() {
        Robolectric.setupContentProvider(FirebaseInitProvider.class, getPackageName() + ".firebaseinitprovider");
        super.onCreate();
    }
}
