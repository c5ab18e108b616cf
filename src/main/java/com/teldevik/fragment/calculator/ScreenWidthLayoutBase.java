/*
 * Adapts the calculator layout to the screen width in dp held in bookingStep. applyScreenLayout
 * runs three independent adjustments: the price and option rows, the flex basis of the option
 * buttons, and the tip label's width. Each one edits layout params and sets them back so the view
 * picks up the change.
 */
package com.teldevik.fragment.calculator;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.teldevik.R;
import com.teldevik.layout.FontTextView;
import com.google.android.flexbox.FlexboxLayout;

public abstract class ScreenWidthLayoutBase extends CalculatorPickerFragment
{
    private void adjustRowLayout()
    {
        // Both casts require the parent of these rows to be a FlexboxLayout.
        FlexboxLayout.LayoutParams rowParams = (FlexboxLayout.LayoutParams) footerLayout.getLayoutParams();
        FlexboxLayout.LayoutParams rowParams2 = (FlexboxLayout.LayoutParams) contentLayout.getLayoutParams();

        // Below 330 dp the two rows stack at full width, with start-aligned text, the price
        // dimension and no divider. From 330 dp up they get width 0 and grow 1, so they share one
        // line equally, with end-aligned text and the divider shown.
        if(bookingStep < 330)
        {
            float size = getResources().getDimension(R.dimen.price);
            priceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            optionText.setGravity(Gravity.START);
            priceText.setGravity(Gravity.START);

            divider.setVisibility(View.GONE);
            rowParams.width = FlexboxLayout.LayoutParams.MATCH_PARENT;
            rowParams2.width = FlexboxLayout.LayoutParams.MATCH_PARENT;

            rowParams.setFlexGrow(0);
            rowParams2.setFlexGrow(0);
        }
        else
        {
            float size = getResources().getDimension(R.dimen.price_booking);
            priceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            optionText.setGravity(Gravity.END);
            priceText.setGravity(Gravity.END);


            divider.setVisibility(View.VISIBLE);
            rowParams.width = 0;
            rowParams2.width = 0;

            rowParams.setFlexGrow(1);
            rowParams2.setFlexGrow(1);
        }

        footerLayout.setLayoutParams(rowParams);
        contentLayout.setLayoutParams(rowParams2);
    }

    private void adjustItemBasis()
    {
        // Below 300 dp each button takes 45%, so two fit on a line (90%) and a third, which would
        // pass 100%, wraps. Otherwise 30% fits three per line. Grow 1 then spreads the leftover
        // 10% over the buttons on each line.
        float basis = bookingStep < 300 ? 0.45f : 0.3f;
        applyFlexBasis(westTunnelLabel, basis);
        applyFlexBasis(redTunnelLabel, basis);
        applyFlexBasis(eastTunnelLabel, basis);
        applyFlexBasis(tatCairnTunnelLabel, basis);
        applyFlexBasis(tstTunnelLabel, basis);
        applyFlexBasis(shingmunTunnelLabel, basis);
        applyFlexBasis(tailamTunnelLabel, basis);
        applyFlexBasis(aberdeenTunnelLabel, basis);
        applyFlexBasis(lionTunnelLabel, basis);
        applyFlexBasis(tkoTunnelLabel, basis);
        applyFlexBasis(fleetLabel, basis);
        applyFlexBasis(extraTunnelLabel, basis);
    }

    private void adjustTipWidth()
    {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cashOptionLabel.getLayoutParams();
        // Below 300 dp the tip label fills its line; otherwise width 0 hands its size to the
        // LinearLayout's weight.
        if(bookingStep < 300)
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        else
            params.width = 0;
        cashOptionLabel.setLayoutParams(params);
    }

    private void applyFlexBasis(FontTextView button, float basis)
    {
        FlexboxLayout.LayoutParams p = (FlexboxLayout.LayoutParams) button.getLayoutParams();
        p.setFlexBasisPercent(basis);
        p.setFlexGrow(1);
        // Clears any forced line break so that only the basis decides where lines wrap.
        p.setWrapBefore(false);
        button.setLayoutParams(p);
    }

    protected void applyScreenLayout()
    {
        adjustRowLayout();
        adjustItemBasis();
        adjustTipWidth();
    }
}
