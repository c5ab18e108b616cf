/*
 * Edits the order's comma-separated option string in response to user taps and keeps the option
 * labels in step with it. Each label click or pay-mode change goes through toggleOption, addOption
 * or removeOption. These rebuild order.getOpt() entry by entry, compare only the code before any
 * colon, and, when asked, call onOrderChanged to recompute extras and labels. commitOrder sets the
 * pay-mode radio, the tip label and the luggage and pet labels from the order, then switches the
 * remaining option labels off.
 */
package com.teldevik.fragment.calculator;

import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import com.teldevik.R;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.layout.FontTextView;

import java.util.ArrayList;
import java.util.List;

public abstract class OptionSelectorBase extends FareDisplayBase
{
    protected void bindOptionListeners() {
        payModeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // radio_cash adds code 40 and shows the tip label. radio_mock removes 40 and any
                // 41 tip entry, resets the tip label to its prompt and hides it; since each
                // removal recomputes prices, that branch recomputes twice.
                if(checkedId == R.id.radio_cash)        // payment option + tip
                {
                    addOption("40", true);
                    cashOptionLabel.setVisibility(View.VISIBLE);
                }
                else if(checkedId == R.id.radio_mock)       // lose payment option remove tip
                {
                    removeOption("40", true);
                    removeOption("41", true);
                    setLabelState(cashOptionLabel, false, getString(R.string.title_enter_tip));
                    cashOptionLabel.setVisibility(View.GONE);
                }
            }
        });

        cashOptionLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tip label opens primaryPanel (the history container); luggage opens
                // secondaryPanel and pet opens tertiaryPanel.
                showPrimaryPanel();
            }
        });

        luggageLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSecondaryPanel();
            }
        });
        petLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTertiaryPanel();
            }
        });

        extraOptionLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleOption(extraOptionLabel, "85");
            }
        });

        westTunnelLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleOption(westTunnelLabel, "19");
            }
        });

        redTunnelLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleOption(redTunnelLabel, "18");
            }
        });

        eastTunnelLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleOption(eastTunnelLabel, "20");
            }
        });

        tailamTunnelLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stored code depends on the driver's Ct value. With "2" this label stores 27
                // and the shingmun label 30; with any other value they store 31 and 25.
                // FareDisplayBase prices both codes of each pair the same way.
                if(DriverPreferenceManager.getInstance().getDriverItem().getCt().equals("2"))
                    toggleOption(tailamTunnelLabel, "27");
                else
                    toggleOption(tailamTunnelLabel, "31");
            }
        });

        tstTunnelLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleOption(tstTunnelLabel, "26");
            }
        });

        shingmunTunnelLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(DriverPreferenceManager.getInstance().getDriverItem().getCt().equals("2"))
                    toggleOption(shingmunTunnelLabel, "30");
                else
                    toggleOption(shingmunTunnelLabel, "25");
            }
        });

        tatCairnTunnelLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleOption(tatCairnTunnelLabel, "22");
            }
        });

        aberdeenTunnelLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleOption(aberdeenTunnelLabel, "21");
            }
        });

        lionTunnelLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleOption(lionTunnelLabel, "23");
            }
        });

        tkoTunnelLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleOption(tkoTunnelLabel, "24");
            }
        });

        fleetLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleOption(fleetLabel, "86");
            }
        });

    }

    /**
     * A code counts as selected if any entry has it, with or without a value, so "41:20" matches
     * 41. Deselecting turns the label off here first, because onOrderChanged only turns labels on.
     * Selecting relies on addOption's recompute to turn the label on.
     */
    protected void toggleOption(FontTextView textView, String optValue)
    {
        boolean selected = false;

        if(!TextUtils.isEmpty(order.getOpt()) ) {
            String[] split = order.getOpt().split(",");

            for (String ns : split) {
                String sritem = ns.split(":")[0];
                if (sritem.equals(optValue))
                    selected = true;
            }
        }

        if(selected)
        {
            setLabelState(textView, false, null);
            removeOption(optValue, true);
        }
        else
        {
            addOption(optValue, true);
        }
    }

    @Override
    protected  void  addOption(String value, boolean updatePrice) {
        // Existing entries are kept as they are, values included, and the code is appended only if
        // no entry already has it. "19,41:20" plus 85 gives "19,41:20,85", while plus 41 leaves it
        // unchanged. Only a bare code is ever appended, and prices are recomputed even when
        // nothing changed.
        boolean toAdd = true;
        List<String> tempOpt = new ArrayList<>();
        if(!TextUtils.isEmpty(order.getOpt()) ){

            String[] split = order.getOpt().split(",");
            for (String sritem : split) {
                String orderOpt = sritem.split(":")[0];
                if(orderOpt.equals(value))
                    toAdd = false;
                tempOpt.add(sritem);
            }
        }

        if(toAdd)
            tempOpt.add(value);

        order.setOpt(TextUtils.join(",", tempOpt));

        if(updatePrice)
            onOrderChanged();
    }

    /**
     * Removes every entry with the given code, whatever its value. E.g. removing "41" from
     * "19,41:20" leaves "19", and removing the last entry leaves "".
     */
    @Override
    protected void removeOption(String code, boolean updatePrice)
    {
        List<String> tempOpt = new ArrayList<>();
        // A null or empty option string gives an empty result.
        if(!TextUtils.isEmpty(order.getOpt()) ) {
            String[] split = order.getOpt().split(",");
            for (String sritem : split) {
                String orderOpt = sritem.split(":")[0];
                if(!orderOpt.equals(code)) {
                    tempOpt.add(sritem);
                }
            }
        }
        order.setOpt(TextUtils.join(",", tempOpt));

        if(updatePrice)
            onOrderChanged();
    }

    @Override
    protected void commitOrder() {
        // check() fires the listener above only when the checked button changes. When it does, 40
        // is added, or 40 and 41 are removed, and prices are recomputed.
        if(hasPaymentOption())
            payModeGroup.check(R.id.radio_cash);
        else
            payModeGroup.check(R.id.radio_mock);

        // The tip label is reset to its prompt first and only marked again below if a 41 entry
        // carries a value. For example, "41:15" sets the tip price to 15 and shows the tip title
        // plus 15.
        setLabelState(cashOptionLabel, false, getString(R.string.title_enter_tip));

        String[] split = order.getOpt().split(",");
        for (String ns : split) {
            String[] sritem = ns.split(":");
            if(sritem[0].equals("41") && sritem.length > 1 && !TextUtils.isEmpty(sritem[1])) {
                order.setTipsPrice(Integer.parseInt(sritem[1]));
                setLabelState(cashOptionLabel, true, getString(R.string.title_tip) + sritem[1]);
            }
        }

        setLabelState(fleetLabel, false, null);

        // With a nonzero count, the luggage and pet labels show their title, a multiplication sign
        // and the count, for example the title then ×2. With a zero count they show the plain
        // title, unselected.
        if(order.getUserLuggage() != 0)
            setLabelState(luggageLabel, true, getString(R.string.title_lungage) + "\u00d7" + order.getUserLuggage());
        else
            setLabelState(luggageLabel, false, getString(R.string.title_lungage));
        if(order.getUserPet() != 0)
            setLabelState(petLabel, true, getString(R.string.title_pet) + "\u00d7" + order.getUserPet());
        else
            setLabelState(petLabel, false, getString(R.string.title_pet));

        // These option labels are all switched off here, whatever the option string holds.
        setLabelState(extraOptionLabel, false, null);
        setLabelState(westTunnelLabel, false, null);
        setLabelState(redTunnelLabel, false, null);
        setLabelState(eastTunnelLabel, false, null);
        setLabelState(tailamTunnelLabel, false, null);
        setLabelState(tstTunnelLabel, false, null);
        setLabelState(shingmunTunnelLabel, false, null);
        setLabelState(tatCairnTunnelLabel, false, null);
        setLabelState(aberdeenTunnelLabel, false, null);
        setLabelState(lionTunnelLabel, false, null);
        setLabelState(tkoTunnelLabel, false, null);
    }
}
