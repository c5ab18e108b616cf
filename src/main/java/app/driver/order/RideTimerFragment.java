/*
 * Holds the Handler and Runnable pairs a ride screen uses for timed work: a repeating poll that
 * refreshes order details, a once-a-second counter, two delayed resets of the reject view, and
 * delayed start and finish of an order. The poll and counter runnables repost themselves, so each
 * keeps running until its handler's callbacks are removed, or, for the counter, until the host
 * activity is gone.
 */
package app.driver.order;

import android.os.Handler;

import app.core.ActionType;
import app.core.AppState;
import app.driver.base.BaseDriverFragment;

public abstract class RideTimerFragment extends BaseDriverFragment {
    /**
     * A no-argument Handler binds to the looper of the thread that constructs the fragment, so
     * every posted runnable runs on that thread.
     */
    protected Handler pollHandler = new Handler();
    protected Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            if (AppState.getInstance().getAppData() != null) {
                if (currentOrder != null) {
                    // Refresh is skipped while actionType is ACCEPT or there is no current order,
                    // but the loop keeps ticking.
                    if (actionType != ActionType.ACCEPT) {
                        refreshOrderDetails();
                    }
                }
            }
            // The runnable reposts itself every refreshIntervalMs. Calling startPolling again
            // without stopPolling starts a second chain, which doubles the refresh rate.
            pollHandler.postDelayed(pollRunnable, refreshIntervalMs);
        }
    };


    protected Handler idleHandler = new Handler();
    protected Runnable rejectRunnable = new Runnable() {
        @Override
        public void run() {
            AppState.getInstance().getAppData().setShowRejectView(false);
            // When the account is banned, the mask stays up and the order view is not reset; only
            // the reject-view flag is cleared.
            if (!AppState.getInstance().getAppData().isAccountBan()) {
                setMaskVisible(false, null, null);
                resetOrderView();
            }
        }
    };

    protected Handler timeoutHandler = new Handler();
    protected Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            AppState.getInstance().getAppData().setShowRejectView(false);
            // Unlike rejectRunnable, this also zeroes both click counters before the same
            // ban-dependent reset.
            clickCountA = 0;
            clickCountB = 0;
            if (!AppState.getInstance().getAppData().isAccountBan()) {
                setMaskVisible(false, null, null);
                resetOrderView();
            }
        }
    };
    
    /**
     * Increments the counter once a second and shows it in counterText.
     */
    protected Handler counterHandler = new Handler();
    protected Runnable counterRunnable = new Runnable() {
        @Override
        public void run() {
            if (getHostActivity() != null) {
                counter++;
                getHostActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        timeElapsedTextView.setText(String.valueOf(counter));
                    }
                });
                // The counter reposts only while a host exists, so detaching stops it. The text
                // update goes through runOnUiThread.
                counterHandler.postDelayed(counterRunnable, 1000);
            }
        }
    };

    // ==================== Delayed actions ====================
    protected Handler delayHandler = new Handler();
    protected Handler startHandler = new Handler();
    protected Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            finishOrder();
        }
    };
    protected Runnable startRunnable = new Runnable() {
        @Override
        public void run() {
            startOrder();
        }
    };

    protected void startPolling() {
        pollHandler.postDelayed(pollRunnable, 0);
    }

    protected void scheduleFinish() {
        // finishOrder runs 10000 ms, that is 10 s, later unless delayHandler's callbacks are
        // removed first.
        delayHandler.postDelayed(finishRunnable, 10000);
    }

    protected void stopPolling() {
        pollHandler.removeCallbacksAndMessages(null);
    }

    protected void stopCounter() {
        counterHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void scheduleTimeout(int seconds) {
        // seconds is converted to milliseconds; for example, 30 becomes a 30000 ms delay before
        // resetRunnable runs.
        timeoutHandler.postDelayed(resetRunnable, seconds * 1000);
    }

}
