/*
 * Sizes a text view from the stored order text size preference, using a dimension resource instead
 * when that preference is 0, and applies the size in pixels on construction and on each later
 * applyTextSize call.
 */
package com.teldevik.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;

public class FontTextView extends AppCompatTextView {

    private int textSize;

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTextSize();
    }

    public void applyTextSize() {
        if (DriverPreferenceManager.getInstance().getOrderTextSize() == 0) {
            // The cast truncates the pixel dimension, e.g. 15.75 px becomes 15.
            this.textSize = (int) getResources().getDimension(2131166104);
        } else {
            this.textSize = DriverPreferenceManager.getInstance().getOrderTextSize();
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
    }
}
