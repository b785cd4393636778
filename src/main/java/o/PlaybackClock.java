/*
 * A contract for a playback source that reports its play state, position and duration and accepts
 * an offset and seeks. A listener typed to the clock is told about changes.
 */
package o;

public abstract interface PlaybackClock
{
  public abstract boolean isPlaying();

  public abstract long getPosition();

  public abstract long getDuration();

  public abstract void setOffset(long offset);

  public abstract boolean seekTo(long position);

  public static abstract interface Listener<T extends PlaybackClock>
  {
    public abstract void onChanged(T clock);
  }
}
