/*
 * Batches reload broadcasts that arrive too soon after the last update. Inside the throttle
 * window, a changed document or in-app notification payload is queued and one delayed pass is
 * scheduled; outside it, the payload goes straight to the subclass callbacks. The delayed pass
 * delivers everything queued in one batch, or calls onNotify if nothing was queued, then clears
 * the queues. Both the immediate path and the delayed pass end in markUpdateAsDone, which restarts
 * the window that shouldDelayUpdate tests.
 */
package o;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public abstract class DelayedUpdateReceiver extends ThrottledUpdateReceiver {
    /**
     * Document changes received while throttled, kept in arrival order until onDelayFinished
     * drains them.
     */
    LinkedList<HashMap<String, Object>> receivedDelayedChanges = new LinkedList<>();
    /**
     * Notices received while throttled, grouped by notification name, with each name's payloads in
     * arrival order.
     */
    Map<String, ArrayList<HashMap<String, Object>>> receivedDelayedNoticesData = new HashMap();

    @Override
    public void handleReloadIntent(Intent intent) {
        boolean isDocumentChanged = isDocumentChanged(intent);
        boolean isInAppNotificationFired = isInAppNotificationFired(intent);
        // While throttled, an intent that is neither kind still schedules the delayed pass, and
        // that pass calls onNotify if the queues stay empty.
        if (shouldDelayUpdate()) {
            if (isDocumentChanged) {
                this.receivedDelayedChanges.add(getChangedDocument(intent));
            } else if (isInAppNotificationFired) {
                ArrayList<HashMap<String, Object>> notices = this.receivedDelayedNoticesData.get(getInAppNotificationName(intent));
                if (notices == null) {
                    notices = new ArrayList<>();
                    this.receivedDelayedNoticesData.put(getInAppNotificationName(intent), notices);
                }
                notices.add(getInAppNotificationData(intent));
            }
            // issueUpdateDelay keeps at most one message pending, so a burst yields one
            // onDelayFinished. Returning here skips markUpdateAsDone, so the window stays anchored
            // to the last delivered update.
            issueUpdateDelay();
            return;
        }
        if (isDocumentChanged) {
            onDocumentChanged(Collections.singletonList(getChangedDocument(intent)));
        } else if (isInAppNotificationFired) {
            // Wraps the single payload in the same name-to-list shape as the queued notices, so
            // subclasses get one format on both paths.
            Map notificationMap = new HashMap();
            ArrayList notices = new ArrayList();
            notices.add(getInAppNotificationData(intent));
            notificationMap.put(getInAppNotificationName(intent), notices);
            onNotificationData(Collections.unmodifiableMap(notificationMap));
        } else {
            onNotify();
        }
        markUpdateAsDone();
    }

    @Override
    public void onDelayFinished() {
        boolean hasChanges = !this.receivedDelayedChanges.isEmpty();
        boolean hasNotices = !this.receivedDelayedNoticesData.isEmpty();
        if (hasChanges || hasNotices) {
            if (hasChanges) {
                // Hands out copies because both queues are cleared right after delivery.
                onDocumentChanged(Collections.unmodifiableList(new LinkedList(this.receivedDelayedChanges)));
            }
            if (hasNotices) {
                onNotificationData(Collections.unmodifiableMap(new HashMap(this.receivedDelayedNoticesData)));
            }
        } else {
            onNotify();
        }
        this.receivedDelayedChanges.clear();
        this.receivedDelayedNoticesData.clear();
        markUpdateAsDone();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
    }

    protected abstract void onDocumentChanged(List<HashMap<String, Object>> list);

    protected void onNotificationData(Map<String, ArrayList<HashMap<String, Object>>> notifications) {
    }

    protected abstract void onNotify();
}
