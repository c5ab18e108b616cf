/*
 * A price entry control: a "$" label, an editable whole-number field and minus/plus buttons that
 * step by 10 within minNumber..maxNumber (0 to 5 by default). The field number holds the value.
 * The buttons and setNumber change it first and then rewrite the text through setNumberText, which
 * detaches the TextWatcher so that text set in code is not parsed again. Typing goes through the
 * watcher instead, which parses the text back into number. Both paths colour the symbol and digits
 * (butterscotch above zero, grey at zero or below). Button steps and typing notify the
 * NumberChangeListener; setNumber does not.
 */
package com.raldeza.layout;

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

import com.raldeza.R;

public class PriceNumberPickerView extends LinearLayout {
    /**
     * Current value. setNumberText chooses its colours from this field rather than from the string
     * it is given, so the field must be updated before the text is set.
     */
    private int number;
    private int minNumber;
    private int maxNumber;
    private ImageView minusButton;
    private ImageView plusButton;
    private TextView symbolView;
    private EditText numberInput;
    private NumberChangeListener changeListener;
    private TextWatcher textWatcher;
    private Context context;

    public PriceNumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        number = 0;
        minNumber = 0;
        maxNumber = 5;
        this.context = context;
        initView(context);
        // Must run after initView, because the button fields are only assigned there.
        setupClickListeners();
    }

    private void setupClickListeners() {
        minusButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                // Each step is 10 and is clamped by adjustNumber, so with the default bounds 0..5
                // a single plus from 0 gives min(5, 10) = 5.
                PriceNumberPickerView.this.adjustNumber(-10);
            }
        });
        plusButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                PriceNumberPickerView.this.adjustNumber(10);
            }
        });
    }

    private void initView(Context context) {
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_price_number_picker, this, true);
        this.minusButton = (ImageView) view.findViewById(R.id.button_minus);
        this.plusButton = (ImageView) view.findViewById(R.id.button_plus);
        this.symbolView = (TextView) view.findViewById(R.id.symbol);
        this.numberInput = (EditText) view.findViewById(R.id.number_input);
        this.symbolView.setText("$");
        // This runs before textWatcher is assigned, so this first setText adds no watcher. The
        // watcher is attached once it has been created below.
        setNumberText(String.valueOf(number));
        this.textWatcher = new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            public void afterTextChanged(Editable editable) {
                String editable2 = PriceNumberPickerView.this.numberInput.getText().toString();
                if (!TextUtils.isEmpty(editable2)) {
                    // Traces with max 5: "9" gives 5, "3" gives 3, "05" drops one leading zero and
                    // parses "5", and an empty field gives 0.
                    if (Integer.parseInt(editable2) > PriceNumberPickerView.this.maxNumber) {
                        PriceNumberPickerView.this.number = PriceNumberPickerView.this.maxNumber;
                    } else if (editable2.length() <= 1 || !editable2.startsWith("0")) {
                        PriceNumberPickerView.this.number = Integer.parseInt(editable2);
                    } else {
                        PriceNumberPickerView.this.number = Integer.parseInt(editable2.substring(1));
                    }
                } else {
                    PriceNumberPickerView.this.number = 0;
                }
                // Repeats the colouring in setNumberText because typed text reaches this watcher
                // without passing through that method.
                if (PriceNumberPickerView.this.number > 0) {
                    PriceNumberPickerView.this.symbolView.setTextColor(ContextCompat.getColor(PriceNumberPickerView.this.context, R.color.butterscotch));
                    PriceNumberPickerView.this.numberInput.setTextColor(ContextCompat.getColor(PriceNumberPickerView.this.context, R.color.butterscotch));
                } else {
                    PriceNumberPickerView.this.symbolView.setTextColor(ContextCompat.getColor(PriceNumberPickerView.this.context, R.color.warm_grey_two));
                    PriceNumberPickerView.this.numberInput.setTextColor(ContextCompat.getColor(PriceNumberPickerView.this.context, R.color.warm_grey_two));
                }
                if (PriceNumberPickerView.this.changeListener != null) {
                    PriceNumberPickerView.this.changeListener.onNumberChanged(PriceNumberPickerView.this.number);
                }
                // An emptied field still maps to 0, so keep the cursor inside the actual text
                PriceNumberPickerView.this.numberInput.setSelection(Math.min(String.valueOf(PriceNumberPickerView.this.number).length(), PriceNumberPickerView.this.numberInput.length()));
            }
        };
        this.numberInput.addTextChangedListener(this.textWatcher);
    }

    private void adjustNumber(int i) {
        // A step is refused only while number equals the bound it moves toward, and otherwise
        // stops at the bounds.
        if (this.number != this.minNumber || i >= 0) {
            if (this.number != this.maxNumber || i <= 0) {
                // Worked example with bounds 0..5: from 5, a step of -10 gives max(0, min(5, -5))
                // = 0.
                this.number = Math.max(this.minNumber, Math.min(this.maxNumber, this.number + i));
                setNumberText(String.valueOf(this.number));
                if (this.changeListener != null) {
                    this.changeListener.onNumberChanged(this.number);
                }
                // setNumberText has just replaced the whole text, so the cursor is moved to the
                // end of the new digits.
                this.numberInput.setSelection(String.valueOf(this.number).length());
            }
        }
    }

    /**
     * Detaching the watcher keeps afterTextChanged from running for this setText. Without that, it
     * would parse the text again and notify the listener a second time. On the first call from
     * initView the watcher is still null, and the null checks skip both steps.
     */
    private void setNumberText(String str) {
        if (this.textWatcher != null) {
            this.numberInput.removeTextChangedListener(this.textWatcher);
        }
        this.numberInput.setText(str);
        if (this.textWatcher != null) {
            this.numberInput.addTextChangedListener(this.textWatcher);
        }
        if (this.number > 0) {
            this.symbolView.setTextColor(ContextCompat.getColor(this.context, R.color.butterscotch));
            this.numberInput.setTextColor(ContextCompat.getColor(this.context, R.color.butterscotch));
            return;
        }
        this.symbolView.setTextColor(ContextCompat.getColor(this.context, R.color.warm_grey_two));
        this.numberInput.setTextColor(ContextCompat.getColor(this.context, R.color.warm_grey_two));
    }

    public void setNumber(int i) {
        // Values outside minNumber..maxNumber are ignored without any change. An accepted value
        // updates the text and colours but does not notify the listener.
        if (i >= this.minNumber && i <= this.maxNumber) {
            this.number = i;
            setNumberText(String.valueOf(i));
        }
    }

    public void setOnNumberChangedListener(NumberChangeListener numberChangeListener) {
        this.changeListener = numberChangeListener;
    }

    public void setMaxNumber(int i) {
        // Only later steps and typed values are clamped to the new bound. The current number and
        // text are left as they are.
        this.maxNumber = i;
    }

    /**
     * Receives the new value after a button step or an edit in the field.
     */
    public interface NumberChangeListener {
        void onNumberChanged(int i);
    }
}
