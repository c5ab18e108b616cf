/*
 * Builds the concrete amount keypad screen. createView inflates its layout, bindViews looks up
 * every view field declared in CalculatorBase, and setupViews then pads the root and attaches the
 * listeners from CalculatorKeypadBase. setupViews relies on bindViews having run first, since
 * setupListeners dereferences those fields.
 */
package app.calculator;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldevik.R;

public class CalculatorFragment extends CalculatorRequestBase {
    @Override
    protected View createView(final LayoutInflater inflater, final ViewGroup container) {
        // Not attached to container here; the caller adds the returned view. The fare calculator
        // (com.teldevik.fragment.calculator) has fragment_calculator; this keypad has its own layout.
        return inflater.inflate(R.layout.octopus_calculator_fragment, container, false);
    }

    @Override
    protected void setupViews() {
        // All four flags are true, so every side of the root gets inset padding.
        applyInsetPadding(rootLayout, true, true, true, true);
        setupListeners();
    }
    
    @Override
    protected void bindViews() {
        backImageView = rootView.findViewById(R.id.back);
        rootLayout = rootView.findViewById(R.id.root);
        // The result area is the layout with id uriLayout; the listeners show and hide it as the
        // entry region.
        resultLayout = rootView.findViewById(R.id.uriLayout);
        displayTextView = rootView.findViewById(R.id.display);
        submitLayout = rootView.findViewById(R.id.submitLayout);
        digit0Button = rootView.findViewById(R.id.digit0);
        // The view bound as backspaceButton is wired in setupListeners to add the decimal point,
        // not to delete a digit.
        backspaceButton = rootView.findViewById(R.id.backspace);
        clearButton = rootView.findViewById(R.id.clear);
        digit1Button = rootView.findViewById(R.id.digit1);
        digit2Button = rootView.findViewById(R.id.digit2);
        digit3Button = rootView.findViewById(R.id.digit3);
        digit4Button = rootView.findViewById(R.id.digit4);
        digit5Button = rootView.findViewById(R.id.digit5);
        digit6Button = rootView.findViewById(R.id.digit6);
        digit7Button = rootView.findViewById(R.id.digit7);
        digit8Button = rootView.findViewById(R.id.digit8);
        digit9Button = rootView.findViewById(R.id.digit9);
        helpTextView = rootView.findViewById(R.id.help);
        progressLayout = rootView.findViewById(R.id.progressLayout);
        errorLayout = rootView.findViewById(R.id.errorLayout);
        errorTextView = rootView.findViewById(R.id.errorTextView);        
    }

    /**
     * Restores the entry view after an error by hiding progress and error and clearing the error
     * text. It leaves input untouched, so the typed amount is kept.
     */
    @Override
    public void showInputState() {
        backImageView.setVisibility(View.VISIBLE);
        resultLayout.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        errorTextView.setText("");
    }

    /**
     * Lets the host tell whether the error panel is showing; the back image uses the same test to
     * choose between leaving the error and going back.
     */
    public boolean isErrorVisible() {
        return errorLayout.getVisibility() == View.VISIBLE;
    }
}
