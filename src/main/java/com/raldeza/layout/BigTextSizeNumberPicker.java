/*
 * A NumberPicker that restyles its text input as children are added. Each of the three addView
 * overrides lets the parent attach the child first. Then styleEditText gives any EditText a size
 * and color from resources and leaves other views alone.
 */
package com.raldeza.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

public class BigTextSizeNumberPicker extends NumberPicker {

    private Context context;

    public BigTextSizeNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    private void styleEditText(View view) {
        // getDimension already returns pixels, so the size is set with COMPLEX_UNIT_PX to avoid
        // scaling it a second time.
        if (view instanceof EditText) {
            ((EditText) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(2131165364));
            ((EditText) view).setTextColor(getResources().getColor(2131100523));
        }
    }

    @Override
    public void addView(View child) {
        super.addView(child);
        styleEditText(child);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        styleEditText(child);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
        styleEditText(child);
    }
}
