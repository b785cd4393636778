/*
 * Adds a click action with a custom spoken label to a view's accessibility node, so screen readers
 * announce that label for the click.
 */
package o;

import android.content.Context;
import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

final class AccessibilityActionDelegate extends AccessibilityDelegateCompat {

    private final AccessibilityNodeInfoCompat.AccessibilityActionCompat action;

    public AccessibilityActionDelegate(Context context, int accessibilityActionLabel) {
        // The label string is resolved once here and the same action object is reused for every
        // node initialization.
        action = new AccessibilityNodeInfoCompat.AccessibilityActionCompat(
            AccessibilityNodeInfoCompat.ACTION_CLICK,
            context.getString(accessibilityActionLabel));
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        // The default node info is filled in first, then the labeled click action is added to it.
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.addAction(action);
    }
}
