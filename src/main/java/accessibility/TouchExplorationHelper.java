/*
 * Lets callers register and unregister a plain callback as an AccessibilityManager
 * touch-exploration state listener. Each add and each remove wraps the callback in a new listener
 * object. Removal still finds the registered wrapper because the wrapper's equals and hashCode
 * delegate to the wrapped callback.
 */
package accessibility;

import android.view.accessibility.AccessibilityManager;

public abstract class TouchExplorationHelper {

    public interface TouchExplorationCallback {
        void onTouchExplorationStateChanged(boolean isTouchExplorationEnabled);
    }

    private static final class TouchExplorationListener implements AccessibilityManager.TouchExplorationStateChangeListener {
        final TouchExplorationCallback callback;

        TouchExplorationListener(TouchExplorationCallback callback) {
            this.callback = callback;
        }

        /**
         * Two wrappers are equal exactly when their callbacks are equal, which lets
         * removeTouchExplorationListener pass a fresh wrapper; a null callback would throw a
         * NullPointerException here and in hashCode.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof TouchExplorationListener)) return false;

            TouchExplorationListener that = (TouchExplorationListener) o;

            return callback.equals(that.callback);
        }

        @Override
        public int hashCode() {
            return callback.hashCode();
        }

        @Override
        public void onTouchExplorationStateChanged(boolean isTouchExplorationEnabled) {
            callback.onTouchExplorationStateChanged(isTouchExplorationEnabled);
        }
    }

    public static boolean addTouchExplorationListener(AccessibilityManager manager,
                                                      TouchExplorationCallback callback) {
        return manager.addTouchExplorationStateChangeListener(new TouchExplorationListener(callback));
    }

    public static boolean removeTouchExplorationListener(AccessibilityManager manager,
                                                         TouchExplorationCallback callback) {
        // Returns the manager's result; the wrapper created here is never the one that was added,
        // so a match depends on equals rather than identity.
        return manager.removeTouchExplorationStateChangeListener(new TouchExplorationListener(callback));
    }
}
