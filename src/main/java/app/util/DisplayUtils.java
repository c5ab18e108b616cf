/*
 * Converts between dp, sp and pixels using the context's display metrics, formats coordinates with
 * Formats.preciseDecimalFormat, and sets view margins, all through one shared instance.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import app.core.Formats;

public class DisplayUtils {
    public static DisplayUtils getInstance() {
        return InstanceHolder.instance;
    }

    private static abstract class InstanceHolder {
        public static final DisplayUtils instance = new DisplayUtils();
    }

    /**
     * For example, 16 dp on a screen with density 2.0 gives 32 px.
     */
    public float dpToPx(Context context, float dp) {
        Resources r = context.getResources();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp,
                r.getDisplayMetrics()
        );
        return px;
    }

    /**
     * If formatting throws, the value is logged through AppLogger and the result falls back to the
     * Double's plain string form.
     */
    public String formatCoordinate(Double d) {
        String loc = "";
        try {
            loc = Formats.preciseDecimalFormat.format(d);
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.getInstance().log("formatLocationDecimal:" + d);
            loc = "" + d;
        }
        return loc;
    }

    /**
     * Input that can't be parsed comes back unchanged. Null makes Double.parseDouble throw; the
     * exception is caught and null is returned.
     */
    public String formatCoordinate(String s) {
        String loc = s;
        try {
            loc = Formats.preciseDecimalFormat.format(Double.parseDouble(s));
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.getInstance().log("formatLocationDecimal:" + loc);
        }
        return loc;
    }

    /**
     * scaledDensity includes the user's font scale, so at density 2 with font scale 1.5, 30 px
     * gives 10 sp.
     */
    public float pxToSp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * Views whose layout params hold no margins are left untouched; requestLayout makes the new
     * margins take effect.
     */
    public void setMargins(View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    public float spToPx(Context context, float sp) {
        return sp * context.getResources().getDisplayMetrics().scaledDensity;
    }

}
