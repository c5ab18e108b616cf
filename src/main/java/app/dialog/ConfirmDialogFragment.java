/*
 * Shows a two-button confirmation dialog from a single shared fragment instance. Callers get it
 * with getInstance, pass a ConfirmListener to configure, and then call show. Each show builds a
 * fresh content view in onCreateDialog. A click on either button reports to the listener first and
 * then dismisses the dialog, so the listener runs while the dialog is still on screen.
 */
package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.teldevik.R;
import com.teldevik.layout.GhostButton;

public class ConfirmDialogFragment extends DialogFragment {
    /**
     * Set by configure and may be null; the buttons then only dismiss the dialog.
     */
    private ConfirmListener listener;
    private Dialog dialog;

    public interface ConfirmListener {
        public void onConfirm();

        public void onCancel();
    }

    /**
     * The holder class is initialized on the first getInstance call, and JVM class initialization
     * creates the instance exactly once, even with concurrent callers.
     */
    private static abstract class InstanceHolder {
        public static final ConfirmDialogFragment instance = new ConfirmDialogFragment();
    }

    public static ConfirmDialogFragment getInstance() {
        return ConfirmDialogFragment.InstanceHolder.instance;
    }

    /**
     * The layout is inflated without a parent, so its root layout parameters are not applied;
     * onCreateDialog sizes the window instead.
     */
    private View createContentView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.confirm_content_layout, null, false);
        GhostButton cancelButton = view.findViewById(R.id.ghost_button_cancel);
        GhostButton confirmButton = view.findViewById(R.id.ghost_button_confirm);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }

                if (getDialog() != null) {
                    getDialog().dismiss();
                }
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm();
                }

                if (getDialog() != null) {
                    getDialog().dismiss();
                }
            }
        });
        return view;
    }

    /**
     * Returns the shared instance so that the call can be chained straight into show.
     */
    public ConfirmDialogFragment configure(ConfirmListener listener) {
        this.listener = listener;
        ((ConfirmDialogFragment) getInstance()).setCancelable(true);
        return (ConfirmDialogFragment) getInstance();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A copy that the system restores after a rotation is not the shared instance that
        // configure set up, and has no caller to report to: it closes instead of showing, and is
        // opened again from its screen.
        if (this != getInstance()) {
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @Override
    public android.app.Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.CustomDialogThemeLight);
        dialog.setContentView(createContentView());
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Touching outside the dialog closes it without calling onConfirm or onCancel, because no
        // button click runs.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // The fragment is removed before it is shown, so the same shared instance can be added
        // again if an earlier show left it attached. If the transaction throws, for example when
        // the activity has already saved its state, the stack trace is printed and the dialog is
        // not shown.
        try {
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
