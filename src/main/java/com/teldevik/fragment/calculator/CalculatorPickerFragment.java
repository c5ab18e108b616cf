/*
 * A bottom sliding panel over a dimming overlay, with three mutually exclusive sub-panels and
 * number pickers for option 41, luggage and pets. The show*Panel methods make exactly one
 * sub-panel visible and slide the panel in. hidePanel slides it out and hides all sub-panels, and
 * tapping the overlay calls it once bindPanelClose has run. Each picker's confirm button writes
 * the choice into order and closes the panel. The bind methods need order loaded and the views
 * assigned first.
 */
package com.teldevik.fragment.calculator;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.NumberPicker;

import com.teldevik.R;
import com.teldevik.model.ConfigKeyValueItem;

import app.db.driver.ConfigKeyValueDao;

public abstract class CalculatorPickerFragment extends BaseCalculatorFragment {


    // Sliding panel visibility helpers
    protected void hidePanel() {
        overlayLayout.setVisibility(View.GONE);

        if (panelView != null && panelView.getVisibility() == View.VISIBLE) {
            // Slides the panel down by its own height. A panel that has not been laid out has
            // height 0 and does not move.
            Animation animation = new TranslateAnimation(0, 0, 0, panelView.getHeight());
            animation.setDuration(300L);
            animation.setFillAfter(true);
            panelView.startAnimation(animation);
            panelView.setVisibility(View.GONE);
            if (primaryPanel != null) {
                primaryPanel.setVisibility(View.GONE);
            }
            if (secondaryPanel != null) {
                secondaryPanel.setVisibility(View.GONE);
            }
            if (tertiaryPanel != null) {
                tertiaryPanel.setVisibility(View.GONE);
            }
        }
    }

    protected void showPanel() {
        overlayLayout.setVisibility(View.VISIBLE);
        // The visibility guard keeps a repeated show from restarting the slide-in animation.
        if (panelView != null && panelView.getVisibility() != View.VISIBLE) {
            panelView.setVisibility(View.VISIBLE);
            Animation animation = new TranslateAnimation(0, 0, panelView.getHeight(), 0);
            animation.setDuration(300L);
            animation.setFillAfter(true);
            panelView.startAnimation(animation);
        }
    }

    protected void bindPanelClose() {
        overlayLayout.setOnClickListener(v -> hidePanel());
    }

    // Picker for option 41; shown values are scaled by the configured unit
    protected void bindHistoryPicker() {
        try {
            // A missing config row or a non-numeric value throws and is caught below. The picker
            // is then left unconfigured, but the confirm listener is still bound.
            ConfigKeyValueItem configKeyValueItem = ConfigKeyValueDao.getInstance().getConfigKeyValueForCurrentCity("cust_history_recreate_add_hkd", null, "-1");
            int unit = Integer.parseInt(configKeyValueItem.getConfig_value());
            String[] option = order.getOpt().split(",");

            // The last "41:n" entry wins, and a bare "41" leaves 0. For opt "40,41:30", passenger
            // is 30 and the picker value is 3.
            int passenger = 0;
            for (String code : option) {
                String[] tags = code.split(":");
                if (tags[0].equals("41")) {
                    if (tags.length > 1 && !TextUtils.isEmpty(tags[1])) {
                        passenger = Integer.parseInt(tags[1]);
                    }
                }
            }

            historyPicker.setMinValue(0);
            historyPicker.setMaxValue(50);
            historyPicker.setWrapSelectorWheel(false);
            // The picker shows value × unit, for example 3 × 10 = "30", while the value stored
            // back is always value × 10 whatever the unit is.
            NumberPicker.Formatter formatter = value -> String.valueOf(value * unit);
            historyPicker.setFormatter(formatter);

            // each picker step stands for 10 of the stored value
            historyPicker.setValue(passenger / 10);

        } catch (Exception e) {
            e.printStackTrace();
        }


        historyConfirm.setOnClickListener(view -> {
            int passenger = historyPicker.getValue() * 10;

            // Zero adds no "41" entry; it only removes the old one and resets the cash label text.
            if (passenger != 0) {
                // The old entry is removed before the new one is added, so opt holds a single "41"
                // entry; both calls reprice.
                removeOption("41", true);
                addOption("41:" + passenger, true);
            } else {
                removeOption("41", true);
                setLabelState(cashOptionLabel, false, getString(R.string.booking_add_idle_time_pax_no));
            }
            hidePanel();
        });
    }


    // Luggage amount picker
    protected void bindLuggagePicker() {
        try {
            luggagePicker.setMinValue(0);
            luggagePicker.setMaxValue(10);
            luggagePicker.setWrapSelectorWheel(false);
            NumberPicker.Formatter formatter = String::valueOf;
            luggagePicker.setFormatter(formatter);
            // With wrapping off, NumberPicker clamps a stored count outside 0–10 into that range.
            luggagePicker.setValue(order.getUserLuggage());

        } catch (Exception e) {
            e.printStackTrace();
        }

        luggageConfirm.setOnClickListener(view -> {

            // The luggage count is kept on the order itself, not in the opt string, and
            // onOrderChanged recomputes the price after the panel closes.
            order.setUserLuggage(luggagePicker.getValue());

            if (order.getUserLuggage() != 0) {
                setLabelState(luggageLabel, true, getString(R.string.booking_luggage) + "×" + order.getUserLuggage());
            } else {
                setLabelState(luggageLabel, false, getString(R.string.booking_luggage));
            }

            hidePanel();
            onOrderChanged();

        });

    }


    // Pet amount picker
    protected void bindPetPicker() {
        try {
            petPicker.setMinValue(0);
            petPicker.setMaxValue(10);
            petPicker.setWrapSelectorWheel(false);
            NumberPicker.Formatter formatter = String::valueOf;
            petPicker.setFormatter(formatter);
            petPicker.setValue(order.getUserPet());

        } catch (Exception e) {
            e.printStackTrace();
        }

        petConfirm.setOnClickListener(view -> {

            // The pet count is likewise stored on the order, and its label shows "×n" only for a
            // non-zero count.
            order.setUserPet(petPicker.getValue());

            if (order.getUserPet() != 0) {
                setLabelState(petLabel, true, getString(R.string.booking_pet) + "×" + order.getUserPet());
            } else {
                setLabelState(petLabel, false, getString(R.string.booking_pet));
            }

            hidePanel();
            onOrderChanged();
        });
    }


    // Panel switching helpers
    protected void showPrimaryPanel() {
        if (primaryPanel != null) {
            primaryPanel.setVisibility(View.VISIBLE);
        }
        if (secondaryPanel != null) {
            secondaryPanel.setVisibility(View.GONE);
        }
        if (tertiaryPanel != null) {
            tertiaryPanel.setVisibility(View.GONE);
        }
        showPanel();
    }

    protected void showSecondaryPanel() {
        if (primaryPanel != null) {
            primaryPanel.setVisibility(View.GONE);
        }
        if (secondaryPanel != null) {
            secondaryPanel.setVisibility(View.VISIBLE);
        }
        if (tertiaryPanel != null) {
            tertiaryPanel.setVisibility(View.GONE);
        }
        showPanel();
    }

    protected void showTertiaryPanel() {
        if (primaryPanel != null) {
            primaryPanel.setVisibility(View.GONE);
        }
        if (secondaryPanel != null) {
            secondaryPanel.setVisibility(View.GONE);
        }
        if (tertiaryPanel != null) {
            tertiaryPanel.setVisibility(View.VISIBLE);
        }
        showPanel();
    }
}
