/*
 * Renders a panel of option buttons and a number picker inside a RecyclerView row and keeps them
 * in step with the order's comma-separated option string. bindOptionsHolder attaches a click or
 * change listener to each control. It then wipes all styling with resetAllStyles and repaints from
 * order.getOpt() with applySavedOptions. Every toggle handler and the picker listener edit the
 * option string through addOption or removeOption and then repeat that same reset-then-apply pass,
 * so what the row shows after a change is rebuilt from the saved string rather than from the
 * holder's flags. The price, apply and save buttons pass control to the adapter's listener instead
 * of editing options here.
 */
package app.booking;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.teldevik.R;
import com.teldevik.layout.PriceNumberPickerView;

/**
 * Declared abstract; this layer adds the binding for the option row on top of OptionsAdapterBase
 * and leaves the rest of the adapter to subclasses.
 */
public abstract class OptionsAdapter extends OptionsAdapterBase {
    /**
     * Returns every control in the row to its unselected look: page-text title colour, the
     * embedded background, every selection flag false, and the picker at 0. It has to run before
     * applySavedOptions, because that method never greys out a button or clears a flag; without
     * this pass, an option just removed from the order would stay highlighted.
     */
    private void resetAllStyles(OptionHolder optionHolder) {
        optionHolder.option34Button.setTitleColor(androidx.core.content.ContextCompat.getColor(context, R.color.pageText));
        optionHolder.option34Button.setBackground(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.embeded_button_background));
        optionHolder.option34Selected = false;
        optionHolder.option35Button.setTitleColor(androidx.core.content.ContextCompat.getColor(context, R.color.pageText));
        optionHolder.option35Button.setBackground(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.embeded_button_background));
        optionHolder.option35Selected = false;
        optionHolder.option1907Button.setTitleColor(androidx.core.content.ContextCompat.getColor(context, R.color.pageText));
        optionHolder.option1907Button.setBackground(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.embeded_button_background));
        optionHolder.option1907Selected = false;
        optionHolder.priceButton.setTitleColor(androidx.core.content.ContextCompat.getColor(context, R.color.pageText));
        optionHolder.priceButton.setBackground(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.embeded_button_background));
        // The price button gets its plain title back, dropping any amount substituted during an
        // earlier repaint, and priceValue returns to 0 until a "45:value" entry is read again.
        optionHolder.priceButton.setTitle(context.getResources().getString(R.string.price_text));
        optionHolder.priceValue = 0;

        optionHolder.option1900Button.setTitleColor(androidx.core.content.ContextCompat.getColor(context, R.color.pageText));
        optionHolder.option1900Button.setBackground(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.embeded_button_background));
        optionHolder.option1900Selected = false;
        optionHolder.option40Button.setTitleColor(androidx.core.content.ContextCompat.getColor(context, R.color.pageText));
        optionHolder.option40Button.setBackground(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.embeded_button_background));

        // Resetting the picker to 0 matches the neutral container background set just below;
        // applySavedOptions puts the real count back when a "40:n" entry exists.
        optionHolder.numberPicker.setNumber(0);

        optionHolder.option40Selected = false;
        optionHolder.pickerContainer.setBackground(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.embeded_button_background));

        optionHolder.option44Button.setTitleColor(androidx.core.content.ContextCompat.getColor(context, R.color.pageText));
        optionHolder.option44Button.setBackground(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.embeded_button_background));
        optionHolder.option44Selected = false;
        optionHolder.option46Button.setTitleColor(androidx.core.content.ContextCompat.getColor(context, R.color.pageText));
        optionHolder.option46Button.setBackground(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.embeded_button_background));
        optionHolder.option46Selected = false;
        optionHolder.option1901Button.setTitleColor(androidx.core.content.ContextCompat.getColor(context, R.color.pageText));
        optionHolder.option1901Button.setBackground(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.embeded_button_background));
        optionHolder.option1901Selected = false;
        optionHolder.option1902Button.setTitleColor(androidx.core.content.ContextCompat.getColor(context, R.color.pageText));
        optionHolder.option1902Button.setBackground(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.embeded_button_background));
        optionHolder.option1902Selected = false;
        optionHolder.option1903Button.setTitleColor(androidx.core.content.ContextCompat.getColor(context, R.color.pageText));
        optionHolder.option1903Button.setBackground(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.embeded_button_background));
        optionHolder.option1903Selected = false;
        optionHolder.option1904Button.setTitleColor(androidx.core.content.ContextCompat.getColor(context, R.color.pageText));
        optionHolder.option1904Button.setBackground(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.embeded_button_background));
        optionHolder.option1904Selected = false;
        optionHolder.option1905Button.setTitleColor(androidx.core.content.ContextCompat.getColor(context, R.color.pageText));
        optionHolder.option1905Button.setBackground(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.embeded_button_background));
        optionHolder.option1905Selected = false;
        optionHolder.option1908Button.setTitleColor(androidx.core.content.ContextCompat.getColor(context, R.color.pageText));
        optionHolder.option1908Button.setBackground(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.embeded_button_background));
        optionHolder.option1908Selected = false;
        optionHolder.option86Button.setTitleColor(androidx.core.content.ContextCompat.getColor(context, R.color.pageText));
        optionHolder.option86Button.setBackground(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.embeded_button_background));
        optionHolder.option86Selected = false;
    }

    /**
     * Wires four independent on/off toggles for ids 44, 46, 1904 and 1905. Each click flips the
     * matching id in the order's option string and then clears and repaints the whole row, so the
     * final colour and flag come from what applySavedOptions reads back, not from the flag
     * assigned in the handler.
     */
    private void bindPassengerToggles(final OptionHolder optionHolder) {
        optionHolder.option44Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The holder flag decides the direction: after a repaint it is true only if the id
                // was found in the option string, so a click on a selected button removes the id.
                if (optionHolder.option44Selected) {
                    optionHolder.option44Selected = false;
                    OptionsAdapter.this.removeOption("44");
                    resetAllStyles(optionHolder);
                    applySavedOptions(optionHolder);
                    // Returning here keeps the add branch below from running on the same click,
                    // which would put the id straight back.
                    return;
                }
                // resetAllStyles clears this flag again two lines later; it ends up true only
                // because applySavedOptions finds "44" in the option string after addOption.
                optionHolder.option44Selected = true;
                OptionsAdapter.this.addOption("44");
                resetAllStyles(optionHolder);
                applySavedOptions(optionHolder);
            }
        });
        optionHolder.option46Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (optionHolder.option46Selected) {
                    optionHolder.option46Selected = false;
                    OptionsAdapter.this.removeOption("46");
                    resetAllStyles(optionHolder);
                    applySavedOptions(optionHolder);
                    return;
                }
                optionHolder.option46Selected = true;
                OptionsAdapter.this.addOption("46");
                resetAllStyles(optionHolder);
                applySavedOptions(optionHolder);
            }
        });
        optionHolder.option1904Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (optionHolder.option1904Selected) {
                    optionHolder.option1904Selected = false;
                    OptionsAdapter.this.removeOption("1904");
                    resetAllStyles(optionHolder);
                    applySavedOptions(optionHolder);
                    return;
                }
                optionHolder.option1904Selected = true;
                OptionsAdapter.this.addOption("1904");
                resetAllStyles(optionHolder);
                applySavedOptions(optionHolder);
            }
        });
        optionHolder.option1905Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (optionHolder.option1905Selected) {
                    optionHolder.option1905Selected = false;
                    OptionsAdapter.this.removeOption("1905");
                    resetAllStyles(optionHolder);
                    applySavedOptions(optionHolder);
                    return;
                }
                optionHolder.option1905Selected = true;
                OptionsAdapter.this.addOption("1905");
                resetAllStyles(optionHolder);
                applySavedOptions(optionHolder);
            }
        });
    }

    /**
     * Same toggle pattern for ids 34, 35 and 1907. Nothing here clears one when another is chosen,
     * so any combination of the three can be stored.
     */
    private void bindTypeToggles(final OptionHolder optionHolder) {
        optionHolder.option34Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (optionHolder.option34Selected) {
                    optionHolder.option34Selected = false;
                    OptionsAdapter.this.removeOption("34");
                    resetAllStyles(optionHolder);
                    applySavedOptions(optionHolder);
                    return;
                }
                optionHolder.option34Selected = true;
                OptionsAdapter.this.addOption("34");
                resetAllStyles(optionHolder);
                applySavedOptions(optionHolder);
            }
        });
        optionHolder.option35Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (optionHolder.option35Selected) {
                    optionHolder.option35Selected = false;
                    OptionsAdapter.this.removeOption("35");
                    resetAllStyles(optionHolder);
                    applySavedOptions(optionHolder);
                    return;
                }
                optionHolder.option35Selected = true;
                OptionsAdapter.this.addOption("35");
                resetAllStyles(optionHolder);
                applySavedOptions(optionHolder);
            }
        });
        // Like every toggle in this class, the handler captures the final holder passed to the
        // bind method, so it acts on the row it was attached to.
        optionHolder.option1907Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (optionHolder.option1907Selected) {
                    optionHolder.option1907Selected = false;
                    OptionsAdapter.this.removeOption("1907");
                    resetAllStyles(optionHolder);
                    applySavedOptions(optionHolder);
                    return;
                }
                optionHolder.option1907Selected = true;
                OptionsAdapter.this.addOption("1907");
                resetAllStyles(optionHolder);
                applySavedOptions(optionHolder);
            }
        });
    }

    /**
     * Same toggle pattern for ids 1901, 1902 and 1903; they are not exclusive either, so all three
     * can be selected at once.
     */
    private void bindTimeToggles(final OptionHolder optionHolder) {
        optionHolder.option1901Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (optionHolder.option1901Selected) {
                    optionHolder.option1901Selected = false;
                    OptionsAdapter.this.removeOption("1901");
                    resetAllStyles(optionHolder);
                    applySavedOptions(optionHolder);
                    return;
                }
                optionHolder.option1901Selected = true;
                OptionsAdapter.this.addOption("1901");
                resetAllStyles(optionHolder);
                applySavedOptions(optionHolder);
            }
        });
        optionHolder.option1902Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (optionHolder.option1902Selected) {
                    optionHolder.option1902Selected = false;
                    OptionsAdapter.this.removeOption("1902");
                    resetAllStyles(optionHolder);
                    applySavedOptions(optionHolder);
                    return;
                }
                optionHolder.option1902Selected = true;
                OptionsAdapter.this.addOption("1902");
                resetAllStyles(optionHolder);
                applySavedOptions(optionHolder);
            }
        });
        optionHolder.option1903Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (optionHolder.option1903Selected) {
                    optionHolder.option1903Selected = false;
                    OptionsAdapter.this.removeOption("1903");
                    resetAllStyles(optionHolder);
                    applySavedOptions(optionHolder);
                    return;
                }
                optionHolder.option1903Selected = true;
                OptionsAdapter.this.addOption("1903");
                resetAllStyles(optionHolder);
                applySavedOptions(optionHolder);
            }
        });
    }

    /**
     * The price button does not toggle: a click only calls the listener's onPriceClick, and the
     * amount it shows comes later from a "45:value" entry in the option string. Ids 1900 and 40
     * toggle like the others.
     */
    private void bindCounterButtons(final OptionHolder optionHolder) {
        optionHolder.priceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onPriceClick();
            }
        });

        // Id 1900 is a plain on/off toggle with no value attached.
        optionHolder.option1900Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (optionHolder.option1900Selected) {
                    optionHolder.option1900Selected = false;
                    OptionsAdapter.this.removeOption("1900");
                    resetAllStyles(optionHolder);
                    applySavedOptions(optionHolder);
                    return;
                }
                optionHolder.option1900Selected = true;
                OptionsAdapter.this.addOption("1900");
                resetAllStyles(optionHolder);
                applySavedOptions(optionHolder);
            }
        });
        // Toggling 40 by this button adds the bare id "40" with no count; applySavedOptions then
        // paints the button green while the picker stays at the 0 set by resetAllStyles.
        optionHolder.option40Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (optionHolder.option40Selected) {
                    optionHolder.option40Selected = false;
                    OptionsAdapter.this.removeOption("40");
                    resetAllStyles(optionHolder);
                    applySavedOptions(optionHolder);
                    return;
                }
                optionHolder.option40Selected = true;
                OptionsAdapter.this.addOption("40");
                resetAllStyles(optionHolder);
                applySavedOptions(optionHolder);
            }
        });
    }

    /**
     * Same toggle pattern for ids 1908 and 86.
     */
    private void bindServiceToggles(final OptionHolder optionHolder) {
        optionHolder.option1908Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (optionHolder.option1908Selected) {
                    optionHolder.option1908Selected = false;
                    OptionsAdapter.this.removeOption("1908");
                    resetAllStyles(optionHolder);
                    applySavedOptions(optionHolder);
                    return;
                }
                optionHolder.option1908Selected = true;
                OptionsAdapter.this.addOption("1908");
                resetAllStyles(optionHolder);
                applySavedOptions(optionHolder);
            }
        });
        optionHolder.option86Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (optionHolder.option86Selected) {
                    optionHolder.option86Selected = false;
                    OptionsAdapter.this.removeOption("86");
                    resetAllStyles(optionHolder);
                    applySavedOptions(optionHolder);
                    return;
                }
                optionHolder.option86Selected = true;
                OptionsAdapter.this.addOption("86");
                resetAllStyles(optionHolder);
                applySavedOptions(optionHolder);
            }
        });
    }

    /**
     * Links the number picker to option 40 with a count, so the same id can be set either by the
     * 40 button (no count) or by the picker (with a count).
     */
    private void bindNumberPicker(final OptionHolder optionHolder) {
        optionHolder.numberPicker.setOnNumberChangeListener(new PriceNumberPickerView.OnNumberChangeListener() {
            @Override
            public void onNumberChanged(int i) {
                // removeOption("40") runs on every change, before any add, so a new count is
                // written after the existing 40 entry is dropped, and a count of 0 only drops it.
                // Example: moving the picker to 3 calls addOption("40:3"), and the repaint reads
                // that back as picker 3, a green container and a green 40 button.
                OptionsAdapter.this.removeOption("40");
                if (i == 0) {
                    optionHolder.option40Selected = false;
                } else {
                    OptionsAdapter.this.addOption("40:" + i);
                    optionHolder.option40Selected = true;
                }
                // The flag set just above is cleared by resetAllStyles and set again only if
                // applySavedOptions finds a 40 entry.
                resetAllStyles(optionHolder);
                applySavedOptions(optionHolder);
            }
        });
        // Counts written as "40:n" come from this picker, whose upper limit is set to 1000 on each
        // bind.
        optionHolder.numberPicker.setMaxNumber(1000);
    }

    // Saved options are comma-separated entries of the form "id" or "id:value".
    private void applySavedOptions(OptionHolder optionHolder) {
        // TextUtils.isEmpty is true for both null and "", so an order with no options leaves the
        // row exactly as resetAllStyles left it.
        if (!TextUtils.isEmpty(order.getOpt())) {
            // Each entry is tested against every id with separate ifs rather than else-ifs. An id
            // listed twice is painted twice, and for 40 and 45 the later entry's value wins. Ids
            // not matched below fall through every check and are ignored.
            for (String entry : order.getOpt().split(",")) {
                // Only the text before the first colon is the id: "40:3" gives ["40", "3"] and
                // "34" gives ["34"], so every read of a value checks parts.length before touching
                // parts[1].
                String[] parts = entry.split(":");
                if (parts[0].equals("34")) {
                    optionHolder.option34Button.setTitleColor(androidx.core.content.ContextCompat.getColor(context, R.color.whiteText));
                    optionHolder.option34Button.setBackground(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.enabled_green_button_background));
                    optionHolder.option34Selected = true;
                }
                if (parts[0].equals("35")) {
                    optionHolder.option35Button.setTitleColor(androidx.core.content.ContextCompat.getColor(context, R.color.whiteText));
                    optionHolder.option35Button.setBackground(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.enabled_green_button_background));
                    optionHolder.option35Selected = true;
                }
                if (parts[0].equals("1907")) {
                    optionHolder.option1907Button.setTitleColor(androidx.core.content.ContextCompat.getColor(context, R.color.whiteText));
                    optionHolder.option1907Button.setBackground(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.enabled_green_button_background));
                    optionHolder.option1907Selected = true;
                }
                // Id 45 belongs to the price button, which has no selected flag. With a value, the
                // title becomes price_text_selected with "@@price@@" replaced by it; for example,
                // "45:250" shows 250 and sets priceValue to 250. Without a value the selected
                // title is shown as is and priceValue stays 0.
                if (parts[0].equals("45")) {
                    String priceTitle = context.getResources().getString(R.string.price_text_selected);
                    if (parts.length > 1 && !TextUtils.isEmpty(parts[1])) {
                        priceTitle = priceTitle.replace("@@price@@", parts[1]);
                        // parts[1] must be plain decimal digits for Integer.valueOf to accept it.
                        optionHolder.priceValue = Integer.valueOf(parts[1]);
                    }
                    optionHolder.priceButton.setTitleAndColor(priceTitle, androidx.core.content.ContextCompat.getColor(context, R.color.whiteText));
                    optionHolder.priceButton.setBackground(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.enabled_green_button_background));
                }
                if (parts[0].equals("1900")) {
                    optionHolder.option1900Button.setTitleColor(androidx.core.content.ContextCompat.getColor(context, R.color.whiteText));
                    optionHolder.option1900Button.setBackground(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.enabled_green_button_background));
                    optionHolder.option1900Selected = true;
                }
                if (parts[0].equals("40")) {
                    // With a count, the picker moves to it, and its container goes green only when
                    // the count is above 0, so "40:0" sets the picker to 0 and keeps the neutral
                    // container. With no count the picker keeps the 0 left by resetAllStyles.
                    if (parts.length > 1 && !TextUtils.isEmpty(parts[1])) {
                        optionHolder.numberPicker.setNumber(Integer.parseInt(parts[1]));
                        if (Integer.parseInt(parts[1]) > 0) {
                            optionHolder.pickerContainer.setBackground(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.enabled_green_button_background));
                        } else {
                            optionHolder.pickerContainer.setBackground(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.embeded_button_background));
                        }
                    }
                    // The 40 button and its flag switch on for any 40 entry, including a bare "40"
                    // and "40:0".
                    optionHolder.option40Button.setTitleColor(androidx.core.content.ContextCompat.getColor(context, R.color.whiteText));
                    optionHolder.option40Button.setBackground(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.enabled_green_button_background));
                    optionHolder.option40Selected = true;
                }
                if (parts[0].equals("1901")) {
                    optionHolder.option1901Button.setTitleColor(androidx.core.content.ContextCompat.getColor(context, R.color.whiteText));
                    optionHolder.option1901Button.setBackground(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.enabled_green_button_background));
                    optionHolder.option1901Selected = true;
                }
                if (parts[0].equals("1902")) {
                    optionHolder.option1902Button.setTitleColor(androidx.core.content.ContextCompat.getColor(context, R.color.whiteText));
                    optionHolder.option1902Button.setBackground(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.enabled_green_button_background));
                    optionHolder.option1902Selected = true;
                }
                if (parts[0].equals("1903")) {
                    optionHolder.option1903Button.setTitleColor(androidx.core.content.ContextCompat.getColor(context, R.color.whiteText));
                    optionHolder.option1903Button.setBackground(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.enabled_green_button_background));
                    optionHolder.option1903Selected = true;
                }
                if (parts[0].equals("44")) {
                    optionHolder.option44Button.setTitleColor(androidx.core.content.ContextCompat.getColor(context, R.color.whiteText));
                    optionHolder.option44Button.setBackground(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.enabled_green_button_background));
                    optionHolder.option44Selected = true;
                }
                if (parts[0].equals("46")) {
                    optionHolder.option46Button.setTitleColor(androidx.core.content.ContextCompat.getColor(context, R.color.whiteText));
                    optionHolder.option46Button.setBackground(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.enabled_green_button_background));
                    optionHolder.option46Selected = true;
                }
                if (parts[0].equals("1904")) {
                    optionHolder.option1904Button.setTitleColor(androidx.core.content.ContextCompat.getColor(context, R.color.whiteText));
                    optionHolder.option1904Button.setBackground(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.enabled_green_button_background));
                    optionHolder.option1904Selected = true;
                }
                if (parts[0].equals("1905")) {
                    optionHolder.option1905Button.setTitleColor(androidx.core.content.ContextCompat.getColor(context, R.color.whiteText));
                    optionHolder.option1905Button.setBackground(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.enabled_green_button_background));
                    optionHolder.option1905Selected = true;
                }
                if (parts[0].equals("1908")) {
                    optionHolder.option1908Button.setTitleColor(androidx.core.content.ContextCompat.getColor(context, R.color.whiteText));
                    optionHolder.option1908Button.setBackground(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.enabled_green_button_background));
                    optionHolder.option1908Selected = true;
                }
                if (parts[0].equals("86")) {
                    optionHolder.option86Button.setTitleColor(androidx.core.content.ContextCompat.getColor(context, R.color.whiteText));
                    optionHolder.option86Button.setBackground(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.enabled_green_button_background));
                    optionHolder.option86Selected = true;
                }
            }
        }
    }

    /**
     * The holder must have been created as an OptionHolder, or the cast throws ClassCastException.
     * setOnClickListener replaces any earlier click listener, so rebinding a recycled holder does
     * not stack click handlers.
     */
    protected void bindOptionsHolder(RecyclerView.ViewHolder holder, int position) {
        final OptionHolder optionHolder = (OptionHolder) holder;
        bindTypeToggles(optionHolder);
        bindCounterButtons(optionHolder);
        bindNumberPicker(optionHolder);
        bindTimeToggles(optionHolder);
        bindPassengerToggles(optionHolder);
        bindServiceToggles(optionHolder);
        // Listeners are attached first, and then the row is cleared and repainted, so a recycled
        // holder drops whatever its previous bind showed and reflects the current order's options.
        resetAllStyles(optionHolder);
        applySavedOptions(optionHolder);
        optionHolder.applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row is repainted after the listener returns, so it shows order.getOpt() as
                // it stands once onApplyClick has finished.
                OptionsAdapter.this.listener.onApplyClick();
                resetAllStyles(optionHolder);
                applySavedOptions(optionHolder);
            }
        });
        optionHolder.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Save passes the whole current option string, for example "34,40:3,45:250",
                // rather than the holder's flags or priceValue.
                OptionsAdapter.this.listener.onSaveClick(OptionsAdapter.this.order.getOpt());
            }
        });
    }
}
