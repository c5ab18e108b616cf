/*
 * Gathers helpers for a payment flow: one checks whether the payment app is installed, one checks
 * the stored driver for authorization type "6", and one opens a URL in whichever app handles it.
 * Each works on its own and is reached through one shared instance.
 */
package app.teldevik.nav;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.model.DriverAuthItem;

import java.util.ArrayList;
import java.util.List;

public class PaymentAppHelper {

    public static PaymentAppHelper getInstance() {
        return PaymentAppHelper.Holder.INSTANCE;
    }

    public boolean isOctopusAppInstalled(Activity activity) {
        final PackageManager packageManager = activity.getPackageManager();
        // Scans every installed package with a substring test, so names that merely contain the
        // checked text also count; one match is enough for true.
        List<PackageInfo> packages = packageManager.getInstalledPackages(0);
        List<String> installedPackage = new ArrayList<>();
        for (int i = 0; i < packages.size(); i++) {
            PackageInfo packageInfo = packages.get(i);
            if (packageInfo.packageName.contains("com.octopuscards.oepay.mportal") ||
                    packageInfo.packageName.contains("com.octopuscards.oepay.mportal.gouf")) {
                installedPackage.add(packageInfo.packageName);
            }
        }
        return installedPackage.size() > 0;

    }

    public boolean hasAuthType6() {

        if (DriverPreferenceManager.getInstance().getDriverItem().getDriver_auth() != null) {
            for (DriverAuthItem item : DriverPreferenceManager.getInstance().getDriverItem().getDriver_auth()) {
                // This is an exact match on "6"; a null authorization list gives false.
                if (item.getAuth_type().equals("6")) {
                    return true;
                }
            }
        }
        return false;

    }

    public void openUrl(Activity activity, String url) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        // No handler check is made, so an ActivityNotFoundException reaches the caller when
        // nothing can open the URL.
        activity.startActivity(i);
    }


    private static abstract class Holder {
        public static final PaymentAppHelper INSTANCE = new PaymentAppHelper();
    }

}
