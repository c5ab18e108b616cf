/*
 * Price entry made of an EditText between minus and plus buttons with a currency label, keeping an
 * int value between minNumber and maxNumber. Typed text is parsed by a TextWatcher, button taps
 * step the value by 10 with clamping, and setNumber sets it from code. Typing and button taps
 * notify the listener, while setNumber does not. Text turns black when the value is positive and
 * light grey otherwise.
 */
package com.teldevik.layout;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.teldevik.R;

public class PriceNumberPickerView extends LinearLayout {
    private Context context;
    private EditText numberInput;
    private TextView currencyLabel;
    private ImageView minusButton, plusButton;
    /**
     * Defaults allow 0 to 5, so a single plus tap from 0 clamps straight to 5 unless setMaxNumber
     * raises the ceiling.
     */
    private int value = 0, minNumber = 0, maxNumber = 5;
    private TextWatcher textWatcher;
    private OnNumberChangeListener listener;

    public interface OnNumberChangeListener {
        void onNumberChanged(int newValue);
    }

    public PriceNumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews(context);
        setClickListeners();
    }

    private void setClickListeners() {
        minusButton.setOnClickListener(v -> applyStep(-10));
        plusButton.setOnClickListener(v -> applyStep(10));
    }

    private void initViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.price_number_picker, this, true);

        minusButton = view.findViewById(R.id.btnMinus);
        plusButton = view.findViewById(R.id.btnPlus);
        currencyLabel = view.findViewById(R.id.tvCurrency);
        numberInput = view.findViewById(R.id.etPrice);

        currencyLabel.setText("$");
        // This runs before textWatcher exists, so the watcher is attached once it is created
        // below.
        updateDisplay(String.valueOf(value));

        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                String inputValue = numberInput.getText().toString();
                if (!TextUtils.isEmpty(inputValue)) {
                    // Any text above maxNumber pins value to maxNumber without rewriting the text,
                    // e.g. typing 9 with max 5 stores 5 while the field still shows 9.
                    if (Integer.parseInt(inputValue) > maxNumber) {
                        value = maxNumber;
                    } else if (inputValue.length() > 1 && inputValue.startsWith("0")) {
                        inputValue = inputValue.substring(1);
                        value = Integer.parseInt(inputValue);
                    } else {
                        value = Integer.parseInt(inputValue);
                    }
                } else {
                    // Empty text counts as 0.
                    value = 0;
                }

                if (value > 0) {
                    currencyLabel.setTextColor(ContextCompat.getColor(context, R.color.colorBlack));
                    numberInput.setTextColor(ContextCompat.getColor(context, R.color.colorBlack));
                } else {
                    currencyLabel.setTextColor(ContextCompat.getColor(context, R.color.color_d6d6d6));
                    numberInput.setTextColor(ContextCompat.getColor(context, R.color.color_d6d6d6));
                }

                if (listener != null) {
                    listener.onNumberChanged(value);
                }
                // Moves the cursor to an index equal to the digit count of value, which is the end
                // of the text when the text matches value.
                numberInput.setSelection(String.valueOf(value).length());
            }
        };
        numberInput.addTextChangedListener(textWatcher);
    }

    private void applyStep(int step) {
        // Returns early at a bound so no redundant redraw or listener call happens, e.g. with max
        // 5 and value 5 a plus tap does nothing.
        if ((value == minNumber && step < 0) || (value == maxNumber && step > 0)) return;

        // Clamps into range, e.g. value 3 with step -10 becomes 0 under the default bounds.
        value = Math.max(minNumber, Math.min(maxNumber, value + step));
        updateDisplay(String.valueOf(value));

        if (listener != null) {
            listener.onNumberChanged(value);
        }
        numberInput.setSelection(String.valueOf(value).length());
    }

    /**
     * Detaches the watcher while setting text so programmatic updates do not re-run parsing or
     * fire the listener a second time; before the watcher exists, it only sets the text.
     */
    private void updateDisplay(String text) {
        if (textWatcher != null) {
            numberInput.removeTextChangedListener(textWatcher);
        }
        numberInput.setText(text);

        if (textWatcher != null) {
            numberInput.addTextChangedListener(textWatcher);
        }

        if (value > 0) {
            currencyLabel.setTextColor(ContextCompat.getColor(context, R.color.colorBlack));
            numberInput.setTextColor(ContextCompat.getColor(context, R.color.colorBlack));
        } else {
            currencyLabel.setTextColor(ContextCompat.getColor(context, R.color.color_d6d6d6));
            numberInput.setTextColor(ContextCompat.getColor(context, R.color.color_d6d6d6));
        }
    }

    public void setNumber(int number) {
        // Out-of-range numbers are ignored, leaving the current value.
        if (number >= minNumber && number <= maxNumber) {
            value = number;
            updateDisplay(String.valueOf(number));
        }
    }

    public void setOnNumberChangeListener(OnNumberChangeListener listener) {
        this.listener = listener;
    }

    public void setMaxNumber(int maxNumber) {
        // Does not re-clamp the current value.
        this.maxNumber = maxNumber;
    }
}
