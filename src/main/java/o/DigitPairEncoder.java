/*
 * Encodes the symbol at the state's position by appending codewords and moving the position
 * forward. In a run of two or more digits, the first two digits are packed into one codeword.
 * Otherwise a look-ahead picks a mode. Any mode other than 0 appends a latch codeword and records
 * the new encoding without consuming input. In mode 0 the character itself is written, with a
 * shift prefix for values 128 to 255.
 */
package o;

public final class DigitPairEncoder implements SymbolEncoder {

    @Override
    public final void encode(EncodingState state) {
        CharSequence message = state.message;
        int index = state.position;
        int length = message.length();
        if (index < length) {
            char current = message.charAt(index);
            int digitCount = 0;
            // Counts the digits in the run starting at position, stopping at the first non-digit
            // or at the end of the message.
            while (current >= '0' && current <= '9' && index < length) {
                digitCount++;
                if (++index < length) {
                    current = message.charAt(index);
                }
            }
            // Two consecutive digits are packed into a single codeword.
            if (digitCount >= 2) {
                char first = state.message.charAt(state.position);
                char second = state.message.charAt(state.position + 1);
                boolean notDigits = false;
                if (first < '0' || first > '9' || second < '0' || second > '9') {
                    notDigits = true;
                }
                if (notDigits) {
                    StringBuilder stringBuilder = new StringBuilder("not digits: ");
                    stringBuilder.append(first);
                    stringBuilder.append(second);
                    throw new IllegalArgumentException(stringBuilder.toString());
                }
                // A pair is stored as its value plus 130: "47" gives 4*10+7+130 = 177, so pairs
                // fill 130 to 229.
                state.codewords.append((char) ((((first - 48) * 10) + (second - 48)) + 130));
                state.position += 2;
                return;
            }
        }
        int charAt = state.message.charAt(state.position);
        // The look-ahead runs with 0 as the current encoding; a different result only latches to
        // that mode and leaves position unchanged.
        int mode = EncodingModes.lookAhead(state.message, state.position, 0);
        switch (mode) {
            case 0:
                break;
            case 1:
                state.codewords.append('æ');
                state.newEncoding = 1;
                return;
            case 2:
                state.codewords.append('ï');
                state.newEncoding = 2;
                return;
            case 3:
                state.codewords.append('î');
                state.newEncoding = 3;
                return;
            case 4:
                state.codewords.append('ð');
                state.newEncoding = 4;
                return;
            case 5:
                state.codewords.append('ç');
                state.newEncoding = 5;
                return;
            default:
                StringBuilder stringBuilder2 = new StringBuilder("Illegal mode: ");
                stringBuilder2.append(mode);
                throw new IllegalStateException(stringBuilder2.toString());
        }
        // Extended characters are written with a shift codeword first.
        if (charAt >= 128 && charAt <= 255) {
            state.codewords.append('ë');
            // Subtracting 127 maps 128 to 255 onto 1 to 128, so 'é' (233) is written as the shift
            // codeword followed by 106.
            charAt -= 127;
            state.codewords.append((char) charAt);
            state.position++;
            return;
        }
        // Plain characters are stored as their value plus 1, so 'A' (65) becomes 66.
        state.codewords.append((char) (charAt + 1));
        state.position++;
    }
}
