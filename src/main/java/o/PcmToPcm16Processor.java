/*
 * Converts audio in one of five sample layouts into two-byte samples tagged with encoding 2.
 * configure accepts six encodings and throws for any other; input already in encoding 2 gets
 * NOT_SET instead of an output format. queueInput first turns the input byte count into an output
 * byte count, allocates that through newOutputBuffer, then writes two bytes per input sample.
 * Afterwards it marks the whole input as consumed and flips the output for reading. Both switches
 * in queueInput must list the same encodings, or the buffer size and the bytes written stop
 * matching.
 */
package o;

import androidx.media3.common.audio.AudioProcessor;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class PcmToPcm16Processor extends AudioProcessorBase {
    @Override
    public final AudioProcessor.AudioFormat configure(AudioProcessor.AudioFormat inputAudioFormat)
            throws AudioProcessor.UnhandledAudioFormatException {
        int encoding = inputAudioFormat.encoding;
        switch (encoding) {
            case 3:
            case 2:
            case 536870912:
            case 805306368:
            case 4:
            case 268435456:
                // Every other accepted encoding keeps its sample rate and channel count and
                // switches to encoding 2.
                return (encoding != 2)
                        ? new AudioProcessor.AudioFormat(inputAudioFormat.sampleRate, inputAudioFormat.channelCount, 2)
                        : AudioProcessor.AudioFormat.NOT_SET;
            default:
                throw new AudioProcessor.UnhandledAudioFormatException(inputAudioFormat);
        }
    }

    @Override
    public final void queueInput(ByteBuffer inputBuffer) {
        // Prepare the output buffer.
        int position = inputBuffer.position();
        int limit = inputBuffer.limit();
        // This starts as the number of input bytes, and the switch below turns it into the number
        // of output bytes.
        int frameCount = limit - position;

        switch (inputAudioFormat.encoding) {
            case 3:
                // One byte in gives two bytes out, so 100 input bytes need 200 output bytes.
                frameCount <<= 1;
                break;
            case 536870912:
                // Three bytes in give two bytes out, so 300 input bytes need 200 output bytes.
                frameCount = (frameCount / 3) * 2;
                break;
            case 268435456:
                // Two bytes in give two bytes out, so the size is unchanged and only the byte
                // order is swapped.
                break;
            case 805306368:
            case 4:
                // Four bytes in give two bytes out, so 400 input bytes need 200 output bytes.
                frameCount = (frameCount / 2);
                break;
            default:
                throw new IllegalStateException();
        }
        ByteBuffer buffer = newOutputBuffer(frameCount);

        // Write the output buffer.
        switch (inputAudioFormat.encoding) {
            case 3:
                for (int i = position; i < limit; i++) {
                    buffer.put((byte) 0);
                    // The unsigned byte shifted down by 128 becomes the high byte over a zero low
                    // byte, so 0xFF becomes 127 and 0x00 becomes -128.
                    buffer.put((byte) ((inputBuffer.get(i) & 0xFF) - 128));
                }
                break;
            case 536870912:
                for (int i = position; i < limit; i += 3) {
                    // Keeps bytes i+1 and i+2 of each three-byte group and drops byte i.
                    buffer.put(inputBuffer.get(i + 1));
                    buffer.put(inputBuffer.get(i + 2));
                }
                break;
            case 268435456:
                for (int i = position; i < limit; i += 2) {
                    // Swaps each two-byte pair.
                    buffer.put(inputBuffer.get(i + 1));
                    buffer.put(inputBuffer.get(i));
                }
                break;
            case 805306368:
                for (int i = position; i < limit; i += 4) {
                    // Keeps the upper two bytes of each four-byte group.
                    buffer.put(inputBuffer.get(i + 2));
                    buffer.put(inputBuffer.get(i + 3));
                }
                break;
            case 4:
                for (int i = position; i < limit; i += 4) {
                    // Values are clamped to [-1, 1] and scaled by 32767, low byte first, so 0.5f
                    // becomes 16383 and is written as 0xFF then 0x3F.
                    float floatVal = NumberUtils.clamp(inputBuffer.getFloat(i), -1.0f, 1.0f);
                    short shortVal = (short) (floatVal * Short.MAX_VALUE);
                    buffer.put((byte) (shortVal));
                    buffer.put((byte) (shortVal >> 8));
                }
                break;
            default:
                throw new IllegalStateException();
        }
        ((Buffer) inputBuffer).position(inputBuffer.limit());
        ((Buffer) buffer).flip();
    }
}
