/*
 * Groups independent device queries and actions: placing calls, listing user-installed CA
 * certificates, reading memory, screen and network state, checking location, telephony, VPN and
 * Play services, and opening URIs or the Play Store. Methods use the Context or Activity passed
 * in, or AppState's application context, so AppState must hold that context before those calls.
 * getDeviceId is the only method that writes stored state, keeping a generated id in
 * DriverPreferenceManager. One instance is created lazily through the nested holder.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.core.AppState;

import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.model.CertificateItem;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceUtil {

  /**
   * With CALL_PHONE already granted, the call starts at once through ACTION_CALL. Otherwise the
   * dialer opens with the number filled in, which needs no permission. Any exception in the try
   * block falls back to the dialer, but an exception thrown by that fallback start reaches the
   * caller.
   */
  public void callNumber(Activity activity, String phoneNumber) {

    try {

      Intent intent = null;
      if (ContextCompat.checkSelfPermission(activity,
              Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {

        AppLogger.getInstance().log(
                "callNumber ACTION_CALL " + phoneNumber);

        ActivityCompat
                .requestPermissions(activity,
                        new String[]{Manifest.permission.CALL_PHONE}, 1);

        intent = new Intent(
                Intent.ACTION_CALL, Uri
                .parse("tel:"
                        + phoneNumber));
        activity.startActivity(intent);
      } else {
        AppLogger.getInstance().log(
                "callNumber ACTION_DIAL " + phoneNumber);

        intent = new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + phoneNumber));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        activity.startActivity(intent);
      }

    } catch (Exception e) {
      e.printStackTrace();
      AppLogger.getInstance().log(
              "callNumber ACTION_DIAL " + phoneNumber);

      Intent intent = new Intent(Intent.ACTION_DIAL,
              Uri.parse("tel:" + phoneNumber));
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
      activity.startActivity(intent);
    }

  }

  /**
   * Returns alias and issuer pairs for certificates the user added to the system CA store, as a
   * raw List of CertificateItem. It gives null, not an empty list, when none are found or when
   * loading fails before any item is added. Items gathered before a later failure are still
   * returned.
   */
  public List getUserCertificates() {

    List<CertificateItem> listItems = new ArrayList<CertificateItem>();

    try {

      KeyStore ks = KeyStore.getInstance("AndroidCAStore");

      ks.load(null);
      Enumeration aliases = ks.aliases();
      while (aliases.hasMoreElements()) {
        String alias = (String) aliases.nextElement();
        Certificate cert = ks.getCertificate(alias);

        if (alias.startsWith("user:")) {

          // The issuer is the text between Issuer: and Validity in the certificate's toString
          // output. DOTALL lets the match span line breaks, and issuedBy stays empty when that
          // text is absent.
          Pattern pattern = Pattern.compile("Issuer:(.*?)Validity",
                  Pattern.DOTALL);
          Matcher matcher = pattern.matcher(cert.toString());
          String issuedBy = "";
          if (matcher.find()) {
            issuedBy = matcher.group(1).trim();
          }

          CertificateItem item = new CertificateItem(alias,issuedBy);
          listItems.add(item);
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }

    if (!listItems.isEmpty()) {
      return listItems;
    }
    return null;
  }

  public ActivityManager.MemoryInfo getMemoryInfo(Context context) {

    ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE );
    ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
    activityManager.getMemoryInfo( memoryInfo);

    return memoryInfo;
  }

  /**
   * A UUID stored in DriverPreferenceManager always wins over ANDROID_ID. If ANDROID_ID is empty
   * and nothing is stored, a random UUID is generated, saved and returned. Any stored id is
   * returned whatever ANDROID_ID holds. Otherwise ANDROID_ID is returned and nothing is saved.
   */
  public String getDeviceId(Activity activity) {

    String deviceId = Settings.Secure.getString(
            activity.getContentResolver(), Settings.Secure.ANDROID_ID);

    if (TextUtils.isEmpty(deviceId)&&TextUtils.isEmpty(DriverPreferenceManager.getInstance().getDeviceUniqueId())) {
      UUID uuid = UUID.randomUUID();
      DriverPreferenceManager.getInstance().setDeviceUniqueId(uuid.toString());
      return DriverPreferenceManager.getInstance().getDeviceUniqueId();
    }
    if (!TextUtils.isEmpty(DriverPreferenceManager.getInstance().getDeviceUniqueId())) {
      return DriverPreferenceManager.getInstance().getDeviceUniqueId();
    }
    return deviceId;
  }

  /**
   * System Resources need no Context; the width is in pixels, not dp.
   */
  public int getScreenWidth() {
    DisplayMetrics displayMetrics = Resources.getSystem()
            .getDisplayMetrics();
    return displayMetrics.widthPixels;
  }

  /**
   * True only when the process named exactly like the package reports IMPORTANCE_FOREGROUND. This
   * app's processes with other names are ignored, and a null process list gives false.
   */
  public boolean isAppInForeground(Context context) {
    ActivityManager activityManager =
            (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    List<ActivityManager.RunningAppProcessInfo> runningProcesses =
            activityManager.getRunningAppProcesses();
    if (runningProcesses == null) {
      return false;
    }

    String packageName = context.getPackageName();
    for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
      if (processInfo.processName.equals(packageName)) {
        // Check if the process is in the foreground
        if (processInfo.importance ==
                ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Below Android 9 (API 28) the check does not exist and false is returned. Exceptions are
   * reported to AnalyticsTracker and also give false, so the returned Boolean is never null.
   */
  public Boolean isBackgroundRestricted(Activity activity) {
    try {
      ActivityManager mActivityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        return mActivityManager.isBackgroundRestricted();
      } else {
        return false;
      }
    } catch (Exception e) {
      AnalyticsTracker.getInstance().recordException2(e);
      e.printStackTrace();
    }
    return false;
  }

  /**
   * Any result other than SUCCESS, including a Play services version that needs an update, counts
   * as unavailable.
   */
  public boolean isGooglePlayServicesAvailable() {
    GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
    int result = googleAPI.isGooglePlayServicesAvailable(AppState.getInstance().getAppContext());
    if(result == ConnectionResult.SUCCESS){
      return true;
    }else{
      return false;
    }
  }

  /**
   * Only NameNotFoundException turns the answer to false; other exceptions reach the caller.
   */
  public boolean isPackageInstalled(String packageName) {
    boolean found = true;
    try {
      AppState.getInstance().getAppContext().getPackageManager().getPackageInfo(
              packageName, 0);
    } catch (PackageManager.NameNotFoundException e) {
      found = false;
    }

    return found;
  }

  /**
   * M means mobile data and W means Wi-Fi. No active network, or any other type such as Ethernet,
   * gives an empty string.
   */
  public String getNetworkType(Context context) {

    String NETWORK_TYPE = "";
    ConnectivityManager connMgr =(ConnectivityManager)context.
            getSystemService(Context.CONNECTIVITY_SERVICE);

    NetworkInfo activeNetworkInfo = connMgr.getActiveNetworkInfo();

    if (activeNetworkInfo != null
            && activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE){
      // If connected to mobile data
      NETWORK_TYPE = "M";
    }else if (activeNetworkInfo != null
            && activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI){
      // if connected to wifi
      NETWORK_TYPE = "W";
    }

    return NETWORK_TYPE;
  }

  /**
   * Either the GPS provider or the network provider being on is enough.
   */
  public boolean isLocationEnabled() {
    LocationManager locationManager = (LocationManager) AppState.getInstance().getAppContext().getSystemService(Context.LOCATION_SERVICE);
    boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    return gpsEnabled || networkEnabled;
  }

  /**
   * Reads the mock-provider flag from the data AppState holds; with no data the result is false.
   */
  public boolean isMockLocation(Context context) {
    boolean isMocked = false;
    if (AppState.getInstance().getAppData() != null) {
      isMocked = AppState.getInstance().getAppData().isFromMockProvider();
    }

    return isMocked;
  }

  /**
   * getNetworkOperator is the MCC plus the MNC, three digits followed by two or three, so five or
   * more characters means the device is registered. For example, 310260 gives true and an empty
   * string gives false.
   */
  public boolean hasNetworkOperator(Context context) {
    TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    String networkOperator = manager.getNetworkOperator();
    if (networkOperator != null && networkOperator.length() >= 5) {
      return true;
    }
    return false;
  }

  /**
   * The app supports Android 8.0 (API 26) and later.
   */
  public boolean isOsSupported() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
  }

  public boolean isOreoMr1OrLater() {
    return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1);
  }

  /**
   * Checks the declared hardware feature, so a phone with no SIM still returns true.
   */
  public boolean hasTelephony(Context context) {
    return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
  }

  /**
   * True when the active network uses the VPN transport. No active network, no capabilities or any
   * exception give false.
   */
  public boolean isVpnActive(Context applicationContext) {
    boolean isActive = false;
    try {
      ConnectivityManager connectivityService = (ConnectivityManager) applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
      Network network = connectivityService.getActiveNetwork();
      if (network == null) {
        return false;
      }

      NetworkCapabilities activeNWCapability = connectivityService.getNetworkCapabilities(network);
      if (activeNWCapability != null) {
        isActive = activeNWCapability.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return isActive;
  }

  /**
   * NEW_TASK lets a non-activity context start the viewer. False is returned only when no app
   * handles the URI; other exceptions are not caught.
   */
  public boolean openUri(Context context, String uri) {
    try {
      Intent browserIntent = new Intent(Intent.ACTION_VIEW,
              Uri.parse(uri));

      browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
      context.startActivity(browserIntent);
      return true;
    } catch (ActivityNotFoundException ane) {
      ane.printStackTrace();
    }
    return false;
  }

  public void openInPlayStore(Activity activity, String appId) {

    Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appId));
    boolean marketFound = false;
    try {
      final List<ResolveInfo> otherApps = activity.getPackageManager()
              .queryIntentActivities(rateIntent, 0);
      for (ResolveInfo otherApp : otherApps) {
        if (otherApp.activityInfo.applicationInfo.packageName
                .equals("com.android.vending")) {

          ActivityInfo otherAppActivity = otherApp.activityInfo;
          ComponentName componentName = new ComponentName(
                  otherAppActivity.applicationInfo.packageName,
                  otherAppActivity.name);

          rateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
          rateIntent.setComponent(componentName);
          activity.startActivity(rateIntent);
          marketFound = true;
          break;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    if (marketFound) {
      return;
    }

    // if GP is not installed use a regular web browser

    String appPlayUrl = "https://play.google.com/store/apps/details?id="
            + appId;
    // Started without flags, so it opens in the caller's task. With no browser installed,
    // ActivityNotFoundException reaches the caller.
    rateIntent = new Intent(Intent.ACTION_VIEW,
            Uri.parse(appPlayUrl));
    activity.startActivity(rateIntent);
  }

  /**
   * The JVM initialises this holder, and so INSTANCE, once on the first getInstance call, so
   * creation is lazy and happens only once even under concurrent first calls.
   */
  private static abstract class DeviceUtilHolder {

    public static final DeviceUtil INSTANCE = new DeviceUtil();
  }

  public static DeviceUtil getInstance() {
    return DeviceUtilHolder.INSTANCE;
  }
}
