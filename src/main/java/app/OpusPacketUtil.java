/*
 * Builds decoder initialization data from a header, and computes a packet's duration in
 * microseconds from its first two bytes.
 */
package app;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public final class OpusPacketUtil {
    public static List<byte[]> buildCodecConfig(byte[] headerData) {
        // Little-endian sample count at bytes 10 and 11, at 48 kHz.
        int preSkipSamples = ((headerData[11] & 0xFF) << 8)
                | (headerData[10] & 0xFF);
        // The long literal keeps the product in 64 bits, so 312 samples gives 312 × 10^9 / 48000 =
        // 6,500,000 ns.
        long preSkipTimeStampNs =
                preSkipSamples * 1_000_000_000L / 48000L;
        long preRollTimeStampNs =
                3840 * 1_000_000_000L / 48000L;
        List<byte[]> initializationData = new ArrayList<>(3);
        initializationData.add(headerData);
        // After the header, both times are added as 8-byte arrays in the platform's native byte
        // order.
        initializationData.add(ByteBuffer.allocate(8)
                .order(ByteOrder.nativeOrder())
                .putLong(preSkipTimeStampNs).array());
        initializationData.add(ByteBuffer.allocate(8)
                .order(ByteOrder.nativeOrder())
                .putLong(preRollTimeStampNs).array());
        return initializationData;
    }

    public static long computeDuration(byte byte1, byte byte2) {
        int byte1AsInt = (int) byte1 & 0xFF;
        int code = (byte1AsInt & 3);
        int packetsCount;
        // The low two bits give the packet count: 0 means one, 1 or 2 mean two, and 3 takes the
        // count from the low six bits of the second byte.
        if (code == 1 || code == 2) {
            packetsCount = 2;
        } else if (code == 3) {
            int byte2AsInt = (int) byte2 & 0xFF;
            packetsCount = byte2AsInt & 63;
        } else {
            packetsCount = 1;
        }
        long durationUs;
        int configurationNumber = (byte1AsInt >> 3);
        // Bits 3–7 select the length per packet. For example, 0x78 gives configuration 15 and code
        // 0, so one packet of 10000 << 1 = 20000 µs.
        durationUs = packetsCount * (configurationNumber >= 16 ? 2500L << (configurationNumber & 3)
                : (configurationNumber >= 12 ? 10000L << (configurationNumber & 1)
                : (configurationNumber & 3) == 3 ? 60000L : 10000L << (configurationNumber & 3)));
        return durationUs;
    }
}
