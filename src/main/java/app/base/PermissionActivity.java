/*
 * Runtime permission checks for the screen. Each check method collects the permissions not yet
 * granted, asks for them with request code 600 and returns false, or returns true when nothing is
 * missing. Because every request shares code 600, onRequestPermissionsResult cannot tell which
 * check asked. It only decides whether all were granted and then calls into whatever fragment
 * getFragment currently returns. pendingPermissions is rebuilt by each check.
 */
package app.base;

import app.core.AppChannel;
import app.core.AppConfig;
import app.ui.permission.PermissionSettingFragment;
import app.ui.warning.WarningFragment;
import app.util.AppLogger;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import com.teldevik.fragment.login.license.DriverLicenseFragment;

public abstract class PermissionActivity extends PushMessageActivity {

    /**
     * Overwritten on each check and not read anywhere else in this class.
     */
    private List pendingPermissions;

    /**
     * A false return means the system dialog was requested; the caller must wait for
     * onRequestPermissionsResult rather than act right away.
     */
    public boolean checkCallPermission() {
        int callPhone = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
        pendingPermissions = new ArrayList();
        if (callPhone != PackageManager.PERMISSION_GRANTED) {
            pendingPermissions.add(Manifest.permission.CALL_PHONE);
        }
        if (!pendingPermissions.isEmpty()) {
            ActivityCompat.requestPermissions(this, (String[]) pendingPermissions.toArray(new String[pendingPermissions.size()]), 600);
            return false;
        }
        return true;
    }

    /**
     * Returns null, not an empty list, when all are granted, so callers must check for null before
     * passing the result to requestPermissionList.
     */
    public List getMissingPermissions() {
        int gpsAccess = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);

        int phoneState = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        List permissionList = new ArrayList();
        if (gpsAccess != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if (phoneState != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.READ_PHONE_STATE);
        }

        // The notification permission exists only from API 33, so it is checked only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            int notificationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS);

            if (notificationPermission != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.POST_NOTIFICATIONS);
            }
        }
        if (!permissionList.isEmpty()) {
            return permissionList;
        } else {
            return null;
        }

    }

    public boolean checkLocationPermissions() {
        // For any other channel the check is skipped and true is returned without looking at the
        // permissions.
        if (AppConfig.defaultProvider == AppChannel.FLY_TAXI || AppConfig.defaultProvider == AppChannel.CALL_CENTRE) {
            int gpsAccess = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);

            int phoneState = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
            pendingPermissions = new ArrayList();
            if (gpsAccess != PackageManager.PERMISSION_GRANTED) {
                pendingPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }

            if (phoneState != PackageManager.PERMISSION_GRANTED) {
                pendingPermissions.add(Manifest.permission.READ_PHONE_STATE);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                int notificationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS);

                if (notificationPermission != PackageManager.PERMISSION_GRANTED) {
                    pendingPermissions.add(Manifest.permission.POST_NOTIFICATIONS);
                }
            }
            if (!pendingPermissions.isEmpty()) {
                ActivityCompat.requestPermissions(this, (String[]) pendingPermissions.toArray(new String[pendingPermissions.size()]), 600);
                return false;
            }
        }
        return true;
    }

    public boolean checkRecordAudioPermission() {
        int recordAudio = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
        pendingPermissions = new ArrayList();
        if (recordAudio != PackageManager.PERMISSION_GRANTED) {
            pendingPermissions.add(Manifest.permission.RECORD_AUDIO);
        }
        if (!pendingPermissions.isEmpty()) {
            ActivityCompat.requestPermissions(this, (String[]) pendingPermissions.toArray(new String[pendingPermissions.size()]), 600);
            return false;
        }
        return true;
    }

    public boolean checkCameraPermission() {
        int camera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        pendingPermissions = new ArrayList();
        if (camera != PackageManager.PERMISSION_GRANTED) {
            pendingPermissions.add(Manifest.permission.CAMERA);
        }
        if (!pendingPermissions.isEmpty()) {
            ActivityCompat.requestPermissions(this, (String[]) pendingPermissions.toArray(new String[pendingPermissions.size()]), 600);
            return false;
        }
        return true;
    }


    /**
     * The list must not be null; it is requested under the same code 600, so its result is handled
     * like any other check.
     */
    public void requestPermissionList(List permissionList) {
        ActivityCompat.requestPermissions(this, (String[]) permissionList.toArray(new String[permissionList.size()]), 600);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only logs the result; no fragment is notified here.
        AppLogger.getInstance().log("PermissionActivity requestCode:" + requestCode + " resultCode:" + resultCode + " Fragment:" + getFragment());

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions
            , int[] grantResults) {
        AppLogger.getInstance().log("onRequestPermissionsResult requestCode:" + requestCode + " Fragment:" + getFragment());
        switch (requestCode) {
            case 600:

                // Starts false for an empty result array, which the system returns when the
                // request is interrupted, so that case counts as denied.
                boolean permissionsPassed = grantResults.length > 0;
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        permissionsPassed = false;
                    }
                }

                if (permissionsPassed) {
                    // A WarningFragment ignores the grant, and a DriverLicenseFragment takes a
                    // photo once everything asked for is granted.
                    if (getFragment() instanceof WarningFragment) {
                        return;
                    } else if (getFragment() instanceof DriverLicenseFragment) {
                        ((DriverLicenseFragment) getFragment()).takePhoto();
                    } else if (getFragment() instanceof PermissionSettingFragment) {
                        ((PermissionSettingFragment) getFragment()).onPermissionsGranted();
                    }
                } else {
                    // Only a PermissionSettingFragment is told about a denial; other fragments get
                    // no callback.
                    if (getFragment() instanceof PermissionSettingFragment) {
                        ((PermissionSettingFragment) getFragment()).onPermissionsDenied();
                    }
                }
                break;
            default:
                // Any other request code falls through to the default handling.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }
}
