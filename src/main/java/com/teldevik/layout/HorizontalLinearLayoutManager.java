/*
 * A LinearLayoutManager whose horizontal scrolling is gated by a flag; the flag starts true, so by
 * default it scrolls exactly as the superclass decides.
 */
package com.teldevik.layout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

public class HorizontalLinearLayoutManager extends LinearLayoutManager {
    private boolean scrollEnabled = true;

    public HorizontalLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override  // androidx.recyclerview.widget.LinearLayoutManager
    public boolean canScrollHorizontally() {
        return this.scrollEnabled && super.canScrollHorizontally();
    }
}
