/*
 * Merges several incoming DecoderInputBuffer samples into one batch. append copies each sample's
 * data into this buffer, takes native_onBookmarkMouseUpEvent from the first sample and records the
 * last sample's value in timeUs, and returns false when the sample cannot join the batch. The
 * BuiltInFictitiousFunctionClassFactory override resets the count so the buffer can be reused.
 */
package o;

import androidx.media3.decoder.DecoderInputBuffer;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class MergedInputBuffer extends DecoderInputBuffer {
    public int batchSize;
    /**
     * The default allows 32 samples per batch, so the 33rd append returns false.
     */
    public int maxBatchSize = 32;
    public long timeUs;

    public MergedInputBuffer() {
        super(2);
    }

    @Override
    public final void BuiltInFictitiousFunctionClassFactory() {
        super.BuiltInFictitiousFunctionClassFactory();
        this.batchSize = 0;
    }

    /**
     * Throws IllegalArgumentException when the incoming buffer's effectTypeIsVoIP() is true or
     * when its flags carry bit 0x10000000 or bit 4.
     */
    public final boolean append(DecoderInputBuffer decoderInputBuffer) {
        int check;
        boolean decodeOnly = false;
        if (!decoderInputBuffer.effectTypeIsVoIP()) {
            check = 1;
        } else {
            check = 0;
        }
        if (check != 0) {
            if ((decoderInputBuffer.findIgnoreUnknownProperties & 0x10000000) == 0x10000000) {
                check = 1;
            } else {
                check = 0;
            }
            if ((check ^ 1) != 0) {
                if ((decoderInputBuffer.findIgnoreUnknownProperties & 4) == 4) {
                    check = 1;
                } else {
                    check = 0;
                }
                if ((check ^ 1) != 0) {
                    int count = this.batchSize;
                    if (count > 0) {
                        // A sample joins a non-empty batch only if the batch is below maxBatchSize
                        // and the sample's Integer.MIN_VALUE flag bit matches this buffer's.
                        if (count >= this.maxBatchSize || (decoderInputBuffer.findIgnoreUnknownProperties & Integer.MIN_VALUE) != (this.findIgnoreUnknownProperties & Integer.MIN_VALUE)) {
                            return false;
                        }
                        Buffer buffer = decoderInputBuffer.effectTypeIsVoIP;
                        // Caps the merged data at 3072000 bytes: with 3000000 bytes already
                        // written, a 100000-byte sample is refused.
                        if (!(buffer == null || this.effectTypeIsVoIP == null || this.effectTypeIsVoIP.position() + buffer.remaining() <= 3072000)) {
                            return false;
                        }
                    }
                    int previousCount = this.batchSize;
                    this.batchSize = previousCount + 1;
                    // Only the first sample of a batch sets native_onBookmarkMouseUpEvent, and
                    // when that sample's bit 1 is set it replaces the flags with 1.
                    if (previousCount == 0) {
                        this.native_onBookmarkMouseUpEvent = decoderInputBuffer.native_onBookmarkMouseUpEvent;
                        if ((decoderInputBuffer.findIgnoreUnknownProperties & 1) == 1) {
                            this.findIgnoreUnknownProperties = 1;
                        }
                    }
                    // Any sample carrying the Integer.MIN_VALUE bit replaces the flags with that
                    // bit alone.
                    if ((decoderInputBuffer.findIgnoreUnknownProperties & Integer.MIN_VALUE) == Integer.MIN_VALUE) {
                        decodeOnly = true;
                    }
                    if (decodeOnly) {
                        this.findIgnoreUnknownProperties = Integer.MIN_VALUE;
                    }
                    ByteBuffer byteBuffer = decoderInputBuffer.effectTypeIsVoIP;
                    if (byteBuffer != null) {
                        effectTypeIsVoIP(byteBuffer.remaining());
                        this.effectTypeIsVoIP.put(byteBuffer);
                    }
                    this.timeUs = decoderInputBuffer.native_onBookmarkMouseUpEvent;
                    return true;
                }
            }
        }
        throw new IllegalArgumentException();
    }
}
