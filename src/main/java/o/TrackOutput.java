/*
 * Declares a sink for extracted media samples. A track declares its format, gets sample bytes
 * either pushed as a ByteScanner or pulled from a SampleReader, then describes each sample with
 * sampleMetadata. The two default methods just forward to appendSampleData and readSampleData.
 * CryptoData is an immutable value holding a sample's encryption settings, compared by content.
 */
package o;

import java.io.IOException;
import java.util.Arrays;

public interface TrackOutput {

    public static final class CryptoData {
        public final int clearBlocks;
        public final int cryptoMode;
        public final byte[] encryptionKey;
        public final int encryptedBlocks;

        public CryptoData(int cryptoMode, byte[] encryptionKey, int encryptedBlocks, int clearBlocks) {
            this.cryptoMode = cryptoMode;
            this.encryptionKey = encryptionKey;
            this.encryptedBlocks = encryptedBlocks;
            this.clearBlocks = clearBlocks;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            CryptoData cryptoData = (CryptoData) obj;
            // The key array is compared by content, so two instances with equal but distinct
            // arrays are equal.
            return this.cryptoMode == cryptoData.cryptoMode && this.encryptedBlocks == cryptoData.encryptedBlocks && this.clearBlocks == cryptoData.clearBlocks && Arrays.equals(this.encryptionKey, cryptoData.encryptionKey);
        }

        @Override
        public int hashCode() {
            // Combines the fields with multiplier 31 in the same order as equals, so equal
            // instances share a hash. For example, mode 1, key hash h, 2 encrypted and 3 clear
            // blocks give ((31+h)*31+2)*31+3.
            return (((((this.cryptoMode * 31) + Arrays.hashCode(this.encryptionKey)) * 31) + this.encryptedBlocks) * 31) + this.clearBlocks;
        }
    }

    /**
     * Forwards unchanged, so implementers need only appendSampleData.
     */
    default void sampleData(ByteScanner data, int length) {
        appendSampleData(data, length);
    }

    void appendSampleData(ByteScanner data, int length);

    void format(TrackFormat format);

    int readSampleData(SampleReader input, int length, boolean allowEndOfInput) throws IOException;

    /**
     * The CryptoData argument carries the sample's encryption settings alongside its timestamp,
     * flags, size and offset.
     */
    void sampleMetadata(long timestamp, int flags, int size, int offset, CryptoData cryptoData);

    /**
     * Forwards unchanged to readSampleData, so its returned count is that method's result.
     */
    default int sampleDataFromReader(SampleReader input, int length, boolean allowEndOfInput) throws IOException {
        return readSampleData(input, length, allowEndOfInput);
    }
}
