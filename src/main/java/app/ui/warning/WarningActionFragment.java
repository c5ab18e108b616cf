/*
 * Retry action for the warning screen. Without a warning item it reports that to the host. GPS
 * permission and mock GPS warnings go back to MainActivity, and login or register permission
 * warnings go to LoginActivity, each time dismissing the dialog and finishing the host. Any other
 * type does nothing.
 */
package app.ui.warning;

import android.content.Intent;

import com.teldevik.activity.login.login.LoginActivity;
import com.teldevik.activity.main.MainActivity;
import com.teldevik.activity.warning.WarningActivity;

import app.core.WarningType;

public abstract class WarningActionFragment extends WarningFragmentBase {
    @Override
    public void performWarningAction() {
        // The host is cast to WarningActivity, so this fragment must be attached to one.
        if (warningItem == null) {
            ((WarningActivity) getHostActivity()).onNoWarningItem();
            return;
        }
        if (warningItem.getWarningType() == WarningType.PERMISSION_GPS || warningItem.getWarningType() == WarningType.MOCK_GPS) {
            Intent mainIntent = new Intent(getHostActivity(), MainActivity.class);
            // CLEAR_TOP reuses a running MainActivity in the task and closes the activities above
            // it rather than stacking a new copy.
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            startActivity(mainIntent);
            ((WarningActivity) getHostActivity()).dismissDialog();
            getHostActivity().finish();
        } else if (warningItem.getWarningType() == WarningType.PERMISSION_LOGIN
                || warningItem.getWarningType() == WarningType.PERMISSION_REGISTER) {
            Intent loginIntent = new Intent(getHostActivity(), LoginActivity.class);
            loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            startActivity(loginIntent);
            ((WarningActivity) getHostActivity()).dismissDialog();
            getHostActivity().finish();
        }
    }
}
