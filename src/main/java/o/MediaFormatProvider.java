/*
 * Builds a MediaFormat on request, which may fail with InvalidConfigException; ERROR_CODE mirrors
 * EncoderConstants.ERROR_CODE.
 */
package o;

import android.media.MediaFormat;

import androidx.camera.video.internal.encoder.InvalidConfigException;

public interface MediaFormatProvider {
    int ERROR_CODE = EncoderConstants.ERROR_CODE;

    MediaFormat createMediaFormat() throws InvalidConfigException;
}
