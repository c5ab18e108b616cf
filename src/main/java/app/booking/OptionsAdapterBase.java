/*
 * Declares the view holder for the booking option row. Its constructor looks up each option
 * control in the inflated row once and exposes them, together with selection state for each
 * option, as public fields. OptionsAdapter reads and writes these fields directly while binding
 * and repainting, so the flags are meaningful only after its reset-then-apply pass.
 */
package app.booking;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldevik.R;
import com.teldevik.layout.GhostButton;
import com.teldevik.layout.PriceNumberPickerView;

/**
 * Abstract layer over TimeSlotAdapter; the only thing it adds is the OptionHolder type.
 */
public abstract class OptionsAdapterBase extends TimeSlotAdapter {

    /**
     * An inner (non-static) class, so each holder is created through an adapter instance and keeps
     * a reference to it.
     */
    public class OptionHolder extends RecyclerView.ViewHolder {
        public GhostButton option34Button;
        /**
         * Each boolean pairs with the button declared above it; after the adapter repaints, it is
         * true only when that option's id is present in the order's option string.
         */
        public boolean option34Selected;
        public GhostButton option35Button;
        public boolean option35Selected;
        public GhostButton option1907Button;
        public boolean option1907Selected;
        public GhostButton priceButton;
        /**
         * Amount parsed from a "45:value" entry, or 0 when there is none; the price button has no
         * boolean of its own.
         */
        public int priceValue;
        public GhostButton option1900Button;
        public boolean option1900Selected;
        public GhostButton option40Button;
        public LinearLayout pickerContainer;
        public TextView pickerLabel;
        /**
         * Holds the count for option 40; pickerContainer is the view whose background turns green
         * when that count is above 0.
         */
        public PriceNumberPickerView numberPicker;
        public boolean option40Selected;
        public GhostButton option44Button;
        public boolean option44Selected;
        public GhostButton option46Button;
        public boolean option46Selected;
        public GhostButton option1901Button;
        public boolean option1901Selected;
        public GhostButton option1902Button;
        public boolean option1902Selected;
        public GhostButton option1903Button;
        public boolean option1903Selected;
        public GhostButton option1904Button;
        public boolean option1904Selected;
        public GhostButton option1905Button;
        public boolean option1905Selected;
        public GhostButton option1908Button;
        public boolean option1908Selected;
        public GhostButton option86Button;
        public boolean option86Selected;
        public GhostButton applyButton;
        public GhostButton saveButton;

        /**
         * findViewById returns null for an id that is missing from this layout, so every id looked
         * up here must exist in the row layout for the adapter's calls on these fields to work.
         */
        public OptionHolder(View view) {
            super(view);
            this.option34Button = view.findViewById(R.id.fragment_order_Button_MD);
            this.option35Button = view.findViewById(R.id.fragment_order_Button_35);
            this.option1907Button = view.findViewById(R.id.fragment_order_Button_1907);
            this.priceButton = view.findViewById(R.id.fragment_order_Button_45);
            this.option1900Button = view.findViewById(R.id.fragment_order_Button_1900);
            this.option40Button = view.findViewById(R.id.fragment_order_Button_40);
            this.pickerContainer = view.findViewById(R.id.numberPickerContainer);
            this.pickerLabel = view.findViewById(R.id.numberPickerLabel);
            this.numberPicker = view.findViewById(R.id.fragment_order_Button_18);
            this.option1901Button = view.findViewById(R.id.fragment_order_Button_1901);
            this.option1902Button = view.findViewById(R.id.fragment_order_Button_1902);
            this.option1903Button = view.findViewById(R.id.fragment_order_Button_1903);
            this.option44Button = view.findViewById(R.id.fragment_order_Button_44);
            this.option46Button = view.findViewById(R.id.fragment_order_Button_46);
            this.option1904Button = view.findViewById(R.id.fragment_order_Button_1904);
            this.option1905Button = view.findViewById(R.id.fragment_order_Button_1905);
            this.option1908Button = view.findViewById(R.id.fragment_order_Button_1908);
            this.option86Button = view.findViewById(R.id.fragment_order_Button_86);
            this.applyButton = view.findViewById(R.id.apply_button);
            this.saveButton = view.findViewById(R.id.save_button);
        }
    }
}
