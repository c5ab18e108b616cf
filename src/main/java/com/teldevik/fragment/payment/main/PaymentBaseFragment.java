/*
 * Abstract base for the payment-method screen. It holds the shared views, the current ActionType
 * mode and the list of auth items the adapter shows, and it wires the back, notice, add and delete
 * controls. Subclasses supply loadDriverAuth, removeOctopus, removePayme and refreshView. The
 * click handlers here either change mode and call refreshView, or start a removal for the single
 * item shown in DELETE mode. Views must be bound before bindClickListeners runs, because it
 * dereferences every button it wires.
 */
package com.teldevik.fragment.payment.main;

import app.adapters.AuthAdapter;
import app.core.ActionType;
import app.core.AppState;
import app.dialog.AlertDialogFragment;
import app.teldevik.nav.DriverPageNavigator;
import app.util2.BaseFragment;
import app.util.ImageUtil;

import android.content.res.Configuration;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.teldevik.activity.payment.main.PaymentActivity;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.layout.GhostButton;
import com.teldevik.model.DriverAuthItem;

import java.util.List;

public abstract class PaymentBaseFragment extends BaseFragment {
    protected FrameLayout frameLayout;

    protected LinearLayout addLayout;
    protected LinearLayout loadingLayout;
    protected LinearLayout listLayout;

    protected TextView titleText;
    protected TextView emptyText;
    protected ImageView backButton;
    protected TextView noticeText;
    protected GhostButton addButton;
    protected ImageView deleteButton;

    protected RecyclerView recyclerView;
    protected AuthAdapter adapter;

    /**
     * Decides what refreshView draws. SELECT is the resting state that goBack and the network
     * listeners return to.
     */
    protected ActionType mode = ActionType.SELECT;

    /**
     * Guard read by the add button and the adapter callbacks. The notice tap sets it, so later
     * taps on those controls are ignored instead of starting a second navigation.
     */
    protected Boolean processing = false;

    /**
     * The items currently handed to the adapter. refreshView replaces this on every call, and in
     * DELETE mode it holds only the long-pressed item.
     */
    protected List driverAuthItems;

    /**
     * Leaving ADD or DELETE first drops back to SELECT in place. Only a back press made in SELECT
     * goes to the hosting PaymentActivity, and the host must be that class or the cast throws.
     */
    public void goBack() {
        if (mode != ActionType.SELECT) { mode = ActionType.SELECT; refreshView(null); return; }
        ((PaymentActivity)getHostActivity()).handleBack(); }

    protected abstract void loadDriverAuth();

    protected void onInitViews() {}

    protected void bindClickListeners() {
        emptyText.setVisibility(View.GONE);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        noticeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before navigating, so a quick second tap cannot trigger
                // goToNextPageForced twice. The notice is hidden at once for the same reason.
                if (!processing) {

                    processing = true;
                    noticeText.setVisibility(View.GONE);
                    AppState.getInstance().getAppData().setGoPaymentPage(true);
                    DriverPageNavigator.getInstance().goToNextPageForced(getHostActivity());
                }
            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!processing) {
                    mode = ActionType.ADD;
                    refreshView(null);
                }
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 0 is the item chosen by the long press, because DELETE mode lists only
                // that item. A null or empty list means there is nothing to remove. Types other
                // than "6" and "5" get no dialog at all.
                if (driverAuthItems == null || driverAuthItems.size() <= 0) {
                    return;
                }
                if (((DriverAuthItem)driverAuthItems.get(0)).getAuth_type().equals("6")) {
                    ((PaymentActivity)getHostActivity())
                            .showDialogWithLevel(getResources().getString(2131821430), null,0,new AlertDialogFragment.OnAlertClickListener() {
                        @Override
                        public void onPositiveClick() {
                            // The removal runs only on the dialog's positive click. The item id is
                            // read from the list at that moment, not when the dialog opened.
                            removeOctopus(((DriverAuthItem) driverAuthItems.get(0)).getId());
                        }
                    },getResources().getString(2131820856), ContextCompat.getColor(getHostActivity(), 2131100507),true,false);
                } else if (((DriverAuthItem)driverAuthItems.get(0)).getAuth_type().equals("5")) {
                    ((PaymentActivity)getHostActivity()).showDialogWithLevel(getResources().getString(2131821431), null,0,new AlertDialogFragment.OnAlertClickListener() {
                        @Override
                        public void onPositiveClick() {
                            removePayme(((DriverAuthItem)driverAuthItems.get(0)).getId());
                        }
                    },getResources().getString(2131820856), ContextCompat.getColor(getHostActivity(), 2131100507),true,false);
                }
            }
        });
    }

    protected abstract void removeOctopus(String id);
    protected abstract void removePayme(String id);

    protected void updateBackground(Configuration newConfig) {
        // The drawable name comes from the stored driver's city id. For example, city id 3 gives
        // "image_bg_city_3", which ImageUtil resolves to a resource id for setBackgroundImage.
        String imageName = "image_bg_city_" + DriverPreferenceManager.getInstance().getDriverItem().getCityId();
        int resId = ImageUtil.getInstance().getDrawableId(getHostActivity(), imageName);
        setBackgroundImage(backgroundLayout, newConfig, resId); }

    protected abstract void refreshView(DriverAuthItem selectedItem);
}
