/*
 * Shows one shared dialog with three action buttons and a close link for a single order, and
 * reports a chosen action to an OrderActionListener. A caller stores the order and listener with
 * configure on the shared instance, then calls show. onCreateDialog builds the window, and
 * createContentView inflates the layout, binds the clicks and starts a 20-second auto-dismiss
 * timer. Nothing clears the order or listener on dismissal, so a show without a fresh configure
 * reuses the last ones.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.util.AnalyticsTracker;

import com.teldevik.R;
import com.teldevik.layout.GhostV2Button;
import com.teldevik.model.OrderItem;

public class NavigatorDialog extends DialogFragment {


    public interface OrderActionListener {

        void onFirstAction(final OrderItem item);

        void onSecondAction(final OrderItem item);

        void onThirdAction(final OrderItem item);

    }


    private Context context;
    private OrderItem order;
    /**
     * Receives the button actions. When it is null, a click only dismisses the dialog.
     */
    private OrderActionListener mapDialog;
    private GhostV2Button firstButton, secondButton, thirdButton;
    private TextView closeText;


    // Singleton class
    private static abstract class InstanceHolder {
        public static final NavigatorDialog instance = new NavigatorDialog();
    }

    public static NavigatorDialog getInstance() {
        return NavigatorDialog.InstanceHolder.instance;
    }

    /**
     * Each action button calls the listener with the current order and then dismisses, while the
     * close text only dismisses. The click handlers read the order and listener fields at click
     * time. A configure done while the dialog is open therefore changes what a later click
     * reports.
     */
    private void bindClickListeners() {
        firstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mapDialog != null) {
                    mapDialog.onSecondAction(order);
                }
                if (getDialog() != null) {
                    getDialog().dismiss();
                }
            }
        });

        secondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mapDialog != null) {
                    mapDialog.onFirstAction(order);
                }
                if (getDialog() != null) {
                    getDialog().dismiss();
                }
            }
        });

        thirdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mapDialog != null) {
                    mapDialog.onThirdAction(order);
                }
                if (getDialog() != null) {
                    getDialog().dismiss();
                }
            }
        });

        closeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getDialog() != null) {
                    getDialog().dismiss();
                }
            }
        });
    }

    /**
     * Looks up the buttons into fields before bindClickListeners runs, because it dereferences
     * them.
     */
    private View createContentView() {
        final View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_order_navigator, null, false);
        firstButton = contentView.findViewById(R.id.navigator_google_maps_button);
        secondButton = contentView.findViewById(R.id.navigator_waze_maps_button);
        thirdButton = contentView.findViewById(R.id.navigator_mappls_button);

        closeText = contentView.findViewById(R.id.navigator_close_text);

        bindClickListeners();

        NavigatorDialog navigatorDialog = this;
        // Each build posts its own timer on a new Handler, and none is removed. Twenty seconds
        // after any build, whichever showing of this shared instance is open at that moment is
        // closed. dismissAllowingStateLoss keeps this from throwing if the host has already saved
        // its state.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (navigatorDialog.getDialog() != null && navigatorDialog.getDialog().isShowing()) {
                navigatorDialog.dismissAllowingStateLoss();
            }
        }, 20_000); // 20 seconds in milliseconds

        return contentView;
    }

    /**
     * Sets fields on the receiver, but sets cancelability on the shared instance and returns it,
     * so both match only when called on getInstance(). The dialog is always cancelable, both by
     * back and by touching outside.
     */
    public NavigatorDialog configure(Context context, OrderItem order, OrderActionListener mapDialog) {
        this.context = context;
        this.order = order;
        this.mapDialog = mapDialog;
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

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.AppTeldeVikTheme_Dialog);
        dialog.setContentView(createContentView());
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Drops any target fragment reference when the host saves its state.
        setTargetFragment(null, -1);
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        AnalyticsTracker.getInstance().logMessage("NavigatorDialogFragment=>" + tag);
        try {
            fragmentManager.beginTransaction().remove(this).commit();
            super.show(fragmentManager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
