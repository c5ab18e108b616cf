/*
 * Text view whose size comes from the driver preference for order text, falling back to the dp_14
 * dimension when that preference is 0, and then enlarged by dp_15.
 */
package com.teldevik.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.teldevik.R;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;

/**
 * chinh font bang cach sua dp gia tri dp_15
 * */
public class OptionTextView extends AppCompatTextView{

    private int textSize;

    public OptionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        updateTextSize();
    }
    public void updateTextSize(){
        if(DriverPreferenceManager.getInstance().getOrderTextSize() == 0)
            textSize = (int) getResources().getDimension(R.dimen.dp_14);
        else
            textSize = DriverPreferenceManager.getInstance().getOrderTextSize();

        // The size is applied in raw pixels, and the += also leaves the enlarged value stored in
        // textSize.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize += (int)getResources().getDimension(R.dimen.dp_15) );
    }
}
