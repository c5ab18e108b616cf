package com.teldevik.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.teldevik.R;
import com.teldevik.activity.login.integrityFail.IntegrityFailActivity;
import com.teldevik.activity.login.login.LoginActivity;
import com.teldevik.activity.login.permission.PermissionSettingActivity;
import com.teldevik.activity.login.rootDevice.RootDeviceActivity;
import com.teldevik.activity.other.outdatedOS.OutdatedOSActivity;
import com.teldevik.activity.warning.WarningActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ui.permission.PermissionSettingFragment;

/**
 * The notices of the start and login steps: each shows its text, and its button does its action.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeScreensTest extends LoginTestBase {

    private static Intent to(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    @Test
    public void missingPermissionsAreAskedForAndGrantingReturnsToLogin() {
        PermissionSettingActivity activity = launch(PermissionSettingActivity.class, to(PermissionSettingActivity.class));
        assertTrue(visibleTexts(activity).toString(), visibleTexts(activity).contains("Permissions needed"));
        activity.findViewById(R.id.notice_button).performClick();
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertTrue(java.util.Arrays.asList(asked).contains(Manifest.permission.ACCESS_FINE_LOCATION));

        grantPermissionsAndLocation();
        activity.onRequestPermissionsResult(600, asked, new int[asked.length]);
        follow(activity, LoginActivity.class);
    }

    @Test
    public void refusedPermissionsOpenThePermissionWarning() {
        PermissionSettingActivity activity = launch(PermissionSettingActivity.class, to(PermissionSettingActivity.class));
        activity.onRequestPermissionsResult(600, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        WarningActivity warning = follow(activity, WarningActivity.class);
        assertTrue(visibleTexts(warning).toString(), visibleTexts(warning).contains("Permissions needed"));
    }

    @Test
    public void rootedOutdatedAndFailedDeviceNoticesShowAndAct() {
        RootDeviceActivity root = launch(RootDeviceActivity.class, to(RootDeviceActivity.class));
        assertTrue(visibleTexts(root).contains("Rooted device"));
        root.findViewById(R.id.notice_button).performClick();
        assertTrue(root.isFinishing());

        OutdatedOSActivity outdated = launch(OutdatedOSActivity.class, to(OutdatedOSActivity.class));
        assertTrue(visibleTexts(outdated).contains("Android version too old"));

        IntegrityFailActivity failed = launch(IntegrityFailActivity.class, to(IntegrityFailActivity.class));
        assertEquals("Back to login", ((android.widget.Button) failed.findViewById(R.id.notice_button)).getText().toString());
        failed.findViewById(R.id.notice_button).performClick();
        follow(failed, LoginActivity.class);
    }
}
