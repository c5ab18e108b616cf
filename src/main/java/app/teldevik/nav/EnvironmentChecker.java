/*
 * Answers two yes-or-no questions for callers: whether any installed package name contains a fixed
 * substring, and whether the stored driver has an auth entry of type "11". Both read current
 * device or preference state on every call and keep nothing between calls.
 */
package app.teldevik.nav;

import android.app.Activity;
import android.content.pm.PackageInfo;

import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.model.DriverAuthItem;

import java.util.ArrayList;
import java.util.List;

public class EnvironmentChecker {
    private static class InstanceHolder {
        public static final EnvironmentChecker INSTANCE = new EnvironmentChecker();
    }

    public static EnvironmentChecker getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public boolean hasAlipayInstalled(Activity activity) {
        // Flag 0 asks for basic package info only, and on recent Android versions the list
        // returned also depends on package visibility rules.
        List<PackageInfo> packages = activity.getPackageManager().getInstalledPackages(0);
        List<String> pName = new ArrayList<String>();
        for (int i = 0; i < packages.size(); i++) {
            PackageInfo p = packages.get(i);
            // This is a substring match, so any package whose name contains the text counts, and
            // the list is built only to count matches.
            if (p.packageName.contains("hk.alipay.wallet")) {//filtering to find alipay in list
                String appName = p.packageName;
                pName.add(appName);
            }
        }
        return pName.size() > 0;
    }

    public boolean hasDriverAuth() {
        boolean hasAuth = false;
        // A null auth list means no auth, and the loop stops at the first entry whose type equals
        // "11".
        if (DriverPreferenceManager.getInstance().getDriverItem().getDriver_auth() != null) {
            for (DriverAuthItem driverAuthItem : DriverPreferenceManager.getInstance().getDriverItem().getDriver_auth()) {
                if (driverAuthItem.getAuth_type().equals("11")) {
                    hasAuth = true;
                    break;
                }
            }
        }
        return hasAuth;
    }
}
