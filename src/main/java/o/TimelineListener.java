/*
 * Declares timeline callbacks for entry changes, resetting, seeking, the current position and
 * computing progress.
 */
package o;

public interface TimelineListener
{
    void onEntryChanged(final TimelineData.Entry entry);

    float getProgress(final long position, final long duration);

    void reset();

    long getPosition();

    void seekTo(final long position);
}
