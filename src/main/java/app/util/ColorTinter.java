package app.util;

import android.widget.EditText;
import android.widget.NumberPicker;

/**
 * Colours the text of a NumberPicker.
 */
public class ColorTinter {
    private static abstract class ColorTinterHolder {
        public static final ColorTinter instance = new ColorTinter();
    }

    public static ColorTinter getInstance() {
        return ColorTinterHolder.instance;
    }

    public void tintPicker(NumberPicker picker, int color) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            picker.setTextColor(color);
        }
        for (int i = 0; i < picker.getChildCount(); i++) {
            if (picker.getChildAt(i) instanceof EditText) {
                ((EditText) picker.getChildAt(i)).setTextColor(color);
            }
        }
        picker.invalidate();
    }
}
