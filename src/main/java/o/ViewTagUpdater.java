/*
 * A runnable that stamps each of a fixed set of views with System.nanoTime under one tag id, then
 * clears a second tag id, as set by a TagOperation. An id of -1 skips that step.
 */
package o;

import android.view.View;

public final class ViewTagUpdater implements Runnable {
    public final View[] views;
    public final TagOperation operation;

    @Override
    public final void run() {
        View[] targets = this.views;
        int timestampTagId = operation.timestampTagId;
        if (timestampTagId != -1) {
            for (View view : targets) {
                // Read once per view, so the stamps differ slightly; they only make sense compared
                // with other nanoTime readings.
                long nanoTime = System.nanoTime();
                view.setTag(timestampTagId, nanoTime);
            }
        }

        // Clearing runs after stamping, so if both ids are equal the tag ends up null.
        if (operation.clearTagId != -1) {
            for (View view : targets) {
                view.setTag(operation.clearTagId, null);
            }
        }
    }

    public ViewTagUpdater(TagOperation operation, View[] views) {
        super();
        this.operation = operation;
        this.views = views;
    }
}
