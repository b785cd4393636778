/*
 * Maps a byte sequence to one of two separator strings by comparing its contents against fixed
 * constants.
 */
package o;

import java.util.Arrays;

public final class SeparatorResolver {
    static final byte[] SEQ_1 = {0x30, 0x31, 0x35, 0x00};
    static final byte[] SEQ_2 = {0x30, 0x31, 0x30, 0x00};
    static final byte[] SEQ_3 = {0x30, 0x30, 0x39, 0x00};
    static final byte[] SEQ_4 = {0x30, 0x30, 0x35, 0x00};
    static final byte[] SEQ_5 = {0x30, 0x30, 0x31, 0x00};
    static final byte[] SEQ_6 = {0x30, 0x30, 0x31, 0x00};
    static final byte[] SEQ_7 = {0x30, 0x30, 0x32, 0x00};

    // Only SEQ_5 and SEQ_4 map to ':'; every other sequence maps to '!'.
    static String separatorFor(byte[] seq) {
        if (Arrays.equals(seq, SEQ_5)) {
            return ":";
        }
        if (Arrays.equals(seq, SEQ_4)) {
            return ":";
        }
        return "!";
    }
}
