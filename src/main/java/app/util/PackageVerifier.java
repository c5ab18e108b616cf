package app.util;

import android.app.Activity;

/**
 * Tells whether the running app is the official package.
 */
public class PackageVerifier {

    private static class InstanceHolder {
        static final PackageVerifier INSTANCE = new PackageVerifier();
    }

    public static PackageVerifier getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public boolean isOfficialPackage(Activity activity, String packageName) {
        return packageName.equals(activity.getPackageName());
    }
}
