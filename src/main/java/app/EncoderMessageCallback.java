/*
 * Handles every Handler message the same way and ignores its contents. It walks the registry's
 * pending entries, hands each changed entry's snapshot to the registry slot and resets that entry.
 * Entries marked done are skipped.
 */
package app;

import android.os.Handler;
import android.os.Message;

import java.util.Iterator;

public final class EncoderMessageCallback implements Handler.Callback {
    public final TrackingRegistry registry;

    public EncoderMessageCallback(TrackingRegistry encoder) {
        this.registry = encoder;
    }

    @Override
    public final boolean handleMessage(Message message) {
        TrackingRegistry encoder = this.registry;
        for (Iterator iterator = encoder.pendingEntries.iterator(); iterator.hasNext(); ) {
            TrackingRegistry.Entry entry = (TrackingRegistry.Entry) iterator.next();
            TrackingRegistry.Slot slot = encoder.slot;
            // Hand the held snapshot of each changed entry over to the slot and reset the entry
            if (!entry.done && entry.dirty) {
                Snapshot snapshot = entry.holder.getValue();
                entry.holder = new Snapshot.Empty();
                entry.dirty = false;
                slot.update(entry.id, snapshot);
            }
            // Cancellation is checked only after an entry is processed, so the current entry is
            // finished before the loop stops.
            if (encoder.cancellation.isCancelled()) {
                break;
            }
        }
        // Returning true marks the message as handled.
        return true;
    }
}
