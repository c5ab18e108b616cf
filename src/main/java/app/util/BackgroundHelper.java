/*
 * Sets a bitmap as a view's background through the activity's Resources. Nothing changes if the
 * activity, the bitmap or the view is null.
 */
package app.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

public class BackgroundHelper {
    public static BackgroundHelper getInstance() {
        return InstanceHolder.instance;
    }

    private static abstract class InstanceHolder {
        public static final BackgroundHelper instance = new BackgroundHelper();
    }

    public void setViewBackground(Activity activity, View view, Bitmap src) {
        if (activity!=null && src != null && view != null) {
            // Passing the activity's Resources lets BitmapDrawable take the screen density instead
            // of a default one.
            view.setBackground(new BitmapDrawable(activity.getResources(), src));
            return;
        }
        if (activity!=null && src != null && view != null) {
            view.setBackgroundDrawable(new BitmapDrawable(src));
        }
    }
}
