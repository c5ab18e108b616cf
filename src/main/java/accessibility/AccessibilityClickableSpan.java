/*
 * A ClickableSpan that does nothing locally when clicked: it forwards the click to an
 * accessibility node by calling performAction with a stored virtual descendant id and a bundle
 * carrying the stored action id.
 */
package accessibility;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class AccessibilityClickableSpan extends ClickableSpan {
    private final int actionId;
    private final AccessibilityNodeInfoCompat provider;
    private final int virtualDescendantId;

    public AccessibilityClickableSpan(int actionId, AccessibilityNodeInfoCompat provider, int virtualDescendantId) {
        this.actionId = actionId;
        this.provider = provider;
        this.virtualDescendantId = virtualDescendantId;
    }

    @Override
    public void onClick(View widget) {
        Bundle args = new Bundle();
        args.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", actionId);
        // The first argument passed is virtualDescendantId, not actionId; actionId reaches the
        // provider only through the bundle key set just above.
        provider.performAction(virtualDescendantId, args);
    }
}
