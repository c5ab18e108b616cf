/*
 * A Paint whose constructors can set a starting color and install a PorterDuffXfermode built from
 * the given blending mode; setTextLocales is overridden to do nothing.
 */
package graphics;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.LocaleList;

public class XferPaint extends Paint {
    public XferPaint() {
    }

    public XferPaint(int color) {
        super(color);
    }

    public XferPaint(PorterDuff.Mode mode) {
        setXfermode(new PorterDuffXfermode(mode));
    }

    public XferPaint(int color, PorterDuff.Mode mode) {
        super(color);
        setXfermode(new PorterDuffXfermode(mode));
    }

    @Override
    public void setTextLocales(LocaleList localeList) {
        // Text locales are intentionally ignored.
    }
}
