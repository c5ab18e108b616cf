package com.raldeza.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.raldeza.R;
import com.raldeza.dataManager.sharedPreference.SharedPreferenceManager;

public class FontTextView extends AppCompatTextView {
  private int textSize;

  /**
   * Instantiates a new Text view.
   *
   * @param context the context
   * @param attrs   the attrs
   */
  public FontTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    updateTextSize();
  }

  /**
   * Update text size from the stored preference, or the default dimension when none is stored.
   */
  public void updateTextSize() {
    if (SharedPreferenceManager.getInstance().getTextSize() == 0) {
      textSize = (int) getResources().getDimension(R.dimen.text_size_13);
    } else {
      textSize = SharedPreferenceManager.getInstance().getTextSize();
    }
    // The size is applied in raw pixels, so it is not rescaled by the system font scale; a stored
    // value of 0 counts as unset.
    setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
  }
}
