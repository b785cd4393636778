package o;

/**
 * Turns input chars into values from 0 to 39 and packs each group of three values into two output
 * chars, all in the shared state.
 */
public class BaseEncoder implements Encoder {

    /**
     * Encodes as many characters as possible from input string.
     * @param encoderState shared state used by encoder.
     */
    @Override
    public void encode(EncodeState encoderState) {

        // working StringBuilder
        StringBuilder buf = new StringBuilder();

        // Loop over input
        while (encoderState.index < encoderState.input.length() - encoderState.padding) {

            // get the next raw char
            char c = encoderState.input.charAt(encoderState.index);
            // The index moves before the end test below, so that test knows whether this was the
            // last char before the padding.
            encoderState.index++;

            // write the char as either one or two new chars
            int count = encodeChar(c, buf);

            // check with output
            int needed = encoderState.output.length() + ((buf.length() / 3) * 2);
            // Each complete group of three values becomes two output chars. For example, seven
            // buffered values make two groups, which adds four chars to the output length.
            encoderState.ensureCapacity(needed);

            // capacity left once the complete groups are written
            int available = encoderState.limit.value - needed;

            // check for last char
            if (encoderState.index >= encoderState.input.length() - encoderState.padding) {
                StringBuilder bufEnd = new StringBuilder();
                // two values left over: backtrack unless exactly two codewords remain
                if (buf.length() % 3 == 2 && (available < 2 || available > 2)) {
                    count = backtrack(encoderState, buf, bufEnd, count);
                }
                // one value left over: backtrack until it can be finished
                while (buf.length() % 3 == 1 && (count <= 3 && available != 1 || count > 3)) {
                    count = backtrack(encoderState, buf, bufEnd, count);
                }

                break;
            }

            // only look ahead at a complete group boundary
            if (buf.length() % 3 != 0) {
                // A partial group can't be split across runs, so the boundary search only runs
                // when the buffer holds whole groups.
                continue;
            }
            // A result equal to sentinel() means no boundary was found. Any other result ends this
            // run and is stored for the caller.
            int boundary = BoundaryFinder.findSafeBoundary(encoderState.input, encoderState.index, sentinel());
            if (boundary != sentinel()) {
                encoderState.nextPosition = boundary;
                break;
            }
        }

        // This runs whether the loop stopped at the end of the input or at a boundary.
        flushRemaining(encoderState, buf);
    }

    /*
     * Removes the values of the last char from the buffer and re-encodes it into bufEnd.
     */
    private int backtrack(EncodeState state, StringBuilder buf, StringBuilder bufEnd, int count) {
        // backtrack unprocessed output
        buf.delete(buf.length() - count, buf.length());
        // Stepping back makes the removed char the current one again, so it can be re-encoded.
        state.index--;
        // re-encode last char
        int tmp = encodeChar(state.input.charAt(state.index), bufEnd);

        state.limit = null;

        return tmp;
    }

    /*
     * Encodes the first three buffered values as two chars of output.
     *
     * Removes the encoded values from the passed buffer.
     */
    static void encodeTriple(EncodeState state, StringBuilder buf) {
        // Three values from 0 to 39 combine into one number. For example, 3,3,3 gives
        // 3*1600+3*40+3+1 = 4924. The largest, 39,39,39, gives 64000, which still fits in 16 bits.
        int value = buf.charAt(0) * 1600 + buf.charAt(1) * 40 + buf.charAt(2) + 1;
        // This splits the number into a high and a low byte, so 4924 becomes 19 and 60.
        char[] tmp = {(char) (value / 256), (char) (value % 256)};
        String s = new String(tmp);
        state.output.append(s);

        // Only the three consumed values are removed, and later values shift to the front.
        buf.delete(0, 3);
    }

    /*
     Flushes remaining characters.
     */
    void flushRemaining(EncodeState encoderState, StringBuilder buf) {
        int groupCount = buf.length() / 3;
        int groupRest = buf.length() % 3;

        // check with output
        int needed = encoderState.output.length() + (groupCount * 2);
        encoderState.ensureCapacity(needed);
        int available = encoderState.limit.value - needed;

        if (groupRest == 2) {
            // A zero fills the missing third slot so the last two values still form a complete
            // group.
            buf.append('\0');

            while (buf.length() >= 3) {
                encodeTriple(encoderState, buf);
            }

            if (encoderState.index < encoderState.input.length() - encoderState.padding) {
                encoderState.output.append('\u00fe');
            }
        } else if (available == 1 && groupRest == 1) {
            // With exactly one slot left, the single leftover value is not written. The index
            // steps back so its char is read again on a later run.
            while (buf.length() >= 3) {
                encodeTriple(encoderState, buf);
            }

            if (encoderState.index < encoderState.input.length() - encoderState.padding) {
                encoderState.output.append('\u00fe');
            }

            // backtrack extra char
            encoderState.index--;
        } else if (groupRest == 0) {
            while (buf.length() >= 3) {
                encodeTriple(encoderState, buf);
            }

            if (available > 0 || encoderState.index < encoderState.input.length() - encoderState.padding) {
                encoderState.output.append('\u00fe');
            }
        } else {
            // A single leftover value with anything other than one slot available ends in this
            // exception.
            throw new IllegalStateException(
                    "Unexpected case. Please report!");
        }

        // This always resets to 0 after a flush.
        encoderState.nextPosition = 0;
    }

    /**
     * Encodes character into output as chars.
     * Depending of the character value one or two chars are added to output string.
     * @param c char to encode.
     * @return count of added characters to output string.
     */
    int encodeChar(char c, StringBuilder output) {
        String sub = null;
        // A space takes one slot, with value 3.
        if (c == ' ') {
            output.append(c = 3);

            return 1;
        }

        // Digits map to 4..13 and uppercase letters to 14..39, so each fits in one slot.
        if (c >= '0' && c <= '9') {
            sub = String.valueOf((char) (c - 44));
        } else if (c >= 'A' && c <= 'Z') {
            sub = String.valueOf((char) (c - 51));
        } else if (c >= 0 && c <= 31) {
            // Chars from 0 to 31 take two slots: a 0, then the char itself.
            sub = String.valueOf((char) (0)) + String.valueOf(c);
            output.append(sub);

            return 2;
        } else if (c >= 33 && c <= 47) {
            // '!' through '/' become a 1 followed by 0..14.
            sub = String.valueOf((char) (1)) + (char) (c - 33);
            output.append(sub);

            return 2;
        } else if (c >= 58 && c <= 64) {
            // ':' through '@' continue the same set at 15..21.
            sub = String.valueOf((char) (1)) + (char) (15 + (c = (char) (c - 58)));
            output.append(sub);

            return 2;
        } else if (c >= 91 && c <= 95) {
            // '[' through '_' continue it at 22..26.
            sub = String.valueOf((char) (1)) + (char) (c - 69);
            output.append(sub);

            return 2;
        } else if (c >= 96 && c <= 127) {
            // '`' through 127 become a 2 followed by 0..31.
            sub = String.valueOf((char)(2)) + (char) (c - 96);
            output.append(sub);

            return 2;
        } else if (c >= 128) {
            // Each char of 128 or more adds the pair 1,30 and then encodes c-128 again. For
            // example, 160 becomes 1,30,3 and returns 3.
            output.append(String.valueOf((char) (1)));
            output.append(String.valueOf((char) (30)));

            return encodeChar((char) (c - 128), output) + 2;
        } else {
            throw new IllegalArgumentException("Illegal character: " + c);
        }

        output.append(sub);

        return 1;
    }

    /**
     * This is the value findSafeBoundary results are compared against to mean no boundary.
     */
    public int sentinel() {
        return 1;
    }
}
