// Stand-in for the Uber SDK2 object of the same name (com.uber.sdk2:auth is not on Maven Central).
// The real one reads the app's sign-in settings; this one gives the app's package as client id
// and the redirect address the manifest routes to UberAuthRedirectActivity (teldevik://uber).
package com.uber.sdk2.auth.request;

import android.content.Context;

public class SsoConfigProvider {
    public static final SsoConfigProvider INSTANCE = new SsoConfigProvider();

    private SsoConfigProvider() {
    }

    public SsoConfig getSsoConfig(Context context) {
        return new SsoConfig(context.getPackageName(), "teldevik://uber");
    }
}
