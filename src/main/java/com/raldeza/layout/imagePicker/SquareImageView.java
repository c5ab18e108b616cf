/*
 * An ImageView that forces a square measurement and draws an optional foreground drawable over its
 * image. The constructor reads the foreground from attribute index 1 and a scale-mode string from
 * index 0. onMeasure copies the height onto both sides when the mode is "height" and the width
 * otherwise, then resizes the foreground to match. The foreground takes part in View's drawable
 * protocol: setForeground sets its callback, drawableStateChanged forwards state,
 * jumpDrawablesToCurrentState skips its animations, and verifyDrawable accepts it so its
 * invalidations redraw this view.
 */
package com.raldeza.layout.imagePicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import v1.StyleableAttrs;

public class SquareImageView extends ImageView {
    private Drawable foreground;
    private String scaleMode;

    public SquareImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(attributeSet, StyleableAttrs.SquareImageView, 0, 0);
        Drawable drawable = obtainStyledAttributes.getDrawable(1);
        if (drawable != null) {
            setForeground(drawable);
        }
        try {
            this.scaleMode = obtainStyledAttributes.getString(0);
        } finally {
            obtainStyledAttributes.recycle();
        }
    }

    public void draw(Canvas canvas) {
        // Drawing after super.draw puts the foreground on top of the image and background.
        super.draw(canvas);
        Drawable drawable = this.foreground;
        if (drawable != null) {
            drawable.draw(canvas);
        }
    }

    protected void drawableStateChanged() {
        super.drawableStateChanged();
        Drawable drawable = this.foreground;
        if (drawable != null && drawable.isStateful()) {
            this.foreground.setState(getDrawableState());
        }
    }

    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        Drawable drawable = this.foreground;
        if (drawable != null) {
            drawable.jumpToCurrentState();
        }
    }

    protected void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        // Any other value, including a null left by a missing attribute, takes the width branch.
        if ("height".equals(this.scaleMode)) {
            setMeasuredDimension(i2, i2);
        } else {
            setMeasuredDimension(i, i);
        }
        Drawable drawable = this.foreground;
        if (drawable != null) {
            // Bounds follow the square size just set, so the foreground covers the whole view.
            drawable.setBounds(0, 0, getMeasuredWidth(), getMeasuredHeight());
            invalidate();
        }
    }

    protected void onSizeChanged(int i, int i2, int i3, int i4) {
        super.onSizeChanged(i, i2, i3, i4);
        Drawable drawable = this.foreground;
        if (drawable != null) {
            drawable.setBounds(0, 0, i, i2);
            invalidate();
        }
    }

    public void setForeground(Drawable drawable) {
        // Passing the current drawable again does nothing.
        if (this.foreground != drawable) {
            Drawable drawable2 = this.foreground;
            if (drawable2 != null) {
                // Clearing the old drawable's callback and its scheduled frames stops it from
                // invalidating or animating this view.
                drawable2.setCallback(null);
                unscheduleDrawable(this.foreground);
            }
            this.foreground = drawable;
            if (drawable != null) {
                drawable.setCallback(this);
                if (drawable.isStateful()) {
                    drawable.setState(getDrawableState());
                }
            }
            // requestLayout makes onMeasure run again and set bounds for the new drawable.
            requestLayout();
            invalidate();
        }
    }

    protected boolean verifyDrawable(Drawable drawable) {
        return super.verifyDrawable(drawable) || drawable == this.foreground;
    }
}
