/*
 * A ScrollView that starts locked: with scrolling disabled it refuses to start or intercept touch
 * gestures, and it never handles key events, until setScrollingEnabled(true) restores normal touch
 * scrolling.
 */
package com.raldeza.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class LockableScrollView extends ScrollView {

    public LockableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean scrollingEnabled = false;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Don't do anything with touch events if
        // scrolling should be disabled.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Returning false on ACTION_DOWN when locked tells the parent this view does not want
            // the gesture, so the later moves normally go elsewhere.
            return scrollingEnabled ? super.onTouchEvent(ev) : scrollingEnabled;
        } else {
            return super.onTouchEvent(ev);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Don't do anything with intercepted touch events if
        // scrolling should be disabled.
        return scrollingEnabled ? super.onInterceptTouchEvent(ev) : false;
    }

    @Override
    public boolean onKeyUp(int paramInt, KeyEvent paramKeyEvent) {
        // Key handling is off regardless of the flag, so arrow keys never scroll this view.
        return false;
    }

    @Override
    public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
        return false;
    }

    public void setScrollingEnabled(boolean enabled) {
        scrollingEnabled = enabled;
    }
}
