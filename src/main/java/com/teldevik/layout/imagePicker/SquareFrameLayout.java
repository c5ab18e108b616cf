package com.teldevik.layout.imagePicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.core.StyleableAttrIds;

/**
 * A {@link FrameLayout} that will resize itself to be square, using either its width or its
 * height depending on its styled attributes.  The widget expects one of these attributes to be
 * set, so that it knows how it should be square.
 *
 */
public class SquareFrameLayout extends FrameLayout {

    private boolean useHeightForSquare;
    private boolean useWidthForSquare;

    public SquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Index 0 of squareFrameLayoutAttrs is the width flag and index 1 the height flag. The
        // TypedArray is recycled in finally even if a read throws.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
                StyleableAttrIds.squareFrameLayoutAttrs, 0 , 0);

        try {
            useWidthForSquare = a.getBoolean(
                    0, false);
            useHeightForSquare = a.getBoolean(
                    1, false);
        } finally {
            a.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Width wins when both flags are set. With neither set, the size from super.onMeasure
        // stands.
        if (useWidthForSquare) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        } else if (useHeightForSquare) {
            super.onMeasure(heightMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (useWidthForSquare) {
            super.onSizeChanged(w, w, oldw, oldh);
        } else if (useHeightForSquare) {
            super.onSizeChanged(h, h, oldw, oldh);
        }
    }

}
