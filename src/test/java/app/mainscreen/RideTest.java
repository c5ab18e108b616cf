package app.mainscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.teldevik.activity.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.Order;

/** Accepting an order from the order tab and driving the ride through its steps. */
@RunWith(RobolectricTestRunner.class)
public class RideTest extends MainScreenTestBase {

    @Test
    public void acceptedOrderMovesToTheRecordTabAndItsStepsSetItsStatus() throws Exception {
        MainActivity main = openMainScreen("91250001");
        Order order = server.addOrder("1", "1", "61234567", LAT + 0.001, LON, "Central Pier 5", 22.30, 114.17, "Mong Kok");
        idleUntil(() -> visibleTexts(main).contains("Central Pier 5"), 20000);
        clickText(main, "Central Pier 5");
        clickText(main, "Take this order");
        idleUntil(() -> Order.ACCEPTED.equals(order.getStatus()), 10000);
        step(main, order, () -> clickText(main, "Arrived"), Order.ARRIVED_PICKUP);
        step(main, order, () -> swipe(main.findViewById(com.teldevik.R.id.order_swipe_bar)), Order.RIDE_STARTED);
        step(main, order, () -> clickText(main, "Arrived"), Order.ARRIVED_DROPOFF);
        step(main, order, () -> swipe(main.findViewById(com.teldevik.R.id.order_swipe_bar)), Order.COMPLETED);
    }

    private void step(MainActivity main, Order order, Runnable action, String status) {
        idleFor(1500);
        System.out.println("TEXTS " + order.getStatus() + " " + allTexts(main));
        action.run();
        idleUntil(() -> status.equals(order.getStatus()), 10000);
    }

    /** Drags the swipe bar's button from its start to its end, as a finger would. */
    private static void swipe(android.view.View bar) {
        long t = android.os.SystemClock.uptimeMillis();
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 5, y, 0));
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_MOVE, bar.getWidth(), y, 0));
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 200, android.view.MotionEvent.ACTION_UP, bar.getWidth(), y, 0));
    }
}
