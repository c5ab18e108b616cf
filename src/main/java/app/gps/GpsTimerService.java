/*
 * Adds schedule and cancel helpers for the three handlers inherited from ScheduledGpsService. Each
 * schedule call first clears everything pending on its handler, so calling it again restarts the
 * delay instead of queuing a second run. The load runnable then runs at once (0 ms), the schedule
 * check after 10,000 ms and the session check after 60,000 ms.
 */
package app.gps;

import com.teldevik.service.mainGps.ScheduledGpsService;

public abstract class GpsTimerService extends ScheduledGpsService {

    protected void scheduleImmediateTask() {
        // Passing null removes every callback and message on this handler, not only
        // gpsLoadTimerRunnable.
        loadTimerHandler.removeCallbacksAndMessages(null);
        loadTimerHandler.postDelayed(gpsLoadTimerRunnable, 0);
    }

    protected void scheduleTaskAfter60s() {
        sessionHandler.removeCallbacksAndMessages(null);
        sessionHandler.postDelayed(sessionCheckRunnable, 60 * 1000);
    }

    protected void scheduleTaskAfter10s() {
        scheduleHandler.removeCallbacksAndMessages(null);
        scheduleHandler.postDelayed(scheduleCheckRunnable, 10 * 1000);
    }

    protected void scheduleAllTasks(){
        scheduleImmediateTask();
        scheduleTaskAfter10s();
        scheduleTaskAfter60s();
    }

    protected void cancelImmediateTask() {
        loadTimerHandler.removeCallbacksAndMessages(null);
    }

    protected void cancelTaskAfter60s() {
        sessionHandler.removeCallbacksAndMessages(null);
    }

    protected void cancelTaskAfter10s() {
        scheduleHandler.removeCallbacksAndMessages(null);
    }

    protected void cancelAllTasks(){
        cancelImmediateTask();
        cancelTaskAfter10s();
        cancelTaskAfter60s();
    }

}
