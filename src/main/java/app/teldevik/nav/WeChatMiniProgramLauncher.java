/*
 * Bridges to WeChat in three ways. It starts a released mini program through the API object kept
 * in app state, detects whether the app is installed, and checks the stored driver for
 * authorization type "12". The methods share no state of their own and are reached through one
 * shared instance.
 */
package app.teldevik.nav;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.core.AppState;
import app.util.AppLogger;

import com.teldevik.model.DriverAuthItem;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import java.util.ArrayList;
import java.util.List;

public class WeChatMiniProgramLauncher {

    public static WeChatMiniProgramLauncher getInstance() {
        return WeChatMiniProgramLauncher.Holder.INSTANCE;
    }

    public void launchMiniProgram(String username, String dataRedirect) {
        AppLogger.getInstance().log("userName:" + username);
        // Without an API object the call does nothing and reports no failure; only the user name
        // log line is written.
        if (AppState.getInstance().getWxApi() != null) {
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = username;
            req.path = dataRedirect;
            // Requests the published build of the mini program, and path selects the page opened
            // inside it.
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
            AppState.getInstance().getWxApi().sendReq(req);
        }
    }

    public boolean isWeChatInstalled(Activity activity) {
        final PackageManager packageManager = activity.getPackageManager();
        List<PackageInfo> packages = packageManager.getInstalledPackages(0);
        List<String> installedPackage = new ArrayList<>();
        for (int i = 0; i < packages.size(); i++) {
            PackageInfo packageInfo = packages.get(i);
            // This is a substring match, so any package name containing this text counts as
            // installed.
            if (packageInfo.packageName.contains("com.tencent.mm")) {
                installedPackage.add(packageInfo.packageName);
            }
        }
        return installedPackage.size() > 0;

    }

    public boolean hasAuthType12() {

        if (DriverPreferenceManager.getInstance().getDriverItem().getDriver_auth() != null) {
            for (DriverAuthItem item : DriverPreferenceManager.getInstance().getDriverItem().getDriver_auth()) {
                // This is an exact match, so "1" or "120" are not accepted.
                if (item.getAuth_type().equals("12")) {
                    return true;
                }
            }
        }
        return false;

    }


    private static abstract class Holder {
        public static final WeChatMiniProgramLauncher INSTANCE = new WeChatMiniProgramLauncher();
    }

}
