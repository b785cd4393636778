/*
 * Header-sniffing helpers that test whether a ByteSource holds fixed byte patterns at fixed
 * offsets, returning false on any mismatch. Any exception from the source, including checked ones,
 * is rethrown unchanged through sneakyThrow.
 */
package app;

import okio.ByteString;

public final class ReferredTypeChecks {
    private static final ByteString BYTES_A = ByteString.Companion.native_onBookmarkMouseUpEvent("");
    private static final ByteString BYTES_B = ByteString.Companion.native_onBookmarkMouseUpEvent("");
    private static final ByteString BYTES_C = ByteString.Companion.native_onBookmarkMouseUpEvent("");
    private static final ByteString BYTES_D = ByteString.Companion.native_onBookmarkMouseUpEvent("");
    private static final ByteString BYTES_E = ByteString.Companion.native_onBookmarkMouseUpEvent("");
    private static final ByteString BYTES_F = ByteString.Companion.native_onBookmarkMouseUpEvent("");
    private static final ByteString BYTES_G = ByteString.Companion.native_onBookmarkMouseUpEvent("");
    private static final ByteString BYTES_H = ByteString.Companion.native_onBookmarkMouseUpEvent("");
    private static final ByteString BYTES_I = ByteString.Companion.native_onBookmarkMouseUpEvent("");

    public static final boolean hasTypeOne(ByteSource source) {
        try {
            // Either of two patterns at offset 0 is accepted, and BYTES_B is tried first.
            if (source.rangeEquals(0L, BYTES_B)) {
                return true;
            }
            return source.rangeEquals(0L, BYTES_A);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static final boolean hasTypeTwo(ByteSource source) {
        try {
            // All five conditions must hold: patterns at offsets 0, 8 and 12, at least 17 bytes
            // available so index 16 can be read, and bit value 2 set in that byte. For example,
            // 0x03 & 2 is 2 and passes, while 0x01 & 2 is 0 and fails.
            if (!source.rangeEquals(0L, BYTES_C) || !source.rangeEquals(8L, BYTES_D) || !source.rangeEquals(12L, BYTES_E) || !source.request(17L) || (source.buffer().getByte(16L) & ((byte) 2)) <= 0) {
                return false;
            }
            return true;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static final boolean hasTypeThree(ByteSource source) {
        try {
            // A fixed pattern must sit at offset 4, and then any one of three alternatives must
            // match at offset 8.
            if (source.rangeEquals(4L, BYTES_F)) {
                return source.rangeEquals(8L, BYTES_G) || source.rangeEquals(8L, BYTES_H) || source.rangeEquals(8L, BYTES_I);
            }
            return false;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any exception from the source unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
