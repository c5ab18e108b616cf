/*
 * Provides the keypad for entering an amount by hand. The holder finds the amount label, twelve
 * slots laid out as four rows of three, and the cancel and confirm buttons. It also fixes the
 * currency from the stored city's currency id. The binder resets the typed state, titles the keys
 * and wires them. Typed digits build up in the holder as a string of at most four characters,
 * shown after the currency symbol. Confirm passes that raw string to the callback, cancel only
 * notifies it, and clear resets the display to the symbol followed by 0.
 */
package app.booking;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.db.driver.CurrencyDao;

import com.teldevik.R;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.layout.GhostButton;
import com.teldevik.model.CityItem;
import com.teldevik.model.CurrencyItem;

public abstract class KeypadAdapter extends BaseRideAdapter {

    public class KeypadHolder extends RecyclerView.ViewHolder {
        /**
         * Typed digits so far, at most four. Empty means nothing has been typed, even though the
         * label then shows the symbol followed by 0.
         */
        public String digits = "";

        public CurrencyItem currency;
        public TextView amountText;
        public GhostButton digit1Button, digit2Button, digit3Button;
        public GhostButton digit4Button, digit5Button, digit6Button;
        public GhostButton digit7Button, digit8Button, digit9Button;
        public GhostButton digit0Button, clearButton, cancelButton, confirmButton;

        public KeypadHolder(View layout) {
            super(layout);
            amountText = layout.findViewById(R.id.amountText);
            // Every row reuses one three-button layout, so the same digit1/2/3 ids are looked up
            // inside each row view. For example, digit1Button in row 2 becomes the 4 key and in
            // row 3 the 7 key.
            View row1 = layout.findViewById(R.id.tipKeypadRow1);
            digit1Button = row1.findViewById(R.id.digit1Button);
            digit2Button = row1.findViewById(R.id.digit2Button);
            digit3Button = row1.findViewById(R.id.digit3Button);
            View row2 = layout.findViewById(R.id.tipKeypadRow2);
            digit4Button = row2.findViewById(R.id.digit1Button);
            digit5Button = row2.findViewById(R.id.digit2Button);
            digit6Button = row2.findViewById(R.id.digit3Button);
            View row3 = layout.findViewById(R.id.tipKeypadRow3);
            digit7Button = row3.findViewById(R.id.digit1Button);
            digit8Button = row3.findViewById(R.id.digit2Button);
            digit9Button = row3.findViewById(R.id.digit3Button);
            View row4 = layout.findViewById(R.id.tipKeypadRow4);
            // The fourth row's first slot is the 0 key and its second slot is the clear key.
            digit0Button = row4.findViewById(R.id.digit1Button);
            clearButton = row4.findViewById(R.id.digit2Button);
            // The fourth row's third slot has no role, so it is hidden. INVISIBLE, unlike GONE,
            // keeps its space, so 0 and clear stay in the first two columns.
            GhostButton hiddenButton = row4.findViewById(R.id.digit3Button);
            hiddenButton.setVisibility(View.INVISIBLE);
            cancelButton = layout.findViewById(R.id.backButton);
            confirmButton = layout.findViewById(R.id.confirmTipButton);

            // The currency is resolved once, when the holder is created. Later binds reuse it
            // rather than reading the city again.
            CityItem cityItem = DriverPreferenceManager.getInstance().getCityItem();
            currency = CurrencyDao.getInstance().findCurrency(cityItem.getCurrency_id());
        }
    }

    /*
     * The keypad for users to enter an amount manually.
     */
    protected void bindKeypad(final RecyclerView.ViewHolder holder, final int position) {

        final KeypadHolder keypad = (KeypadHolder) holder;
        // Reset on every bind, because holders are recycled and would otherwise carry digits typed
        // for an earlier row into this one.
        keypad.digits = "";
        keypad.amountText.setText(keypad.currency.getSymbol() + "0");

        keypad.digit1Button.setTitle("1");
        keypad.digit2Button.setTitle("2");
        keypad.digit3Button.setTitle("3");

        keypad.digit4Button.setTitle("4");
        keypad.digit5Button.setTitle("5");
        keypad.digit6Button.setTitle("6");

        keypad.digit7Button.setTitle("7");
        keypad.digit8Button.setTitle("8");
        keypad.digit9Button.setTitle("9");

        keypad.digit0Button.setTitle("0");
        // Only the clear key's title comes from a string resource; the digit titles are literal.
        keypad.clearButton.setTitle(context.getResources().getString(2131820978));

        // Each digit key appends its own character through appendDigit, which applies the
        // four-character cap and refreshes the label.
        keypad.digit1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appendDigit(keypad, "1");
            }
        });

        keypad.digit2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appendDigit(keypad, "2");
            }
        });

        keypad.digit3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appendDigit(keypad, "3");
            }
        });

        keypad.digit4Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appendDigit(keypad, "4");
            }
        });

        keypad.digit5Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appendDigit(keypad, "5");
            }
        });

        keypad.digit6Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appendDigit(keypad, "6");
            }
        });

        keypad.digit7Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appendDigit(keypad, "7");
            }
        });

        keypad.digit8Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appendDigit(keypad, "8");
            }
        });

        keypad.digit9Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appendDigit(keypad, "9");
            }
        });

        keypad.digit0Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A 0 is ignored while nothing has been typed, so the string never starts with
                // zero. For example, pressing 0, 5, 0 yields "50" rather than "050".
                if (!(keypad.digits.length() == 0)) {
                    appendDigit(keypad, "0");
                }
            }
        });

        keypad.clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clear shows the symbol followed by 0 again and empties the digits. The label
                // shows 0 while the digits string stays empty.
                keypad.amountText.setText(keypad.currency.getSymbol() + "0");
                keypad.digits = "";
            }
        });

        keypad.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only notifies the callback and leaves the typed digits as they are; the
                // next bind clears them.
                callback.onKeypadCancel();
            }
        });

        keypad.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The raw digit string is handed over unparsed and can be empty if confirm is
                // pressed before any digit.
                callback.onAmountConfirm(keypad.digits);
            }
        });
    }

    /**
     * Appends one character and rewrites the whole label from the symbol plus the digits, unless
     * four characters are already typed. For example, with "1234" a fifth press is dropped and the
     * label keeps showing the symbol and 1234. With no decimal key, only plain digit strings are
     * produced.
     */
    private void appendDigit(KeypadHolder holder, final String digit) {
        if (holder.digits.length() < 4) {
            holder.digits += digit;
            holder.amountText.setText(holder.currency.getSymbol() + holder.digits);
        }
    }
}
