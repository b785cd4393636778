/*
 * Adapts a queued decoder to subtitle decoding, with a pool of two input and two output buffers.
 * Each decode call casts the generic buffers to their text types and gives the raw input bytes to
 * the subclass's decodeBytes. It then stores the parsed content in the output buffer together with
 * the input's timestamp and subsample offset. A failure from decodeBytes is returned as a value
 * rather than thrown. Released output buffers put themselves back into the decoder's pool.
 */
package o;

import androidx.media3.decoder.DecoderException;
import androidx.media3.decoder.DecoderInputBuffer;
import androidx.media3.extractor.text.SubtitleDecoderException;

import java.nio.ByteBuffer;

@SuppressWarnings("deprecation")
public abstract class BaseDecoder extends QueuedDecoder implements TimedTextDecoder {

    private final String name;

    public BaseDecoder(String name) {
        // Two input buffers and two output buffers are preallocated for the queue.
        super(new TextInputBuffer[2], new TextOutputBuffer[2]);
        this.name = name;
        setUpBuffers();
    }

    @Override
    public final void setPositionUs(long positionUs) {
    }

    @Override
    public final DecoderInputBuffer createInputBuffer() {
        return new TextInputBuffer();
    }

    @Override
    public final DecodedOutputBuffer createOutputBuffer() {
        return new TextOutputBuffer() {
            @Override
            public final void release() {
                // Return this buffer to the decoder's pool of available output buffers.
                QueuedDecoder decoder = BaseDecoder.this;
                // The pool array and its count are shared with the decoding side, so they are
                // changed only while holding the decoder lock.
                synchronized (decoder.lock) {
                    clear();
                    // Writes at the current count and then increments, so the count always points
                    // at the next free slot.
                    decoder.availableOutputBuffers[decoder.availableOutputBufferCount++] = this;
                    decoder.maybeNotifyDecodeLoop();
                }
            }
        };
    }

    @Override
    public final DecoderException createUnexpectedDecodeException(Throwable error) {
        return new SubtitleDecoderException("Unexpected decode error", error);
    }

    @Override
    public final DecoderException decode(DecoderInputBuffer inputBuffer,
                                         DecodedOutputBuffer outputBuffer,
                                         boolean resetDecoderBeforeDecoding) {
        return decodeInput((TextInputBuffer) inputBuffer, (TextOutputBuffer) outputBuffer, resetDecoderBeforeDecoding);
    }

    private SubtitleDecoderException decodeInput(TextInputBuffer inputBuffer,
                                                 TextOutputBuffer outputBuffer,
                                                 boolean resetDecoderBeforeDecoding) {
        try {
            ByteBuffer bytes = inputBuffer.data;
            ByteBuffer inputData = bytes;
            // decodeBytes receives the buffer's backing array and its limit as the size, so only
            // bytes before the limit are meant to be parsed.
            SubtitleContent subtitle = decodeBytes(bytes.array(), inputData.limit(), resetDecoderBeforeDecoding);
            outputBuffer.setContent(inputBuffer.timeUs, subtitle, inputBuffer.subsampleOffsetUs);
            // Masking with 0x7fffffff clears only the highest bit of the flags and keeps the other
            // 31 bits.
            outputBuffer.flags &= 0x7fffffff;
            return null;
        } catch (SubtitleDecoderException e) {
            // A returned exception reports failure to the caller, while a null return means
            // success.
            return e;
        }
    }

    /**
     * Subclasses parse the first size bytes of data, which may reset their state first when asked,
     * and either return the content or throw.
     */
    protected abstract SubtitleContent decodeBytes(byte[] data, int size, boolean resetDecoderBeforeDecoding) throws SubtitleDecoderException;
}
