/*
 * Shows a shared dialog, which the back key cannot cancel, that hands one preset text back to a
 * listener. configure stores the context, the text and the listener. onCreateDialog then builds
 * the view, where the confirm button's title depends on the driver preference for accepting
 * customer calls. A tap on the button or on the container reports the text, when it is not empty,
 * and then dismisses. Callers use getInstance(), configure(), then show().
 */
package app.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.teldevik.R;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.layout.GhostButton;

public class ChoiceDialogFragment extends DialogFragment {

    /**
     * Used to look up the button title, so configure must set it before show.
     */
    private Context context;
    private GhostButton confirmButton;
    private LinearLayout container;
    private String text;
    private OnChoiceListener listener;

    public interface OnChoiceListener {

        void onSelected(String text);
    }

    // Lazily created shared instance
    private static abstract class InstanceHolder {
        public static final ChoiceDialogFragment INSTANCE = new ChoiceDialogFragment();
    }

    public static ChoiceDialogFragment getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private View createView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_choice_driver, null, false);
        container = view.findViewById(R.id.linear_layout_container);
        confirmButton = view.findViewById(R.id.button_confirm);
        // The title is chosen when the view is built, so a preference change shows up on the next
        // show and not in a dialog that is already open.
        if (DriverPreferenceManager.getInstance().isAcceptCallCustomer()) {
            confirmButton.setTitle(context.getString(R.string.keyword_display_continue));
        } else {
            confirmButton.setTitle(context.getString(R.string.keyword_display_refuse));
        }

        // Tapping the container does the same as the confirm button, since neither the back key
        // nor a touch outside the dialog can close it.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(text)) {
                    // An empty or null text dismisses without calling the listener. Otherwise the
                    // listener must be non-null.
                    listener.onSelected(text);
                }
                dismiss();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(text)) {
                    listener.onSelected(text);
                }
                dismiss();
            }
        });

        return view;
    }

    public ChoiceDialogFragment configure(final Context context, String text, final OnChoiceListener listener) {
        this.context = context;
        this.text = text;
        this.listener = listener;
        // Never cancelable, so only the container or the button closes the dialog.
        getInstance().setCancelable(false);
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
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The target fragment reference is cleared before the dialog state is saved by the parent.
        setTargetFragment(null, -1);
        // The parent saves the dialog state after the target fragment has been cleared.
        super.onSaveInstanceState(outState);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Unlike the other dialogs here, this show logs nothing to analytics. Any exception is
        // printed and the dialog is not shown.
        try {
            // Detach the shared instance from any previous show before showing again
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
