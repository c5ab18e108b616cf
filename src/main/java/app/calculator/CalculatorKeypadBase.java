/*
 * Implements the keypad's input rules and wiring. Button listeners call the static press helpers,
 * which change the shared input string and then refresh the display through updateDisplay; submit
 * hands the input to the subclass's submitRequest. The host activity must be an
 * OctopusCalculatorActivity, since the help, back and submit listeners cast to it. setupListeners
 * also sets the starting view state, so it must run after the view fields are bound.
 */
package app.calculator;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;

import app.api.ApiEndpoints;
import app.util.DeviceUtil;

import com.teldevik.R;
import com.teldevik.activity.payment.octopusCalculator.OctopusCalculatorActivity;
import com.teldevik.model.OrderItem;

public abstract class CalculatorKeypadBase extends CalculatorBase {
    /**
     * These static entry points are used by the listeners, and each forwards to the instance
     * method on the given keypad.
     */
    static void pressDecimal(final CalculatorKeypadBase ct) {
        ct.appendDecimal();
    }

    static void pressDigit(final CalculatorKeypadBase ct, final int n) {
        ct.appendDigit(n);
    }

    static void pressClear(final CalculatorKeypadBase ct) {
        ct.clearInput();
    }

    private void appendDecimal() {
        // Only one decimal point is kept; a second press leaves input unchanged but still
        // refreshes the display.
        if (!input.contains(".")) {
            input += ".";
        }

        updateDisplay();
    }

    // Allows at most three digits before the decimal point and one after it
    private void appendDigit(final int n) {
        // Empty input accepts any digit; the zero listener is what blocks a leading zero.
        if (!TextUtils.isEmpty(input)) {
            if (input.contains(".")) {
                // Splitting on runs of dots drops a trailing empty part, so "12." gives one part
                // and "12.5" gives two.
                final String[] currencyAndDecimal = input.split("\\.+");

                if (currencyAndDecimal.length == 2) {
                    // A digit after the point already exists, so the new one is dropped: "12.5"
                    // plus 7 stays "12.5".
                    if (currencyAndDecimal[1].length() > 0) {
                        return;
                    }
                } else if (currencyAndDecimal.length == 1 &&
                        !input.substring(input.length() - 1).equals(".")) {
                    if (currencyAndDecimal[0].length() > 2) {
                        return;
                    }
                }
            } else {
                // Without a point, three digits is the cap: "123" plus 4 is rejected, while "12"
                // plus 3 becomes "123".
                if (input.length() > 2) {
                    return;
                }
            }
        }

        input += n;
        updateDisplay();
    }

    private void clearInput() {
        input = "";
        updateDisplay();
    }

    private void updateDisplay() {
        // Empty input shows "0" instead of a blank display.
        if (TextUtils.isEmpty(input)) {
            displayTextView.setText("0");

            return;
        }

        displayTextView.setText(input);
    }

    protected void setupListeners() {
        helpTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String uriString = ApiEndpoints.helpVideoThreeUrl;

                // openUri reports failure by returning false. The dialog text then has its
                // @@app_name@@ placeholder replaced by the calculator's app name.
                if (!DeviceUtil.getInstance().openUri(context, uriString)) {
                    String message = getResources()
                            .getString(R.string.message_open_require_link_app)
                            .replace("@@app_name@@", getString(R.string.app_name_octopus_calculator));
                    
                    ((OctopusCalculatorActivity)getHostActivity())
                            .showMessageDialog(getResources().getString(R.string.common_notice), null, message, true, false);
                }
            }
        });
        
        displayTextView.setText("0");
        
        // A missing or unreadable font asset is only logged, and the display keeps its default
        // typeface.
        try {
            AssetManager assets = getHostActivity().getAssets();
            
            Typeface face = Typeface.createFromAsset(assets, "digital_7.ttf");
            displayTextView.setTypeface(face);
        } catch (Exception e){
            e.printStackTrace();
        }
        
        digit0Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Zero is ignored on empty input, so an amount never starts with 0.
                if (input.length() != 0) {
                    pressDigit(CalculatorKeypadBase.this, 0);
                }
            }
        });

        backspaceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The decimal point is added only after at least one digit, so input never starts
                // with ".".
                if (input.length() != 0) {
                    pressDecimal(CalculatorKeypadBase.this);
                }
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                pressClear(CalculatorKeypadBase.this);
            }
        });

        digit1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                pressDigit(CalculatorKeypadBase.this, 1);
            }
        });

        digit2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                pressDigit(CalculatorKeypadBase.this, 2);
            }
        });

        digit3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                pressDigit(CalculatorKeypadBase.this, 3);
            }
        });

        digit4Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                pressDigit(CalculatorKeypadBase.this, 4);
            }
        });

        digit5Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                pressDigit(CalculatorKeypadBase.this, 5);
            }
        });

        digit6Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                pressDigit(CalculatorKeypadBase.this, 6);
            }
        });

        digit7Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                pressDigit(CalculatorKeypadBase.this, 7);
            }
        });

        digit8Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                pressDigit(CalculatorKeypadBase.this, 8);
            }
        });

        digit9Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                pressDigit(CalculatorKeypadBase.this, 9);
            }
        });

        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Back first leaves the error panel, then clears any typed amount, and only with
                // empty input asks the host to go back. An entered amount therefore takes two
                // presses to leave.
                if (errorLayout.getVisibility() == View.VISIBLE) {
                    showInputState();
                } else {
                    if (!input.equals("")) {
                        pressClear(CalculatorKeypadBase.this);
                        return;
                    }

                    ((OctopusCalculatorActivity)getHostActivity()).handleBack();
                }
            }
        });
        
        submitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Empty input or a bare "0" is not submitted.
                if (TextUtils.isEmpty(input) || input.equals("0")) {
                    return;
                }

                OrderItem orderItem = ((OctopusCalculatorActivity) getHostActivity()).getOrderItem();
                
                // The item id is null when the host has no order item, and submitRequest receives
                // it as null.
                submitRequest(input, orderItem != null ? orderItem.getId() : null);
            }
        });
        
        // Sets the starting state: entry views shown, progress and error hidden, and error text
        // empty.
        errorTextView.setText("");
        backImageView.setVisibility(View.VISIBLE);
        resultLayout.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
    }
}
