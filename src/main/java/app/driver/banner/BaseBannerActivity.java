/*
 * Rotates banners on the order screen. Each call draws one banner from the shared banners list at
 * random, weighted by its display duration, and removes it from the list. It then shows that
 * banner through the "order" fragment and schedules countdownRunnable one second later. If the
 * list is null or empty, it clears the current banner and hides it.
 */
package app.driver.banner;

import app.driver.order.OrderFragment;
import app.main.MainMenuActivity;
import com.teldevik.model.DriverAppBannerItem;

import java.util.Random;

public abstract class BaseBannerActivity extends MainMenuActivity {


    /**
     * Passing null cancels every pending callback on handler, including a scheduled countdown, so
     * no tick can fire for a banner that has been dropped.
     */
    private void clearCurrentBanner() {
        handler.removeCallbacksAndMessages(null);
        currentBanner = null;
        currentBannerDuration = 0;
        OrderFragment fragment = (OrderFragment) fragmentRegistry.getFragment("order");
        if (fragment != null) {
            fragment.hideBanner();
        }
    }

    public void showRandomBanner() {
        if (banners == null || banners.isEmpty()) {
            clearCurrentBanner();
            return;
        }

        int totalDuration = 0;

        for (DriverAppBannerItem banner : banners) {
            totalDuration += banner.getDisplay_duration_sec();
        }

        // Pick a banner at random, weighted by its display duration.
        Random random = new Random();
        // The draw falls in 1..totalDuration inclusive. With durations 5, 10 and 15 the total is
        // 30, and a draw of 12 passes the first cumulative value of 5 and stops at 15, so the
        // second banner is picked.
        int randomValue = random.nextInt(totalDuration) + 1;

        int cumulativeDuration = 0;

        for (int i = 0; i < banners.size(); i++) {
            cumulativeDuration += banners.get(i).getDisplay_duration_sec();
            if (randomValue <= cumulativeDuration) {
                // Removing the pick shrinks the list, so repeated calls show each remaining banner
                // once; after the last one is taken, the next call clears the banner.
                currentBanner = banners.remove(i);
                break;
            }
        }

        if (currentBanner != null) {
            currentBannerDuration = currentBanner.getDisplay_duration_sec();
            showBannerInOrder(currentBanner);
            handler.postDelayed(countdownRunnable, 1000);
        } else {
            clearCurrentBanner();
        }
    }


    /**
     * Forwards the banner and its duration to the order fragment, and does nothing while that
     * fragment isn't registered.
     */
    protected void reportBannerShown(DriverAppBannerItem bannerItem, int duration) {
        OrderFragment orderFragment = (OrderFragment) fragmentRegistry.getFragment("order");
        if (orderFragment != null) {
            orderFragment.onBannerUpdated(bannerItem, duration);
        }
    }



    protected void showBannerInOrder(DriverAppBannerItem bannerItem) {
        OrderFragment orderFragment = (OrderFragment) fragmentRegistry.getFragment("order");
        if (orderFragment != null) {
            orderFragment.showBanner(bannerItem);
        }
    }
}
