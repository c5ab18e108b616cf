/*
 * A toggle switch built on BaseOnOffSwitch. It exposes its checked and enabled flags and places
 * the thumb rectangle for each state.
 */
package com.raldeza.layout.onOffSwitch;

import android.content.Context;
import android.util.AttributeSet;

public class OnOffSwitch extends BaseOnOffSwitch {

    public interface ToggledListener {
        void onToggled(BaseOnOffSwitch onOffSwitch, boolean isOn);
    }

    public OnOffSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        // Stores the flag in the base-class field and redraws. View's own setEnabled is not called
        // from here.
        this.enabled = enabled;
        invalidate();
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        // Example with width 100, height 50, padding 4 and thumbWidth 40: checked gives (56, 4,
        // 96, 46) and unchecked gives (4, 4, 44, 46). No ToggledListener is called from here.
        if (checked) {
            thumbRect.set(width - padding - thumbWidth, padding, width - padding, height - padding);
        } else {
            thumbRect.set((float) padding, (float) padding, (float) (padding + thumbWidth), (float) (height - padding));
        }

        invalidate();
    }

    public void setOnToggledListener(ToggledListener listener) {
        toggledListener = listener;
    }
}
