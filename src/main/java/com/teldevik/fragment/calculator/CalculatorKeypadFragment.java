/*
 * Keypad editing of inputValue. Each digit, dot, backspace and clear button goes through a static
 * press helper to a private method that edits inputValue, resets the price display to "-" and
 * hides the help text. Digit, dot and backspace then call updateExtrasText. Clear instead also
 * resets the total to "-" and does not call updateExtrasText.
 */
package com.teldevik.fragment.calculator;

import app.util.AppLogger;

import android.text.TextUtils;
import android.view.View;

/**
 * Calculator fragment handling keypad input for the entered value.
 */
public abstract class CalculatorKeypadFragment extends OptionSelectorBase {


    /**
     * Adds at most one dot. Because the dot button acts only on non-empty input, the value can
     * never start with a dot.
     */
    private void appendDecimal() {


        priceText.setText("-");
        helpText.setVisibility(View.GONE);
        if (!inputValue.contains(".")) {
            inputValue += ".";
        }
        updateExtrasText();
    }


    // At most 4 integer digits and 1 decimal digit
    private void appendDigit(int number) {

        AppLogger.getInstance().log("addNumber " + number);

        priceText.setText("-");
        helpText.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(inputValue)) {
            if (inputValue.contains(".")) {
                String[] parts = inputValue.split("\\.");
                if (parts.length >= 1 && parts[0].length() > 4) return;
                if (parts.length == 2 && !parts[1].isEmpty()) return;
            } else {
                if (inputValue.length() >= 4) return;
            }
        }
        inputValue += number;
        updateExtrasText();
    }


    private void deleteLastDigit() {


        priceText.setText("-");
        helpText.setVisibility(View.GONE);
        // Backspace on empty input changes nothing except resetting the display and refreshing
        // extras.
        if (inputValue != null && !inputValue.isEmpty()) {
            inputValue = inputValue.substring(0, inputValue.length() - 1);
        }
        updateExtrasText();
    }


    private void clearInput() {


        inputValue = "";
        totalText.setText("-");
        priceText.setText("-");
        helpText.setVisibility(View.GONE);

    }

    protected void bindKeypad() {


        // Zero is ignored on empty input, so there is no leading zero. Since the dot is also
        // refused on empty input, values below 1 such as "0.5" cannot be typed.
        zeroButton.setOnClickListener(v -> {
            if (!inputValue.isEmpty()) {

                pressDigit(this, 0);
            }
        });


        dotButton.setOnClickListener(v -> {
            if (!inputValue.isEmpty()) {

                pressDecimal(this);
            }
        });


        backspaceButton.setOnClickListener(v -> {

            pressBackspace(this);
        });


        clearButton.setOnClickListener(v -> {

            pressClear(this);
        });


        oneButton.setOnClickListener(v -> pressDigit(this, 1));

        twoButton.setOnClickListener(v -> {


            pressDigit(this, 2);
        });


        threeButton.setOnClickListener(v -> {

            pressDigit(this, 3);
        });


        fourButton.setOnClickListener(v -> {

            pressDigit(this, 4);
        });


        fiveButton.setOnClickListener(v -> {

            pressDigit(this, 5);
        });


        sixButton.setOnClickListener(v -> {

            pressDigit(this, 6);
        });


        sevenButton.setOnClickListener(v -> {

            pressDigit(this, 7);
        });


        eightButton.setOnClickListener(v -> {

            pressDigit(this, 8);
        });


        nineButton.setOnClickListener(v -> {

            pressDigit(this, 9);
        });
    }


    /**
     * Static entry points used by the click listeners; each one forwards to the matching private
     * editing method.
     */
    static void pressDecimal(CalculatorKeypadFragment fragment) {
        fragment.appendDecimal();
    }

    static void pressDigit(CalculatorKeypadFragment fragment, int digit) {
        fragment.appendDigit(digit);
    }

    static void pressBackspace(CalculatorKeypadFragment fragment) {
        fragment.deleteLastDigit();
    }

    static void pressClear(CalculatorKeypadFragment fragment) {
        fragment.clearInput();
    }
}
