/*
 * Keeps two string resource IDs from R in static fields.
 */
package app.res2;

import com.teldevik.R;

public abstract class StringIds {
    public static final int titleId = R.string.widget_hint;
    public static final int labelId = R.string.menu_prompt;
}
