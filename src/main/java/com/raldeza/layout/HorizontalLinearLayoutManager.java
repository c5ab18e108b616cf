/*
 * Lets a RecyclerView scroll horizontally only when both the scrollable flag, which starts true,
 * and the parent's orientation check allow it.
 */
package com.raldeza.layout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

public class HorizontalLinearLayoutManager extends LinearLayoutManager {

    private boolean scrollable = true;

    /**
     * Only this XML-inflation constructor exists, so the manager is built from layout attributes.
     */
    public HorizontalLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean canScrollHorizontally() {
        return scrollable && super.canScrollHorizontally();
    }
}
