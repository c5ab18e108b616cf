/*
 * Shared state and UI logic for the fare-calculator fragments. It holds the working OrderItem, a
 * snapshot used to revert option edits, the keypad input, and view references that subclasses must
 * assign before calling bindListeners, loadOrder or switchMode. Order options live in the
 * comma-separated opt string as "code" or "code:value" entries, and hasTunnelOption and
 * hasPaymentOption scan that string for codes 69 and 40. switchMode toggles between the keypad
 * panel and the option panel, taking a snapshot when it enters option mode. The back icon and the
 * confirm layout restore that snapshot and then call the abstract commitOrder and onOrderChanged
 * that subclasses supply.
 */
package com.teldevik.fragment.calculator;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.teldevik.R;
import com.teldevik.activity.calculator.CalculatorActivity;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.layout.FontTextView;
import com.teldevik.model.ConfigKeyValueItem;
import com.teldevik.model.FleetFareCarOptionItem;
import com.teldevik.model.OrderItem;
import com.google.gson.reflect.TypeToken;

import app.core.CalculatorMode;
import app.core.Formats;
import app.db.driver.ConfigKeyValueDao;
import app.util2.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseCalculatorFragment extends BaseFragment {


    /** Payment mode of the fleet service. */
    protected int payMode = 0;

    // UI components
    protected ImageView backIcon;
    protected LinearLayout contentLayout;
    protected LinearLayout calculatorButton;
    protected LinearLayout optionLayout;
    protected LinearLayout confirmLayout;
    protected LinearLayout orderConfirmLayout;
    protected RadioGroup payModeGroup;
    protected TextView helpText;
    protected TextView priceText;
    protected TextView totalText;
    protected TextView distanceText;
    protected TextView surchargeText;
    protected LinearLayout footerLayout;
    protected TextView optionTitle;
    protected View mainPanel;
    protected View optionPanel;
    protected LinearLayout optionList;
    protected ImageView backspaceButton;
    protected Button clearButton;
    protected RelativeLayout rootLayout;

    // Sliding picker panel and its overlay
    protected View panelView;
    protected LinearLayout overlayLayout;
    protected LinearLayout primaryPanel;
    protected LinearLayout secondaryPanel;
    protected LinearLayout tertiaryPanel;

    protected FontTextView cashOptionLabel;
    protected FontTextView extraOptionLabel;
    protected FontTextView redTunnelLabel;
    protected FontTextView westTunnelLabel;
    protected FontTextView eastTunnelLabel;
    protected FontTextView aberdeenTunnelLabel;
    protected FontTextView tatCairnTunnelLabel;
    protected FontTextView lionTunnelLabel;
    protected FontTextView tkoTunnelLabel;
    protected FontTextView shingmunTunnelLabel;
    protected FontTextView tstTunnelLabel;
    protected FontTextView tailamTunnelLabel;
    protected FontTextView extraTunnelLabel;

    protected TextView optionText;
    protected TextView noteText;
    protected TextView hintText;
    protected View divider;
    protected Button fiveButton;
    protected Button oneButton;
    protected Button threeButton;
    protected Button fourButton;
    protected Button nineButton;
    protected Button eightButton;
    protected Button sevenButton;
    protected Button sixButton;
    protected Button twoButton;
    protected Button zeroButton;
    protected Button dotButton;

    protected FontTextView luggageLabel;
    protected FontTextView petLabel;
    protected FontTextView fleetLabel;

    // Number pickers and their confirm buttons
    protected NumberPicker historyPicker;
    protected FontTextView historyConfirm;
    protected NumberPicker luggagePicker;
    protected FontTextView luggageConfirm;
    protected NumberPicker petPicker;
    protected FontTextView petConfirm;

    /** Current working order model. */
    protected OrderItem order;

    /** Saved copy used for reverting option edits. */
    protected OrderItem savedOrder;

    protected int bookingStep;

    /**
     * Raw list of FleetFareCarOptionItem filled by loadFleetOptions. It stays null until a
     * matching config row is found.
     */
    protected List fleetCarOptions;

    /**
     * Mode most recently passed to switchMode.
     */
    protected CalculatorMode currentMode;

    /** Value typed on the keypad. */
    protected String inputValue = "";



    /**
     * Linear search by name that returns the first match's surcharge truncated to int, so 12.7
     * becomes 12. Returns 0 when no options are loaded or no name matches.
     */
    protected int getSurchargeByName(String name) {
        if (fleetCarOptions != null) {
            for (FleetFareCarOptionItem e : (List<FleetFareCarOptionItem>) fleetCarOptions) {
                if (name.equals(e.getName())) {
                    return (int) e.getSurcharge();
                }
            }
        }
        return 0;
    }

    /**
     * Fleet-wide selectable calculator options (tunnels).
     */
    protected void loadFleetOptions() {
        // The config value is a JSON array parsed into fleetCarOptions. If no row exists,
        // fleetCarOptions keeps whatever it held before.
        ConfigKeyValueItem fleetOptions = ConfigKeyValueDao.getInstance().getConfigKeyValueForCurrentCity("calculator", DriverPreferenceManager.getInstance().getDriverItem().getCt(), "32");
        if (fleetOptions != null) {
            fleetCarOptions = Formats.gson.fromJson(fleetOptions.getConfig_value(), new TypeToken<ArrayList<FleetFareCarOptionItem>>() {
            }.getType());
        }
        if (fleetCarOptions != null) {
            // Only option names present in this map can reveal a label. For a config listing
            // "hkg_tunnel_red" and an unlisted name, only redTunnelLabel becomes visible; unlisted
            // names are ignored.
            Map<String, FontTextView> optionMap = new HashMap();
            optionMap.put("hkg_tunnel_red", redTunnelLabel);
            optionMap.put("hkg_tunnel_west", westTunnelLabel);
            optionMap.put("hkg_tunnel_east", eastTunnelLabel);
            optionMap.put("hkg_tunnel_tatecairn", tatCairnTunnelLabel);
            optionMap.put("hkg_tunnel_tst", tstTunnelLabel);
            optionMap.put("hkg_tunnel_shingmun", shingmunTunnelLabel);
            optionMap.put("hkg_tunnel_tailam", tailamTunnelLabel);
            optionMap.put("hkg_tunnel_aberdeen", aberdeenTunnelLabel);
            optionMap.put("hkg_tunnel_lion", lionTunnelLabel);
            optionMap.put("hkg_tunnel_tko", tkoTunnelLabel);
            for (FleetFareCarOptionItem optionItem : (List<FleetFareCarOptionItem>) fleetCarOptions) {
                if(optionMap.get(optionItem.getName())!=null) {
                    View view=optionMap.get(optionItem.getName());
                    view.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    /**
     * Hides every panel and every tunnel label. loadFleetOptions therefore has to run after this
     * method, or the tunnel labels it reveals are hidden again.
     */
    protected void bindListeners() {


        optionTitle.setVisibility(View.GONE);
        panelView.setVisibility(View.GONE);
        overlayLayout.setVisibility(View.GONE);
        primaryPanel.setVisibility(View.GONE);
        secondaryPanel.setVisibility(View.GONE);
        tertiaryPanel.setVisibility(View.GONE);
        helpText.setVisibility(View.GONE);
        surchargeText.setVisibility(View.GONE);
        optionPanel.setVisibility(View.GONE);

        westTunnelLabel.setVisibility(View.GONE);
        redTunnelLabel.setVisibility(View.GONE);
        eastTunnelLabel.setVisibility(View.GONE);
        tatCairnTunnelLabel.setVisibility(View.GONE);
        tstTunnelLabel.setVisibility(View.GONE);
        shingmunTunnelLabel.setVisibility(View.GONE);
        tailamTunnelLabel.setVisibility(View.GONE);
        aberdeenTunnelLabel.setVisibility(View.GONE);
        lionTunnelLabel.setVisibility(View.GONE);
        tkoTunnelLabel.setVisibility(View.GONE);
        optionList.setVisibility(View.GONE);
        // The fleet label is kept only for city "1", and the pay-mode group is hidden for city
        // "7".
        if (!DriverPreferenceManager.getInstance().getDriverItem().getCt().equals("1"))
            fleetLabel.setVisibility(View.GONE);
        if (DriverPreferenceManager.getInstance().getDriverItem().getCt().equals("7"))
            payModeGroup.setVisibility(View.GONE);


        // SUBMIT INPUT
        calculatorButton.setOnClickListener(v -> onSubmit());

        // BACK (from option panel) or DISMISS
        backIcon.setOnClickListener(v -> {
            // In option mode, back discards edits by restoring the snapshot through a Gson round
            // trip. That round trip gives a separate object, so later edits to order do not alter
            // savedOrder. Outside option mode, back closes the host activity.
            if(optionPanel.getVisibility()==View.VISIBLE){
                order= Formats.gson.fromJson(Formats.gson.toJson(savedOrder), OrderItem.class);


                commitOrder();
                onOrderChanged();

                switchMode(CalculatorMode.CALCULATOR);

            }else{
                ((CalculatorActivity) (getHostActivity())).finish();
            }

        });

        // RETURN TO CALCULATOR
        footerLayout.setOnClickListener(v -> switchMode(CalculatorMode.CALCULATOR));

        // RESTORE SAVED OPTIONS AND RETURN TO CALCULATOR
        orderConfirmLayout.setOnClickListener(v -> {

            // Like back in option mode, this restores the snapshot taken on entering option mode,
            // so option edits made since then are dropped before repricing.
            order= Formats.gson.fromJson(Formats.gson.toJson(savedOrder), OrderItem.class);
            commitOrder();
            onOrderChanged();

            switchMode(CalculatorMode.CALCULATOR);
        });


        helpText.setOnClickListener(view -> {

                ((CalculatorActivity) (getHostActivity())).showMessageDialog(null, null, getResources().getString(R.string.booking_call_service_desc2), true, false);

        });


        // Entering option mode is what takes the savedOrder snapshot that the back icon and
        // confirm layout restore.
        confirmLayout.setOnClickListener(v -> switchMode(CalculatorMode.OPTION));
    }



    /**
     * Requires order.getOpt() to be non-null, which loadOrder ensures. For "40,69:2" the code part
     * "69" matches and this returns true. An empty opt splits to a single empty entry and returns
     * false.
     */
    protected boolean hasTunnelOption() {
        String[] items = order.getOpt().split(",");
        for (String item : items) {
            String value = item.split(":")[0];
            if (value.equals("69")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches the code part exactly, so "41:40" or "400" do not count as the payment option.
     */
    protected boolean hasPaymentOption() {
        String[] items = order.getOpt().split(",");
        for (String item : items) {
            String value = item.split(":")[0];
            if (value.equals("40")) {
                return true;
            }
        }
        return false;
    }
    /**
     * A null view is ignored. An empty label keeps the current text, while the background always
     * switches between the active and inactive drawables.
     */
    protected void setLabelState(FontTextView view, boolean selected, String label) {


        if (view == null)
            return;
        // This brace-less if guards only the setText call below it.
        if (!TextUtils.isEmpty(label))

        view.setText(label);
        int res = R.drawable.round_rectangle_active;
        if (!selected) {
            res = R.drawable.round_rectangle_inactive;
        }




        view.setBackground(ContextCompat.getDrawable(getHostActivity(), res));

    }
    /**
     * Called with a bare code such as "85" or "41". The flag says whether the price should be
     * recomputed.
     */
    protected abstract void removeOption(String code, boolean updatePrice);
    protected abstract void commitOrder();
    // SWITCH BETWEEN CALCULATOR INPUT AND OPTION PANEL UI
    protected void switchMode(CalculatorMode state) {


        priceText.setText("-");
        helpText.setVisibility(View.GONE);

        currentMode = state;
        if (hasTunnelOption() && !hasPaymentOption()) {
            surchargeText.setVisibility(View.VISIBLE);
        } else {
            surchargeText.setVisibility(View.GONE);
        }
        if (hasPaymentOption()) {
            cashOptionLabel.setVisibility(View.VISIBLE);
        } else {
            cashOptionLabel.setVisibility(View.GONE);
        }
        if (state == CalculatorMode.OPTION) {
            // The JSON round trip gives an independent copy, so edits to order in option mode
            // leave the snapshot intact.
            savedOrder = Formats.gson.fromJson(Formats.gson.toJson(order), OrderItem.class);

            mainPanel.setVisibility(View.GONE);
            optionPanel.setVisibility(View.VISIBLE);
            optionTitle.setVisibility(View.VISIBLE);

            optionList.setVisibility(View.VISIBLE);

            // The back icon is hidden in option mode, so that mode is left through the footer or
            // the confirm layout.
            backIcon.setVisibility(View.GONE);

        } else {

            mainPanel.setVisibility(View.VISIBLE);
            optionPanel.setVisibility(View.GONE);
            optionTitle.setVisibility(View.GONE);
            optionList.setVisibility(View.GONE);

            backIcon.setVisibility(View.VISIBLE);

        }
    }



    /**
     * Called when the calculator button is pressed.
     */
    protected abstract void onSubmit();

    protected abstract void addOption(String code, boolean updatePrice);

    protected abstract void onOrderChanged();

    /**
     * Does nothing unless the host is a CalculatorActivity. Option "85" is stripped without
     * repricing, and a pay_mode of 71 hides the pay-mode group.
     */
    protected void loadOrder() {
        if (getHostActivity() instanceof CalculatorActivity) {
            order = ((CalculatorActivity) getHostActivity()).getOrderItem();
            if (order != null) {
                // A null opt becomes empty so that the option scans below can split it.
                if (order.getOpt() == null) {
                    order.setOpt("");
                }
                if (hasTunnelOption() && !hasPaymentOption()) {
                    surchargeText.setVisibility(View.VISIBLE);

                } else {
                    surchargeText.setVisibility(View.GONE);

                }
                removeOption("85", false);

                if (order.getJson_fleet() != null && order.getJson_fleet().getService() != null) {
                    payMode = order.getJson_fleet().getService().getPay_mode();
                    if (payMode == 71) {

                        payModeGroup.setVisibility(View.GONE);
                    }
                }

            } else {

                order = new OrderItem();
                order.setOpt("40");
            }
            // This check also applies to a loaded order whose opt was empty. That order is
            // replaced by a new OrderItem with opt "40", dropping the host's order data, so the
            // cash radio ends up checked.
            if (TextUtils.isEmpty(order.getOpt())) {
                order = new OrderItem();
                order.setOpt("40");
            }
            if (hasPaymentOption()) {
                payModeGroup.check(R.id.radio_cash);
            } else {

                payModeGroup.check(R.id.radio_mock);
            }
        }
    }
}
