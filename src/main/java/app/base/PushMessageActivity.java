/*
 * Turns a pending push message or launch extras into dialogs or navigation. handlePushMessage
 * reads the pushMessage field and dispatches on its action string. Most actions show a message
 * dialog, force_logout restarts at the login screen, and fleet_doc_rejected goes through the push
 * login flow. initData, which BaseActivity.onCreate calls after initViews, checks the launch
 * extras for a timeout flag, a phone-verification result or a forced-logout message.
 */
package app.base;

import app.util.AppLogger;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.teldevik.R;
import com.teldevik.model.PhoneVerifyItem;
import com.teldevik.model.PushMessageItem;

public abstract class PushMessageActivity extends SessionActivity {
    protected PushMessageItem pushMessage;

    protected void handlePushMessage() {
        // pushMessage is cleared only for a handled action; a null or empty action, or an action
        // not listed here, leaves it in place for a later call.
        if (pushMessage != null) {
            if (!TextUtils.isEmpty(pushMessage.getAction())) {
                if (pushMessage.getAction().equals("notification") || pushMessage.getAction().equals("system_notification")) {
                    // Passes finishActivityOnAction true and closeOnOutsideClick false, the same
                    // flags every message dialog in this class uses.
                    showMessageDialog(pushMessage.getFcm_title(), null,
                            pushMessage.getFcm_description(), true, false);
                    pushMessage = null;
                } else if (pushMessage.getAction().equals("go_main_page_history_page")) {
                    showMessageDialog(pushMessage.getFcm_title(), null,
                            pushMessage.getFcm_description(), true, false);
                    pushMessage = null;
                } else if (pushMessage.getAction().equals("document_rejected")) {
                    showMessageDialog(pushMessage.getFcm_title(), null,
                            pushMessage.getFcm_description(), true, false);
                    pushMessage = null;
                } else if (pushMessage.getAction().equals("force_logout")) {
                    // Both texts must be non-empty; otherwise the pair comes from string
                    // resources, so the login screen always gets a message.
                    if (!TextUtils.isEmpty(pushMessage.getFcm_title()) && !TextUtils.isEmpty(pushMessage.getFcm_description())) {
                        restartWithMessage(pushMessage.getFcm_title(), pushMessage.getFcm_description());
                    } else {
                        restartWithMessage(this.getResources().getString(R.string.report_issue_report_fail_title), this.getResources().getString(R.string.message_delete_success_message));
                    }
                    pushMessage = null;
                } else if (pushMessage.getAction().equals("fleet_doc_rejected")) {
                    // The dialog for this action comes from the push login flow, possibly after a
                    // server round trip, so the field is cleared before it appears.
                    handlePushLogin(pushMessage.getFcm_title(), pushMessage.getFcm_description());
                    pushMessage = null;
                } else if (pushMessage.getAction().equals("fleet_doc_approve")) {
                    showMessageDialog(pushMessage.getFcm_title(), null,
                            pushMessage.getFcm_description(), true, false);
                    pushMessage = null;
                } else if (pushMessage.getAction().equals("fleet_car_driver_approve_all")) {
                    showMessageDialog(pushMessage.getFcm_title(), null,
                            pushMessage.getFcm_description(), true, false);
                    pushMessage = null;
                }
            }
        }
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // The extras are checked in this order and the first match wins; TIME_OUT_ITEM is read
            // as a boolean that defaults to false.
            if (intent.getExtras() != null && intent.getExtras().getBoolean("TIME_OUT_ITEM")) {
                AppLogger.getInstance().log(this.getResources().getString(R.string.message_login_failed_network));
                showMessageDialog(this.getResources().getString(R.string.report_issue_report_fail_title), null, this.getResources().getString(R.string.message_login_failed_network), true, false);
                return;
            } else if (intent.getExtras() != null && intent.getExtras().getParcelable("PHONE_VERIFY_ITEM") != null) {
                PhoneVerifyItem phoneVerifyItem = getIntent().getExtras().getParcelable("PHONE_VERIFY_ITEM");
                // Only status 3101 shows an alert here; other codes fall through with no dialog.
                if (phoneVerifyItem.getPhoneVerifyStatusCode() == 3101) {
                    new AlertDialog.Builder(this)
                            .setTitle(this.getResources().getString(R.string.dialog_alert_title))
                            .setMessage(phoneVerifyItem.getPhoneVerifyErrorText())
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                // The button has no action of its own; pressing it just closes the
                                // dialog.
                                public void onClick(DialogInterface dialog, int whichButton) {
                                }
                            })
                            .show();
                    return;
                }
            } else if (intent.getExtras() != null && intent.getExtras().getString("FORCE_LOGOUT_TITLE") != null &&
                    intent.getExtras().getString("FORCE_LOGOUT_DESCRIPTION") != null) {
                // Both forced-logout extras must be present; one alone shows nothing.
                showMessageDialog(intent.getExtras().getString("FORCE_LOGOUT_TITLE"), null,
                        intent.getExtras().getString("FORCE_LOGOUT_DESCRIPTION"), true, false);
                return;
            }
        }
    }

}
