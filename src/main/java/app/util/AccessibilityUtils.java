/*
 * Blocks accessibility services from acting on a view; the single instance is created on the first
 * getInstance call through the holder class.
 */
package app.util;

import android.os.Bundle;
import android.view.View;

public class AccessibilityUtils {
    public static AccessibilityUtils getInstance() {
        return InstanceHolder.instance;
    }

    private static abstract class InstanceHolder {
        public static final AccessibilityUtils instance = new AccessibilityUtils();
    }

    public void blockAccessibilityActions(View parent) {
        parent.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public boolean performAccessibilityAction(View host, int action, Bundle args) {
                // Returning true without calling super reports every action as handled, so the
                // view's own handling of that action never runs.
                return true;
            }
        });
    }
}
