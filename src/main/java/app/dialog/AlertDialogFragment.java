/*
 * Shows one shared alert dialog with an optional title, an optional description and one positive
 * button, and can close it on its own after a delay. Callers go through getInstance(), then
 * configure(), then show(). configure stores the texts, colour, layout and flags in fields that
 * onCreateDialog reads later to build the view, so configure must run before show. A nonzero
 * layoutRes selects the caller's layout through createCustomView, and 0 selects the plain layout
 * through createDefaultView. configure starts the Handler timer, and configure, the click handlers
 * and onDismiss each remove any dismiss it still has pending.
 */
package app.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.util.AnalyticsTracker;

import com.teldevik.R;
import com.teldevik.layout.GhostButton;

public class AlertDialogFragment extends DialogFragment {

    /**
     * The last dialog built by onCreateDialog. Only toString reads it.
     */
    private Dialog dialog;
    private OnAlertClickListener listener;
    private String title;
    private String description;
    private String positiveLabel;
    private int positiveColor;
    private int layoutRes;
    /**
     * Null until the first positive delay is scheduled, and never set back to null after that, so
     * the null checks only matter for calls made before any timer existed.
     */
    private Handler handler;
    private boolean cancelable, finishOnClick;

    /**
     * The holder class is loaded, and the instance created, on the first getInstance call. Every
     * caller then shares this one fragment and the fields that configure writes.
     */
    private static abstract class InstanceHolder {
        public static final AlertDialogFragment INSTANCE = new AlertDialogFragment();
    }

    public static AlertDialogFragment getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Posted by scheduleDismiss. dismissAllowingStateLoss is used because the timer can fire after
     * the activity has saved its state, when plain dismiss would throw IllegalStateException.
     */
    protected Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismissAllowingStateLoss();
        }
    };

    public interface OnAlertClickListener {

        void onPositiveClick();
    }

    /**
     * Expects the custom layout to use the same three ids as the plain layout, with a GhostButton
     * as the button. If the label is empty, the button keeps its layout state and gets no click
     * listener, so the dialog can then only be closed by cancelling or by the timer.
     */
    private View createCustomView() {
        View view = LayoutInflater.from(getActivity()).inflate(layoutRes, null, false);
        TextView titleTextView = view.findViewById(R.id.text_view_title);
        TextView descriptionTextView = view.findViewById(R.id.text_view_description);
        GhostButton positiveButton = view.findViewById(R.id.button_positive);
        if (!TextUtils.isEmpty(title)) {
            titleTextView.setVisibility(View.VISIBLE);
            titleTextView.setText(title);
        } else {
            titleTextView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(description)) {
            descriptionTextView.setVisibility(View.VISIBLE);
            descriptionTextView.setText(description);
        } else {
            descriptionTextView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(positiveLabel)) {
            positiveButton.setTitle(positiveLabel);
            // A colour of 0 means none was given, so the button keeps the title colour from its
            // layout.
            if (positiveColor != 0) {
                positiveButton.setTitleColor(positiveColor);
            }
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stops the auto-dismiss timer first, so it cannot fire later for a dialog
                    // this click is already closing.
                    if(handler != null){
                        cancelPendingDismiss();
                    }
                    if (listener != null) {
                        listener.onPositiveClick();
                    }
                    if (getDialog() != null) {
                        getDialog().dismiss();
                    }
                    // The activity is finished only after the listener has run, so the listener
                    // still sees a live activity.
                    if (finishOnClick) {
                        getActivity().finish();
                    }
                }
            });
        }

        return view;
    }

    /**
     * Follows the same steps as createCustomView, but on the built-in plain layout with a regular
     * Button.
     */
    private View createDefaultView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_alert_plain, null, false);
        TextView titleTextView = view.findViewById(R.id.text_view_title);
        TextView descriptionTextView = view.findViewById(R.id.text_view_description);
        Button positiveButton = view.findViewById(R.id.button_positive);
        if (!TextUtils.isEmpty(title)) {
            titleTextView.setVisibility(View.VISIBLE);
            titleTextView.setText(title);
        } else {
            titleTextView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(description)) {
            descriptionTextView.setVisibility(View.VISIBLE);
            descriptionTextView.setText(description);
            // Lets a long description scroll inside its own view instead of stretching the dialog.
            descriptionTextView.setMovementMethod(new ScrollingMovementMethod());
        } else {
            descriptionTextView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(positiveLabel)) {
            positiveButton.setText(positiveLabel);
            positiveButton.setVisibility(View.VISIBLE);
            if (positiveColor != 0) {
                positiveButton.setTextColor(positiveColor);
            }
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(handler != null){
                        cancelPendingDismiss();
                    }
                    if (listener != null) {
                        listener.onPositiveClick();
                    }
                    if (getDialog() != null) {
                        getDialog().dismiss();
                    }
                    if (finishOnClick) {
                        getActivity().finish();
                    }
                }
            });
        }

        return view;
    }

    /**
     * Writes the fields that onCreateDialog reads later and returns the shared instance, so the
     * call can chain into show. layoutRes 0 picks the plain layout, positiveColor 0 keeps the
     * layout's colour, and delaySeconds 0 or less schedules no auto-dismiss.
     */
    public AlertDialogFragment configure(
            String title,
            String description,
            int delaySeconds,
            int layoutRes,
            OnAlertClickListener listener,
            String positiveLabel,
            int positiveColor,
            boolean cancelable,
            boolean finishOnClick) {

        this.title = title;
        this.description = description;
        this.layoutRes = layoutRes;
        this.listener = listener;
        this.positiveLabel = positiveLabel;
        this.positiveColor = positiveColor;
        this.finishOnClick = finishOnClick;
        this.cancelable = cancelable;
        // Applied to the shared instance, which is the same object as the receiver when configure
        // is called through getInstance().
        getInstance().setCancelable(cancelable);

        // The timer starts here at configure time, not at show, so the delay counts from this
        // call. A timer left from an earlier configure is cancelled first.
        if (handler != null) {
            cancelPendingDismiss();
        }
        if(delaySeconds > 0){
            scheduleDismiss(delaySeconds);
        }

        return getInstance();
    }

    protected void scheduleDismiss(int delaySeconds) {
        handler = new Handler();
        // For example, delaySeconds 5 posts the dismiss 5000 ms later. The new Handler runs it on
        // the looper of the thread that called configure, so that thread must have a Looper.
        handler.postDelayed(dismissRunnable, delaySeconds * 1000);
    }

    protected void cancelPendingDismiss() {
        // Passing null removes every pending callback and message on this handler, not only
        // dismissRunnable. Callers check handler for null first, because it only exists after
        // scheduleDismiss has run.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Both branches build the same full-screen-style dialog that matches the screen width and
        // wraps its content height. Only the source of the view differs.
        if (layoutRes != 0) {
            dialog = new Dialog(getActivity(), R.style.FullScreenDialogFragmentStyle);
            dialog.setContentView(createCustomView());
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.setCanceledOnTouchOutside(cancelable);
        }else {
            dialog = new Dialog(getActivity(), R.style.FullScreenDialogFragmentStyle);
            dialog.setContentView(createDefaultView());
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.setCanceledOnTouchOutside(cancelable);
        }

        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Cancels the timer so that a dialog closed by the user or by the back key is not
        // dismissed again later.
        if(handler != null){
            cancelPendingDismiss();
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Clears any target fragment reference when state is saved, so none is carried into the
        // saved state.
        setTargetFragment(null, -1);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Logs the configured title and description to analytics on every show call, even one that
        // then fails.
        AnalyticsTracker.getInstance().logMessage("AlertDialogFragment "+title+" "+description);
        try {
            // Removing this fragment first lets the shared instance be shown again even if an
            // earlier show left it attached. Any exception from the transaction or from show is
            // printed and swallowed, so the dialog simply does not appear.
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public String toString() {
        // Lists the texts, listener, last dialog, layout and finish flag. The colour, the
        // cancelable flag and the handler are left out.
        return "AlertDialogFragment{" +
                "alertDialogOnClickListener=" + listener +
                ", dialog=" + dialog +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", positiveLabel='" + positiveLabel + '\'' +
                ", resourceView=" + layoutRes +
                ", isFinish=" + finishOnClick +
                '}';
    }
}
