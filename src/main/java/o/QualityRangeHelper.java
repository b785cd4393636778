/*
 * Returns the encoder quality range reported by
 * MediaCodecInfo.EncoderCapabilities.getQualityRange.
 */
package o;

import android.media.MediaCodecInfo;
import android.util.Range;

public final class QualityRangeHelper {
    public static Range<Integer> qualityRangeOf(MediaCodecInfo.EncoderCapabilities caps) {
        return caps.getQualityRange();
    }
}
