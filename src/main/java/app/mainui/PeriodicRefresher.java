/*
 * Redraws the visible rows of the order list and the car list once per second while the display
 * preference is on. startRefreshTimer runs a task on its own single-thread scheduler. Each tick
 * reads the visible positions on that thread and posts notifyItemRangeChanged for the range to the
 * main looper. scheduledFuture marks the timer as running: start does nothing while it is set, and
 * stopRefreshTimer clears it and shuts the executor down.
 */
package app.mainui;

import app.ui.order.OrderStatusFragment;

import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;

import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

abstract class PeriodicRefresher extends OrderStatusFragment {

    private ScheduledExecutorService refreshExecutor;

    static void dispatchListRefresh(PeriodicRefresher screen, Handler mainHandler) {
        screen.notifyListItems(mainHandler);
    }

    static void dispatchLayoutRefresh(PeriodicRefresher screen, Handler mainHandler) {
        screen.notifyLayoutItems(mainHandler);
    }

    private void notifyListItems(Handler mainHandler) {
        final int firstVisible = orderLayoutManager.findFirstVisibleItemPosition();
        final int lastVisible = orderLayoutManager.findLastVisibleItemPosition();
        // A -1 from either end means no row is visible, so nothing is posted. Example: first 3 and
        // last 7 give a count of 7 - 3 + 1 = 5 rows.
        if (firstVisible != -1 && lastVisible != -1) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    orderListAdapter.notifyItemRangeChanged(firstVisible, lastVisible - firstVisible + 1);
                }
            });
        }
    }

    private void notifyLayoutItems(Handler mainHandler) {
        final int firstVisible = ((LinearLayoutManager) carsRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        final int lastVisible = carLayoutManager.findLastVisibleItemPosition();
        // Same rule as the order list. The range is captured as final values before posting, so
        // the main thread uses the positions read on this tick.
        if (firstVisible != -1 && lastVisible != -1) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    orderAdapter.notifyItemRangeChanged(firstVisible, lastVisible - firstVisible + 1);
                }
            });
        }
    }

    protected void stopRefreshTimer() {
        if (scheduledFuture != null) {
            // cancel(true) may interrupt a tick in progress. The executor is shut down only when a
            // future was pending.
            scheduledFuture.cancel(true);
            scheduledFuture = null;
            if (refreshExecutor != null) {
                refreshExecutor.shutdown();
                refreshExecutor = null;
            }
        }
    }

    protected void startRefreshTimer() {
        boolean refreshEnabled = DriverPreferenceManager.getInstance().isDisplayOrderDisplay();
        // Requires both the preference and no running timer, so repeated calls do not stack
        // schedulers.
        if (refreshEnabled && scheduledFuture == null) {
            final Handler listHandler = new Handler(Looper.getMainLooper());
            final Handler layoutHandler = new Handler(Looper.getMainLooper());
            // Redraw the visible rows of both lists once per second
            ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
            refreshExecutor = executor;
            // With an initial delay of 0 the first redraw comes at once. Both dispatches run on
            // the scheduler thread, and only the adapter calls are posted to the main thread.
            scheduledFuture = executor.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    dispatchListRefresh(PeriodicRefresher.this, listHandler);
                    dispatchLayoutRefresh(PeriodicRefresher.this, layoutHandler);
                }
            }, 0, 1000, TimeUnit.MILLISECONDS);
        }
    }
}
