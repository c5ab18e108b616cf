/*
 * A text view whose pixel size comes from a stored user font size, or from font_normal when none
 * is stored, plus the font_smaller dimension.
 */
package com.raldeza.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.raldeza.R;
import com.raldeza.dataManager.sharedPreference.SharedPreferenceManager;

public class OptionTextView extends AppCompatTextView {
    private int textSize;

    public OptionTextView(Context context, AttributeSet attrs){
        super(context, attrs);
        applyTextSize();
    }
    public void applyTextSize(){
        if (SharedPreferenceManager.getInstance().getFontSize() == 0)
            textSize = (int) getResources().getDimension(R.dimen.font_normal);
        else
            textSize = SharedPreferenceManager.getInstance().getFontSize();

        // The stored size is treated as pixels; for example, a stored 30 with a font_smaller of 4
        // px gives 34 px.
        textSize += (int) getResources().getDimension(R.dimen.font_smaller);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }


}
