/*
 * Keeps two drawable resource IDs from R in static fields.
 */
package app.res2;

import com.teldevik.R;

public abstract class IconIds {
    public static final int iconIdA = R.drawable.widget_bronze;
    public static final int iconIdB = R.drawable.widget_gold;
}
