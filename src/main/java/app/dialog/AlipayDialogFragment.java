/*
 * Shows a shared confirm-or-decline dialog built on the AndroidX fragment classes and reports the
 * user's choice to a listener. Callers take getInstance(), pass a listener through configure(),
 * then call show(), and onCreateDialog builds a fresh view each time. Each button calls its
 * listener method and then dismisses. onDismiss clears the context and the listener, so configure
 * must be called again before every show for the buttons to report anything.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.util.AnalyticsTracker;

import com.teldevik.R;
import com.teldevik.layout.GhostV2Button;

public class AlipayDialogFragment extends DialogFragment {

    private Context context;
    private OnAlipayClickListener listener;

    public interface OnAlipayClickListener {

        void onPositiveClick();

        void onNegativeClick();
    }

    private static abstract class InstanceHolder {
        public static final AlipayDialogFragment INSTANCE = new AlipayDialogFragment();
    }

    public static AlipayDialogFragment getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Button labels and look come from the layout, and only the click handlers are set here. Each
     * handler calls the listener before dismissing, because onDismiss clears the listener.
     */
    private View createView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_alipay, null, false);
        TextView negativeButton = view.findViewById(R.id.text_view_negative);
        GhostV2Button positiveButton = view.findViewById(R.id.button_confirm);
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onNegativeClick();
                }
                if (getDialog() != null) {
                    getDialog().dismiss();
                }
            }
        });

        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onPositiveClick();
                }
                if (getDialog() != null) {
                    getDialog().dismiss();
                }
            }
        });

        return view;
    }

    public AlipayDialogFragment configure(final Context context, OnAlipayClickListener listener) {
        this.context = context;
        this.listener = listener;
        // Always cancelable, by the back key and, as set in onCreateDialog, by a touch outside. A
        // cancel like this calls neither listener method.
        getInstance().setCancelable(true);
        return getInstance();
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
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.FullScreenDialogFragmentStyle);
        dialog.setContentView(createView());
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Dropping these references lets the caller's context and listener be collected while the
        // shared instance lives on.
        context = null;
        listener = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Clears any target fragment reference when state is saved, so none is carried into the
        // saved state.
        setTargetFragment(null, -1);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        AnalyticsTracker.getInstance().logMessage("AlipayDialogFragment=>"+tag);
        try {
            // Removing first lets the shared instance be shown again. An exception is printed and
            // the dialog is not shown.
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
