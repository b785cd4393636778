/*
 * Notified with a timestamp, renderer id, buffer and MediaFormat for a sample.
 */
package o;

import android.media.MediaFormat;

public interface SampleListener {
    void onSampleFormat(long pts, long rendererId, DescriptorRendererCompanionCOMPACT1 buffer, MediaFormat mediaFormat);
}
