/*
 * Shows at most one alert dialog at a time over the activity. Every public show method funnels
 * into showDialogInternal, which removes any fragment already under the AlertDialogFragment tag
 * before showing a new one. The newest dialog is kept in the dialog field for dismissDialog.
 */
package app.base;

import android.app.Fragment;

import androidx.core.content.ContextCompat;

import com.teldevik.R;

import app.dialog.AlertDialogFragment;

public abstract class BaseDialogActivity extends BaseActivity {
    protected AlertDialogFragment dialog;

    private void showDialogInternal(String title, String message, int titleRes, int messageRes,
                                    AlertDialogFragment.OnAlertClickListener onAlertClickListener,
                                    String buttonText, int layoutBgResId, boolean finishActivityOnAction,
                                    boolean closeOnOutsideClick) {

        // Any exception from removing or showing, such as one thrown after the state was saved, is
        // printed and swallowed, so the call returns with no dialog.
        try {
            Fragment previousFragment = getFragmentManager()
                    .findFragmentByTag(AlertDialogFragment.class.getSimpleName());

            if (previousFragment != null) {
                getFragmentManager().beginTransaction().remove(previousFragment).commit();
            }
            // A fresh fragment is made for every call, and the field then points at the newest
            // one.
            dialog = new AlertDialogFragment();
            dialog.configure(title, message, titleRes, messageRes, onAlertClickListener,
                    buttonText, layoutBgResId, finishActivityOnAction, closeOnOutsideClick);
            dialog.show(getFragmentManager(), AlertDialogFragment.class.getSimpleName());
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    public void showDialog(String title, String message, int titleRes, int messageRes,
                           AlertDialogFragment.OnAlertClickListener onAlertClickListener,
                           String buttonText, int layoutBgResId, boolean finishActivityOnAction,
                           boolean closeOnOutsideClick) {
        showDialogInternal(title, message, titleRes, messageRes, onAlertClickListener, buttonText,
                layoutBgResId, finishActivityOnAction, closeOnOutsideClick);
    }

    public void showMessageDialog(String title, String titleAdditionalMessage, String infoMessage, boolean finishActivityOnAction, boolean closeOnOutsideClick) {
        String titleMessage = "";
        if (titleAdditionalMessage != null) {
            // The extra text is appended in parentheses with no space, e.g. "Error" and "42" give
            // "Error(42)".
            titleMessage = title + "(" + titleAdditionalMessage + ")";
        } else {
            titleMessage = title;
        }
        // Message dialogs pass no listener, zero title and message resources, and a fixed OK
        // button text and colour.
        showDialogInternal(titleMessage, infoMessage, 0, 0, null,
                getResources().getString(R.string.dialog_ok), ContextCompat.getColor(this, R.color.button_judge), finishActivityOnAction, closeOnOutsideClick);
    }

    public void showDialogWithLevel(String title, String message, int messageRes,
                                    AlertDialogFragment.OnAlertClickListener onAlertClickListener,
                                    String buttonText, int layoutBgResId, boolean finishActivityOnAction,
                                    boolean closeOnOutsideClick) {
        // Same as showDialog but with the title resource fixed at 0.
        showDialogInternal(title, message, 0, messageRes, onAlertClickListener, buttonText,
                layoutBgResId, finishActivityOnAction, closeOnOutsideClick);
    }

    public void dismissDialog() {
        // Only a dialog that is currently showing is dismissed; dismissAllowingStateLoss lets this
        // run even after the activity state was saved.
        if (dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing()) {
            dialog.dismissAllowingStateLoss();
        }
    }

}
