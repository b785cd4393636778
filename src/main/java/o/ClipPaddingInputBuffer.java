/*
 * Decoder input buffer built with replacement mode 1, adding a public mutable paddingUs field.
 */
package o;

import androidx.media3.decoder.DecoderInputBuffer;

public final class ClipPaddingInputBuffer extends DecoderInputBuffer {
    public long paddingUs;

    public ClipPaddingInputBuffer() {
        super(1);
    }
}
