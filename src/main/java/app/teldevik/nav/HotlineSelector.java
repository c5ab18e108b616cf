/*
 * Picks one hotline for the given group, hotline and sub-company filters from HotlineDao. When
 * several rows match, it chooses one uniformly at random, when one matches it returns that one,
 * and when none match or the DAO returns null it returns null.
 */
package app.teldevik.nav;

import com.teldevik.model.HotlineItem;

import java.util.List;
import java.util.Random;

import app.db.driver.HotlineDao;

public class HotlineSelector {
    private static class InstanceHolder {
        public static final HotlineSelector INSTANCE = new HotlineSelector();
    }

    public static HotlineSelector getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public HotlineItem pickHotline(String groupName, String hotline, String subCompanyCode) {
        List<HotlineItem> hotlineItems = HotlineDao.getInstance().getHotlines(groupName, hotline, subCompanyCode);

        if (hotlineItems != null) {
            if (hotlineItems.size() > 1) {
                int count = hotlineItems.size();
                Random rand = new Random();
                // nextInt(count) gives 0 to count-1, so three matches give index 0, 1 or 2 with
                // equal odds. A new Random is created on each call.
                int randomNum = rand.nextInt(count);
                return hotlineItems.get(randomNum);
            } else if (hotlineItems.size() > 0) {
                return hotlineItems.get(0);
            }
        }

        return null;
    }
}
