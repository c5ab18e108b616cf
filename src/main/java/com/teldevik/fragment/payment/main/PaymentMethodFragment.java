/*
 * Turns the fragment's mode into what the list shows and routes item taps to the payment-linkage
 * activities. refreshView builds a new item list on each call: the stored auth items in SELECT,
 * four fixed types in ADD, and the single selected item in DELETE, then hands that list to the
 * adapter. All three adapter callbacks do nothing while processing is set. A click checks device
 * and app prerequisites and refuses types already linked before opening that type's setup
 * activity, a select opens an activity for type "6" or "5", and a long press switches to DELETE.
 * Each activity launch also finishes the hosting PaymentActivity.
 */
package com.teldevik.fragment.payment.main;

import app.adapters.AuthAdapter;
import app.core.ActionType;
import app.core.AppState;
import app.teldevik.nav.DriverAuthChecker;
import app.teldevik.nav.EnvironmentChecker;
import app.teldevik.nav.PaymentAppHelper;
import app.teldevik.nav.WeChatMiniProgramLauncher;
import app.util.NfcHelper;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.teldevik.activity.payment.alipay.AlipayActivity;
import com.teldevik.activity.payment.main.PaymentActivity;
import com.teldevik.activity.payment.octopus.OctopusLinkageActivity;
import com.teldevik.activity.payment.octopusCalculator.OctopusCalculatorActivity;
import com.teldevik.activity.payment.payme.PaymeActivity;
import com.teldevik.activity.payment.wechat.WeChatActivity;
import com.teldevik.model.DriverAuthItem;
import com.teldevik.model.OrderItem;
import com.google.gson.Gson;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.core.Formats;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;

public abstract class PaymentMethodFragment extends PaymentBaseFragment {
    @Override
    protected void refreshView(DriverAuthItem selectedItem) {
        // Network callbacks can arrive after the fragment is detached. Without a host, nothing is
        // drawn.
        if (getHostActivity() == null) {
            return;
        }
        // A fresh list on each call stops items from one mode leaking into the next. In DELETE
        // with a null selectedItem, the list stays empty.
        driverAuthItems = new ArrayList<>();
        AppState appState = AppState.getInstance();
        // When AppState reports ready, SELECT is never drawn; it becomes ADD, so the add list with
        // the notice appears instead. In that state, goBack from ADD lands back in ADD.
        if (appState.isReady() && mode == ActionType.SELECT) { mode = ActionType.ADD; }

        if (mode == ActionType.SELECT) {
            titleText.setText(getString(2131821605));
            backButton.setVisibility(View.VISIBLE);
            noticeText.setVisibility(View.GONE);
            addButton.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.GONE);

            // This local variable shadows the field. Only a non-empty stored list replaces the
            // fresh empty one; a null or empty list leaves the adapter with no rows and shows
            // emptyText.
            List<DriverAuthItem> driverAuthItems = DriverPreferenceManager.getInstance().getDriverItem().getDriver_auth();
            if (driverAuthItems != null && driverAuthItems.size() > 0) {
                this.driverAuthItems = driverAuthItems;
                emptyText.setVisibility(View.GONE);
            } else {
                emptyText.setVisibility(View.VISIBLE);
            }

        } else if (mode == ActionType.ADD) {
            titleText.setText(getString(2131820588));

            // In the ready state the back button is swapped for the notice, whose tap moves on to
            // the next page.
            if (appState.isReady()) {
                backButton.setVisibility(View.GONE);
                noticeText.setVisibility(View.VISIBLE);
            } else {
                backButton.setVisibility(View.VISIBLE);
                noticeText.setVisibility(View.GONE);
            }

            addButton.setVisibility(View.GONE);
            emptyText.setVisibility(View.GONE);

            // Fixed order of the selectable types. onItemClick handles exactly these four type
            // codes.
            this.driverAuthItems.add(new DriverAuthItem("6"));
            this.driverAuthItems.add(new DriverAuthItem("5"));
            this.driverAuthItems.add(new DriverAuthItem("11"));
            this.driverAuthItems.add(new DriverAuthItem("12"));

        } else if (mode == ActionType.DELETE) {

            // Only a long press reaches here with an item. The delete button shown here acts on
            // index 0 of this one-item list.
            if (selectedItem != null) {
                titleText.setText("");
                backButton.setVisibility(View.VISIBLE);
                noticeText.setVisibility(View.GONE);
                emptyText.setVisibility(View.GONE);
                addButton.setVisibility(View.GONE);
                deleteButton.setVisibility(View.VISIBLE);

                this.driverAuthItems.add(selectedItem);
            }
        }
        // Every branch ends by showing the list and hiding the loading layout that loadDriverAuth
        // and the removal calls turned on.
        loadingLayout.setVisibility(View.GONE);
        listLayout.setVisibility(View.VISIBLE);

        adapter.refresh(mode, this.driverAuthItems);
    }

    protected void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // The adapter is built with the list as it stands at setup, which may be null. Later
        // content arrives only through adapter.refresh in refreshView.
        adapter = new AuthAdapter(getHostActivity(), new AuthAdapter.AuthListener() {
            @Override
            public void onItemClick(DriverAuthItem item) {
                if (processing) {
                    return;
                }

                // Checks run in order and stop at the first failure with a message dialog: NFC
                // present, NFC enabled, isOctopusAppInstalled, then type "6" not already linked.
                // Only when all of them pass is the linkage activity opened.
                if (item.getAuth_type().equals("6")) {
                    if (!NfcHelper.getInstance().isNfcAvailable(getHostActivity())) {
                        ((PaymentActivity) getHostActivity()).showMessageDialog(getResources().getString(2131820864), null, getString(2131821266), true, false);
                        return;
                    }

                    if (!NfcHelper.getInstance().isNfcEnabled(getHostActivity())) {
                        ((PaymentActivity) getHostActivity()).showMessageDialog(getResources().getString(2131820864), null, getString(2131821264), true, false);
                        return;
                    }

                    if (!PaymentAppHelper.getInstance().isOctopusAppInstalled(getHostActivity())) {
                        ((PaymentActivity) getHostActivity()).showMessageDialog(getResources().getString(2131820864), null, getString(2131821284), true, false);
                        return;
                    }

                    if (PaymentAppHelper.getInstance().hasAuthType6()) {
                        ((PaymentActivity) getHostActivity()).showMessageDialog(getResources().getString(2131820898), null, getString(2131821433), true, false);
                        return;
                    }

                    Intent intent = new Intent(getHostActivity(), OctopusLinkageActivity.class);
                    // If the target activity already exists in the task, CLEAR_TOP removes the
                    // activities above it instead of stacking a new copy. The host is then
                    // finished so that back does not return to this screen.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                    startActivity(intent);
                    ((PaymentActivity) getHostActivity()).overrideEnterTransition();
                    ((PaymentActivity) getHostActivity()).finish();

                } else if (item.getAuth_type().equals("5")) {
                    // Type "5" has no device checks. It refuses only when DriverAuthChecker
                    // reports it already linked.
                    if (DriverAuthChecker.getInstance().hasAuthType5()) {
                        ((PaymentActivity) getHostActivity()).showMessageDialog(getResources().getString(2131820898), null, getString(2131821437), true, false);
                        return;
                    }
                    Intent intent = new Intent(getHostActivity(), PaymeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                    startActivity(intent);
                    ((PaymentActivity) getHostActivity()).overrideEnterTransition();
                    ((PaymentActivity) getHostActivity()).finish();

                } else if (item.getAuth_type().equals("11")) {

                    // Type "11" needs hasAlipayInstalled to pass, and it refuses when
                    // EnvironmentChecker.hasDriverAuth is true.
                    if (!EnvironmentChecker.getInstance().hasAlipayInstalled(getHostActivity())) {
                        ((PaymentActivity) getHostActivity()).showMessageDialog(getResources().getString(2131820864), null, getString(2131820596), true, false);
                        return;
                    }

                    if (EnvironmentChecker.getInstance().hasDriverAuth()) {

                        ((PaymentActivity) getHostActivity()).showMessageDialog(getResources().getString(2131820898), null, getString(2131821411), true, false);
                        return;
                    }

                    Intent intent = new Intent(getHostActivity(), AlipayActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                    startActivity(intent);
                    ((PaymentActivity) getHostActivity()).overrideEnterTransition();
                    ((PaymentActivity) getHostActivity()).finish();

                } else if (item.getAuth_type().equals("12")) {

                    // Type "12" follows the same pattern: it needs the app check from
                    // WeChatMiniProgramLauncher to pass, and it refuses when hasAuthType12 is
                    // true.
                    if (!WeChatMiniProgramLauncher.getInstance().isWeChatInstalled(getHostActivity())) {
                        ((PaymentActivity) getHostActivity()).showMessageDialog(getResources().getString(2131820864), null, getString(2131821743), true, false);
                        return;
                    }
                    if (WeChatMiniProgramLauncher.getInstance().hasAuthType12()) {

                        ((PaymentActivity) getHostActivity()).showMessageDialog(getResources().getString(2131820898), null, getString(2131821441), true, false);
                        return;
                    }

                    Intent intent = new Intent(getHostActivity(), WeChatActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                    startActivity(intent);
                    ((PaymentActivity) getHostActivity()).overrideEnterTransition();
                    ((PaymentActivity) getHostActivity()).finish();

                }
            }

            @Override
            public void onItemSelect(DriverAuthItem item) {
                if (processing) {
                    return;
                }

                // Select repeats the three device checks for type "6" but then branches on linkage
                // instead of refusing: a linked type goes to OctopusCalculatorActivity with the
                // order, an unlinked one to OctopusLinkageActivity.
                if (item.getAuth_type().equals("6")) {

                    if (!NfcHelper.getInstance().isNfcAvailable(getHostActivity())) {
                        ((PaymentActivity)getHostActivity()).showMessageDialog(getResources().getString(2131820864), null, getString(2131821266), true, false);
                        return;
                    }

                    if (!NfcHelper.getInstance().isNfcEnabled(getHostActivity())) {
                        ((PaymentActivity)getHostActivity()).showMessageDialog(getResources().getString(2131820864), null, getString(2131821264), true, false);
                        return;
                    }

                    if (!PaymentAppHelper.getInstance().isOctopusAppInstalled(getHostActivity())) {
                        ((PaymentActivity)getHostActivity()).showMessageDialog(getResources().getString(2131820864), null, getString(2131821284), true, false);
                        return;
                    }


                    if (PaymentAppHelper.getInstance().hasAuthType6()) {
                        OrderItem orderItem = ((PaymentActivity)getHostActivity()).getOrderItem();

                        Intent intent = new Intent(getHostActivity(), OctopusCalculatorActivity.class);

                        Gson gson = Formats.gson;

                        // The host's OrderItem is passed as Gson JSON under "ORDER_JSON". A null
                        // order serializes as the string "null".
                        intent.putExtra("ORDER_JSON",gson.toJson(orderItem));

                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                        startActivity(intent);
                        ((PaymentActivity)getHostActivity()).overrideEnterTransition();
                        getHostActivity().finish();
                    } else {
                        Intent intent = new Intent(getHostActivity(), OctopusLinkageActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                        startActivity(intent);
                        ((PaymentActivity)getHostActivity()).overrideEnterTransition();
                        ((PaymentActivity)getHostActivity()).finish();
                    }

                } else if (item.getAuth_type().equals("5")) {

                    // Type "5" opens PaymeActivity with no checks. Types "11" and "12" do nothing
                    // on select.
                    Intent intent = new Intent(getHostActivity(), PaymeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                    startActivity(intent);
                    ((PaymentActivity)getHostActivity()).overrideEnterTransition();
                    ((PaymentActivity)getHostActivity()).finish();

                } else if (item.getAuth_type().equals("11")) {

                } else if (item.getAuth_type().equals("12")) {

                }
            }

            @Override
            public void onItemLongClick(DriverAuthItem item) {
                if (processing) {
                    return;
                }
                // refreshView(item) is what puts this item alone into the list, which the delete
                // handler later reads back.
                mode = ActionType.DELETE;
                refreshView(item);
            }
        },this.driverAuthItems);
        recyclerView.setAdapter(adapter);
    }
}
