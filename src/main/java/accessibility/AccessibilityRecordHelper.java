/*
 * Static pass-throughs that set the maximum horizontal and vertical scroll and the source view
 * with virtual descendant id on an AccessibilityRecord, so callers can set them without calling
 * the record directly.
 */
package accessibility;

import android.view.View;
import android.view.accessibility.AccessibilityRecord;

public abstract class AccessibilityRecordHelper {

    public static void setMaxScrollX(AccessibilityRecord accessibilityRecord, int scrollX) {
        accessibilityRecord.setMaxScrollX(scrollX);
    }

    public static void setMaxScrollY(AccessibilityRecord accessibilityRecord, int scrollY) {
        accessibilityRecord.setMaxScrollY(scrollY);
    }

    public static void setSource(AccessibilityRecord accessibilityRecord, View view,
                                 int virtualDescendantId) {
        accessibilityRecord.setSource(view, virtualDescendantId);
    }
}
