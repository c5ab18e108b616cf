/*
 * Keeps a rolling history of recent taps as screen-relative positions and flags a likely automated
 * tap when enough recent taps land on the same spot. recordClick converts, stores and trims each
 * tap, then runs isAutoClick on the updated list. getClicks exposes that same list, and one shared
 * instance is reached through getInstance.
 */
package app.teldevik.nav;

import app.util.AppLogger;
import app.util.DateUtils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import com.teldevik.model.TrackClickItem;

import java.util.ArrayList;
import java.util.List;

public class ClickTracker {

    /**
     * Holds TrackClickItem entries, oldest first, and never more than 10 after recordClick
     * returns.
     */
    private List clicks = new ArrayList();

    public static ClickTracker getInstance() {
        return ClickTracker.Holder.INSTANCE;
    }

    public void recordClick(Context c, MotionEvent event) {
        DisplayMetrics displayMetrics = c.getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        // Positions become fractions of the screen size, so a tap at 540 on a 1080-pixel-wide
        // screen gives 0.5.
        float x = event.getX() / width;
        float y = event.getY() / height;

        // Rounds to five decimals, so 0.1143111 becomes 0.11431.
        x = (float) Math.round(x * 100000) / 100000;
        y = (float) Math.round(y * 100000) / 100000;

        TrackClickItem track = new TrackClickItem(
                DateUtils.getInstance().getNow(), "event", x, y
        );

        clicks.add(track);

        // Keep only the last 10 clicks
        if (clicks.size() > 10) {
            clicks.remove(0);
        }

        AppLogger.getInstance().log("Normal click detected " + x + "," + y);

        if (isAutoClick()) {
            AppLogger.getInstance().log("Potential auto-click detected! ");
        }
    }

    public List getClicks() {
        return clicks;
    }

    // True when at least 5 of the recent clicks are at nearly the same spot as the last one
    public boolean isAutoClick() {
        if (clicks.isEmpty()) return false;
        TrackClickItem last = (TrackClickItem) clicks.get(clicks.size() - 1);
        int count = 0;
        // The last tap is compared with itself and so always counts; four earlier taps within
        // 0.0003 on both axes make up the five.
        for (TrackClickItem track : (List<TrackClickItem>) clicks) {
            if (Math.abs(track.getX() - last.getX()) <= 0.0003 &&
                    Math.abs(track.getY() - last.getY()) <= 0.0003) {
                count++;
            }
        }

        return count >= 5;
    }


    private static abstract class Holder {
        public static final ClickTracker INSTANCE = new ClickTracker();
    }

}
