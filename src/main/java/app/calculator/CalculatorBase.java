/*
 * Declares the shared view fields and the input buffer for the amount keypad, which subclasses
 * bind, wire and submit.
 */
package app.calculator;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util2.BaseFragment;

public abstract class CalculatorBase extends BaseFragment {
    protected LinearLayout rootLayout;
    protected TextView helpTextView;
    protected TextView displayTextView;
    
    protected LinearLayout resultLayout;
    protected LinearLayout errorLayout;
    protected LinearLayout submitLayout;
    protected LinearLayout progressLayout;
    
    protected TextView errorTextView;
    
    protected ImageView backImageView;
    protected Button digit0Button;
    protected Button digit1Button;
    protected Button digit2Button;
    protected Button digit3Button;
    protected Button digit4Button;
    protected Button digit5Button;
    protected Button digit6Button;
    protected Button digit7Button;
    protected Button digit8Button;
    protected Button digit9Button;
    protected Button backspaceButton;
    protected Button clearButton;
    
    /**
     * Holds the typed amount as text. It starts empty rather than "0", and the keypad code treats
     * empty as nothing entered.
     */
    protected String input = "";

    /**
     * Called with the current input and an item id that may be null; the implementation starts the
     * request and switches the views.
     */
    protected abstract void submitRequest(final String amount, final String itemId);

    protected abstract void showInputState();
}
