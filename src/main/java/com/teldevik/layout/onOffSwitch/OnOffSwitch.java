/*
 * Switch view whose thumb rectangle is placed at the right inset edge when checked and at the left
 * inset edge otherwise, redrawing on check and enable changes.
 */
package com.teldevik.layout.onOffSwitch;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;

public class OnOffSwitch  extends OnOffSwitchBase {

    public interface OnToggledListener {
    }

    public OnOffSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;

        // For example, width 100, padding 4, thumbWidth 40 and height 50 give (56, 4, 96, 46) when
        // checked and (4, 4, 44, 46) when unchecked.
        if (checked)
            rectF.set(width - padding - thumbWidth, padding, width - padding, height - padding);
        else
            rectF.set(0 + padding, 0 + padding, 0 + thumbWidth + padding, height - padding);

        invalidate();
    }


    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        invalidate();
    }

    public void setOnToggledListener(OnToggledListener onToggledListener) {

    }


}
