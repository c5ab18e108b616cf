/*
 * NumberPicker variant that restyles its text-entry child. Each of the three addView overloads
 * forwards to the superclass, then hands the child to applyTextStyle. That method sets an
 * EditText's size and color from resources and leaves other children alone.
 */
package com.teldevik.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.teldevik.R;

public class BigTextSizeNumberPicker extends NumberPicker {
    private Context context;

    @Override
    public void addView(View child) {
        super.addView(child);
        applyTextStyle(child);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        applyTextStyle(child);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
        applyTextStyle(child);
    }

    /**
     * The only constructor is the one taking XML attributes, so the picker can be declared in
     * layout files.
     */
    public BigTextSizeNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    private void applyTextStyle(View child) {
        // getDimension already returns pixels, so COMPLEX_UNIT_PX stops the size from being scaled
        // a second time.
        if (child instanceof EditText) {
            ((EditText) child).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.height_small2));
            ((EditText) child).setTextColor(getResources().getColor(R.color.dark_purple));
        }
    }
}
