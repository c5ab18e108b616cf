/*
 * Image view forced square in onMeasure that also draws an optional foreground drawable on top of
 * the image. The foreground comes from a styled attribute or from setForeground, follows the
 * view's drawable state, and is resized to the view's bounds on measure and size changes. A string
 * attribute chooses whether height or width decides the square.
 */
package com.teldevik.layout.imagePicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.core.StyleableAttrIds;

/**
 * An {@link android.widget.ImageView} that shows an image with a square aspect ratio.
 */
public class SquareImageView extends ImageView {
    private Drawable foreground;
    private String aspectMode;
    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
                StyleableAttrIds.squareImageViewAttrs, 0 , 0);

        // The foreground is applied before aspectMode is read and before the typed array is
        // recycled.
        Drawable d = a.getDrawable(1);
        if(d != null) {
            setForeground(d);
        }
        try {
            aspectMode = a.getString(
                    0);
        } finally {
            a.recycle();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Drawn after super.draw so it sits over the image.
        if(foreground != null) foreground.draw(canvas);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (foreground != null && foreground.isStateful()) {
            foreground.setState(getDrawableState());
        }
    }

    @Override public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        if (foreground != null) foreground.jumpToCurrentState();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Only the exact string "height" picks the height spec; any other value, including null,
        // uses the width spec, and both measured dimensions get the same value.
        if("height".equals(aspectMode))
            setMeasuredDimension(heightMeasureSpec, heightMeasureSpec);
        else
            setMeasuredDimension(widthMeasureSpec, widthMeasureSpec);

        if(null != foreground) {
            foreground.setBounds(0, 0, getMeasuredWidth(), getMeasuredHeight());
            invalidate();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (foreground != null) {
            foreground.setBounds(0, 0, w, h);
            invalidate();
        }
    }

    @Override public void setForeground(Drawable foreground) {
        // The same drawable is a no-op; the old one is detached from callbacks and scheduled
        // frames so it can no longer invalidate this view.
        if (this.foreground == foreground) {
            return;
        }
        if (this.foreground != null) {
            this.foreground.setCallback(null);
            unscheduleDrawable(this.foreground);
        }
        this.foreground = foreground;
        if (foreground != null) {
            foreground.setCallback(this);
            if (foreground.isStateful()) {
                foreground.setState(getDrawableState());
            }
        }
        requestLayout();
        invalidate();
    }

    @Override protected boolean verifyDrawable(Drawable who) {
        // Accepting the foreground lets its own invalidations and animations redraw this view.
        return super.verifyDrawable(who) || who == foreground;
    }

}
