package com.teldevik.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView that starts locked. Touch scrolling works only after setScrollingEnabled(true), and
 * key events are always refused.
 */
public class LockableScrollView extends ScrollView {


    private boolean scrollingEnabled = false;

    public LockableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // if we can scroll pass the event to the superclass
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While locked, ACTION_DOWN returns false, so the rest of that gesture is normally not
        // delivered to this view.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // if we can scroll pass the event to the superclass
                if (scrollingEnabled) {
                    return super.onTouchEvent(ev);
                }
                // only continue to handle the touch event if scrolling enabled
                return scrollingEnabled; // scrollingEnabled is always false at this point
            default:
                return super.onTouchEvent(ev);
        }
    }

    // Not allowing scrolling with keys
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    // Not allowing scrolling with keys
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Don't do anything with intercepted touch events if
        // we are not scrollable
        if (!scrollingEnabled) {
            return false;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    /**
     * Takes effect from the next touch. A gesture already in progress is not affected.
     */
    public void setScrollingEnabled(boolean enabled) {
        scrollingEnabled = enabled;
    }
}
