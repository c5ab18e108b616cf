/*
 * Horizontally scrolling strip of tab views held in one horizontal LinearLayout that fills the
 * viewport. Tabs get an explicit width in fixed mode or wrap their content in scrollable mode, and
 * only scrollable mode scrolls to center a chosen tab.
 */
package com.teldevik.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class MaterialTabLayout extends HorizontalScrollView {
    private LinearLayout tabContainer;
    /**
     * Read when each tab is added, so changing it later leaves the widths of existing tabs as they
     * were.
     */
    private boolean tabModeFixed = true;

    public MaterialTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        setHorizontalScrollBarEnabled(false);
        // Stretches the container to at least the view's width so a few tabs still fill the strip.
        setFillViewport(true);

        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);

        LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        );
        tabContainer.setLayoutParams(params);

        addView(tabContainer);
    }

    public void addTab(View tab, int width) {
        LinearLayout.LayoutParams params;
        if (tabModeFixed) {
            params = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        tab.setLayoutParams(params);
        tabContainer.addView(tab);
    }

    public View getTab(int index) {
        return tabContainer.getChildAt(index);
    }

    public void removeAllTabs() {
        tabContainer.removeAllViews();
    }

    public void scrollToTab(int index) {
        if (!tabModeFixed && getTab(index) != null) {
            View tab = getTab(index);
            // Centers the tab in the view, e.g. tab left 300, tab width 80 and view width 200 give
            // 300 - 100 + 40 = 240.
            int scrollX = tab.getLeft() - getWidth() / 2 + tab.getWidth() / 2;
            smoothScrollTo(scrollX, 0);
        }
    }

    public int getTabCount() {
        return tabContainer.getChildCount();
    }

    public void setTabModeFixed(boolean fixed) {
        this.tabModeFixed = fixed;
    }

}
