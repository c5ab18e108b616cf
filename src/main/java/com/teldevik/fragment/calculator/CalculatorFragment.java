/*
 * Concrete calculator screen: it inflates the fragment_taxi_calculator layout, looks up each view
 * that the abstract base classes use, and runs their setup steps in a fixed order. The fields
 * filled in bindViews are not declared here but inherited, and OptionSelectorBase, FareDisplayBase
 * and ScreenWidthLayoutBase read them, so each view must be bound before any of those steps run.
 * The current screen width in dp is kept in bookingStep. It is set at setup and again on each
 * configuration change, and applyScreenLayout switches the layout on its value.
 */
package com.teldevik.fragment.calculator;

import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldevik.R;

public class CalculatorFragment extends CalculatorKeypadFragment
{
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the inflated view is returned for the fragment to attach, and
        // container only supplies layout params for the root.
        return inflater.inflate(R.layout.fragment_taxi_calculator, container, false);
    }

    @Override
    protected void setupViews()
    {
        applyInsetPadding(rootLayout, true, true, true, true);
        // bookingStep holds the screen width in dp and must be set before applyScreenLayout reads
        // it at the end. For example, 320 picks the stacked price rows (below 330) and the 30%
        // button basis (not below 300).
        bookingStep = getResources().getConfiguration().screenWidthDp;
        bindListeners();
        loadFleetOptions();
        bindKeypad();
        bindOptionListeners();
        bindPanelClose();
        // The order is loaded before the pickers and option labels are filled, and before
        // onOrderChanged reads it.
        loadOrder();
        bindHistoryPicker();
        bindLuggagePicker();
        bindPetPicker();
        // Fills the note and hint texts and the extras for the current order once everything above
        // is bound; it returns without effect if order is still null.
        onOrderChanged();
        // Runs last because it casts and edits the layout params of views bound in bindViews, and
        // it reads the bookingStep value set above.
        applyScreenLayout();
    }

    @Override
    protected void bindViews() {
        // Field names do not always follow the ids. primaryPanel, secondaryPanel and tertiaryPanel
        // are the history, luggage and pet containers, optionText is textViewTitle, and
        // extraTunnelLabel is btn_fleet_1603.
        rootLayout = rootView.findViewById(R.id.relativeLayoutRoot);
        optionTitle = rootView.findViewById(R.id.txt_option_title);
        backIcon = rootView.findViewById(R.id.img_back_icon);
        mainPanel = rootView.findViewById(R.id.main_panel);
        optionText = rootView.findViewById(R.id.textViewTitle);
        divider = rootView.findViewById(R.id.textViewDividerBold);
        footerLayout = rootView.findViewById(R.id.linearLayoutFooter);
        contentLayout = rootView.findViewById(R.id.linearLayoutContent);
        totalText = rootView.findViewById(R.id.text_total);
        distanceText = rootView.findViewById(R.id.text_distance);
        helpText = rootView.findViewById(R.id.text_help);
        priceText = rootView.findViewById(R.id.text_price);
        surchargeText = rootView.findViewById(R.id.text_surcharge);
        optionLayout = rootView.findViewById(R.id.optionLayout);
        noteText = rootView.findViewById(R.id.text_note);
        oneButton = rootView.findViewById(R.id.button_1);
        twoButton = rootView.findViewById(R.id.button_2);
        threeButton = rootView.findViewById(R.id.button_3);
        fourButton = rootView.findViewById(R.id.button_4);
        fiveButton = rootView.findViewById(R.id.button_5);
        sixButton = rootView.findViewById(R.id.button_6);
        sevenButton = rootView.findViewById(R.id.button_7);
        eightButton = rootView.findViewById(R.id.button_8);
        nineButton = rootView.findViewById(R.id.button_9);
        zeroButton = rootView.findViewById(R.id.button_0);
        dotButton = rootView.findViewById(R.id.button_comma);
        backspaceButton = rootView.findViewById(R.id.button_back);
        clearButton = rootView.findViewById(R.id.button_clear);
        confirmLayout = rootView.findViewById(R.id.confirmLayout);
        panelView = rootView.findViewById(R.id.panelView);
        overlayLayout = rootView.findViewById(R.id.layout_overlay);
        secondaryPanel = rootView.findViewById(R.id.luggageHeader);
        luggagePicker = rootView.findViewById(R.id.npLuggage);
        luggageConfirm = rootView.findViewById(R.id.leftButtonLuggage);

        tertiaryPanel = rootView.findViewById(R.id.petHeader);
        petPicker = rootView.findViewById(R.id.npPet);
        petConfirm = rootView.findViewById(R.id.leftButtonPet);

        // primaryPanel, historyPicker and historyConfirm belong together; the tip label's click in
        // OptionSelectorBase opens this primary panel.
        primaryPanel = rootView.findViewById(R.id.historyPanel);
        historyPicker = rootView.findViewById(R.id.npHistory);
        historyConfirm = rootView.findViewById(R.id.leftButtonHistory);
        optionPanel = rootView.findViewById(R.id.uncontrollableOne);
        hintText = rootView.findViewById(R.id.text_txt_addon);
        payModeGroup = rootView.findViewById(R.id.radioGroupPayMode);
        cashOptionLabel = rootView.findViewById(R.id.btn_cash_option);
        luggageLabel = rootView.findViewById(R.id.btn_luggage);
        petLabel = rootView.findViewById(R.id.btn_pet);
        extraOptionLabel = rootView.findViewById(R.id.btn_car_seat);
        westTunnelLabel = rootView.findViewById(R.id.btn_cross_wdt_west_tunnel);
        redTunnelLabel = rootView.findViewById(R.id.btn_cross_red_red_tunnel);
        eastTunnelLabel = rootView.findViewById(R.id.btn_cross_ene_east_tunnel);
        fleetLabel = rootView.findViewById(R.id.btn_fleet_2706);
        tatCairnTunnelLabel = rootView.findViewById(R.id.btn_cross_tat_cairn_tunnel);
        tstTunnelLabel = rootView.findViewById(R.id.btn_cross_tln_tsz_tunnel);
        shingmunTunnelLabel = rootView.findViewById(R.id.btn_cross_cft_shing_mun_tunnel);
        tailamTunnelLabel = rootView.findViewById(R.id.btn_cross_tam_tai_lam_tunnel);
        aberdeenTunnelLabel = rootView.findViewById(R.id.btn_cross_hkt_aberdeen_tunnel);
        lionTunnelLabel = rootView.findViewById(R.id.btn_cross_sii_island_ee_tunnel);
        tkoTunnelLabel = rootView.findViewById(R.id.btn_cross_lck_t_k_o_tunnel);
        extraTunnelLabel = rootView.findViewById(R.id.btn_fleet_1603);
        optionList = rootView.findViewById(R.id.optionList);
        orderConfirmLayout = rootView.findViewById(R.id.orderConfirmLayout);
        calculatorButton = rootView.findViewById(R.id.calculatorLayout);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the width and the layout that depends on it are refreshed; views are not rebound,
        // so the same rows are resized in place. For example, going from 300 to 600 dp puts the
        // footer and content rows side by side and drops the buttons to a 30% basis.
        bookingStep = newConfig.screenWidthDp;
        applyScreenLayout();
    }
}
