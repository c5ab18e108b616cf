/*
 * Provides the URL dialog and the restart-at-login step that the push classes above it call. The
 * dialog's positive button opens the URL through DeviceUtil. If openUri returns false, it shows a
 * message naming this app instead.
 */
package app.base;

import app.dialog.AlertDialogFragment;
import bundle.BundleHelper;
import app.util.AppLogger;
import app.util.DeviceUtil;

import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.teldevik.R;
import com.teldevik.activity.login.login.LoginActivity;

public abstract class SessionActivity extends PushLoginActivity {

    @Override
    protected void showUrlDialog(String title, String message, String uri) {
        showDialogWithLevel(
                title, message, 0,
                new AlertDialogFragment.OnAlertClickListener() {
                    @Override
                    public void onPositiveClick() {

                        // the login token in the url is masked before logging
                        AppLogger.getInstance().log("member url " + (uri != null ? uri.replaceAll("token=[^&]*", "token=***") : null));
                        if (!DeviceUtil.getInstance().openUri(
                                SessionActivity.this, uri)) {

                            // The placeholder @@app_name@@ in the resource text is replaced with
                            // the app's name.
                            String content = getResources().getString(R.string.no_support_intent_redirect).replace("@@app_name@@", getResources().getString(R.string.app_name));
                            showMessageDialog(getResources().getString(R.string.dialog_alert_title), null, content, true, false);
                        }
                    }
                },
                getResources().getString(R.string.page_anicall_change_to_file_path),
                ContextCompat.getColor(this, R.color.button_yes), true, false
        );
    }

    /**
     * Unlike logout, no server request is sent and no local state is reset; the login screen gets
     * the title and message in its extras, and this activity finishes.
     */
    protected void restartWithMessage(String title, String message) {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtras(BundleHelper.getInstance().createMessageBundle(title, message));
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        startActivity(intent);
        finish();
    }
}
