/*
 * A FrameLayout that makes itself square by copying one side onto the other, with the side chosen
 * by two boolean attributes read once in the constructor. onMeasure and onSizeChanged apply the
 * same choice. When neither flag is set, onMeasure keeps FrameLayout's measurement.
 */
package com.raldeza.layout.imagePicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import v1.StyleableAttrs;

public class SquareFrameLayout extends FrameLayout {
    /**
     * These are per instance, so each instance keeps the flags read from its own attributes.
     */
    private boolean matchHeight;
    /**
     * Tested before matchHeight in both overrides, so width wins when both flags are true.
     */
    private boolean matchWidth;

    public SquareFrameLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(attributeSet, StyleableAttrs.SquareFrameLayout, 0, 0);
        try {
            // Index 0 of the styleable array feeds matchWidth and index 1 feeds matchHeight. The
            // finally block recycles the TypedArray even if a read throws.
            matchWidth = obtainStyledAttributes.getBoolean(0, false);
            matchHeight = obtainStyledAttributes.getBoolean(1, false);
        } finally {
            obtainStyledAttributes.recycle();
        }
    }

    protected void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        if (matchWidth) {
            setMeasuredDimension(i, i);
        } else if (matchHeight) {
            setMeasuredDimension(i2, i2);
        }
    }

    protected void onSizeChanged(int i, int i2, int i3, int i4) {
        if (matchWidth) {
            super.onSizeChanged(i, i, i3, i4);
        } else if (matchHeight) {
            super.onSizeChanged(i2, i2, i3, i4);
        }
    }
}
