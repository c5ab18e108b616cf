/*
 * Runs an integrity check once: start() submits performCheck to a private single-thread executor,
 * and subclasses end the run by calling finish() or fail(). Both report to the callback, if any,
 * then set finished, cancel the submitted task and shut the executor down, so a second start() on
 * the same instance is rejected by the executor.
 */
package app.integrity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 무결성 검사를 수행하는 클래스의 베이스 클래스
 */
public abstract class IntegrityTask {
    protected Callback callback;
    protected final ExecutorService executor = Executors.newSingleThreadExecutor();
    protected final Handler mainHandler = new Handler(Looper.getMainLooper());
    protected WeakReference<Context> contextRef;
    /**
     * Subclasses check this before each step, so once it is true later network callbacks return
     * without acting.
     */
    protected boolean finished;
    private Future pendingTask;

    protected abstract void performCheck();

    protected void finish() {
        if (callback != null) {
            callback.onComplete();
        }
        finished = true;
        if (pendingTask != null) {
            pendingTask.cancel(true);
        }
        executor.shutdown();
    }

    protected void fail(String errorMessage) {
        if (callback != null) {
            callback.onError(errorMessage);
        }
        finished = true;
        if (pendingTask != null) {
            pendingTask.cancel(true);
        }
        executor.shutdown();
    }

    protected void start() {
        pendingTask = executor.submit(this::performCheck);
    }

    /**
     * 무결성 검사 콜백
     */
    public interface Callback {
        /**
         * 에러
         */
        void onError(String error);

        /**
         * 완료
         */
        void onComplete();
    }

}
