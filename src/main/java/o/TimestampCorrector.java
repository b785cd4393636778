package o;

import android.media.MediaCodec;
import android.os.SystemClock;

import java.util.concurrent.atomic.AtomicBoolean;

import static java.util.concurrent.TimeUnit.MILLISECONDS;

public class TimestampCorrector {
  private AtomicBoolean useRealTime = null;

  public void correctTimestamp(MediaCodec.BufferInfo info) {
    if (useRealTime == null) {
      // The time base has not been detected yet.

      if (info.size <= 0 || info.presentationTimeUs <= 0) {
        // Empty buffer or no timestamp, skip for now.
        return;
      }

      if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
        // Codec config buffer, skip for now.
        return;
      }

      long uptime = MILLISECONDS.toMicros(SystemClock.uptimeMillis());
      long realtime = MILLISECONDS.toMicros(SystemClock.elapsedRealtime());
      // The time base is chosen by whichever clock the first usable timestamp is nearer to. For
      // example, 5,000,000 µs against uptime 4,990,000 and realtime 9,000,000 picks uptime.
      boolean shouldUseRealTime = Math.abs(info.presentationTimeUs - realtime) < Math.abs(info.presentationTimeUs - uptime);

      if (shouldUseRealTime) {
        DebugLog.log("CorrectVideoTimeByTimebase", "Detected video buffer timestamp is close to real time.");
      }
      // Once set, the choice is kept for every later buffer.
      useRealTime = new AtomicBoolean(shouldUseRealTime);
    }
    if (useRealTime.get()) {
      // Shift the timestamp from the elapsed real time base to the uptime base.
      info.presentationTimeUs -= MILLISECONDS.toMicros(SystemClock.elapsedRealtime() - SystemClock.uptimeMillis());
    }
  }
}
