/*
 * Keeps one color resource ID from R in a static field.
 */
package app.res2;

import com.teldevik.R;

public abstract class ColorIds {
    public static final int colorId = R.color.colorPrimaryDark;
}
