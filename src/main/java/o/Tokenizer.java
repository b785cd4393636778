/*
 * Splits the bytes of a setOutAnimation, read from position up to limit, into string tokens.
 * nextToken first calls skipIgnorable, which alternates skipWhitespace and skipBlockComment. It
 * then tries readName and otherwise takes one raw byte. Every step moves the shared position
 * forward through setPosition, so each call continues where the previous one stopped. The two
 * patterns parse voice tags and sizes in px, em or %.
 */
package o;

import java.util.regex.Pattern;

/**
 * Reads tokens (names and single symbols) from a byte source, skipping whitespace and block comments.
 */
final class Tokenizer {

    final setOutAnimation state = new setOutAnimation();

    final java.lang.StringBuilder builder = new java.lang.StringBuilder();

    public Tokenizer() {}

    static void skipIgnorable(setOutAnimation source) {
        while (source.limit - source.position > 0) {
            if (skipWhitespace(source)) {
                continue;
            }
            if (skipBlockComment(source)) {
                continue;
            }
            return;
        }
    }

    static String nextToken(setOutAnimation source, java.lang.StringBuilder scratch) {
        skipIgnorable(source);
        // Reached when only whitespace or comments were left; null marks the end of input.
        if (source.limit - source.position == 0) {
            return null;
        }

        String token = readName(source, scratch);
        // An empty name means the current byte is not a name character, for example '{', so that
        // byte becomes a token by itself.
        if (!"".equals(token)) {
            return token;
        }

        // The & 0xff keeps the value in 0–255, so the byte -61 becomes char 195 instead of a
        // sign-extended value.
        return new java.lang.StringBuilder()
                .append((char) (source.data[source.position++] & 0xff))
                .toString();
    }

    private static boolean skipBlockComment(setOutAnimation source) {
        final int begin = source.position;
        final int end = source.limit;
        final byte[] data = source.data;
        if (begin + 2 > end) {
            return false;
        }
        if (data[begin] != '/' || data[begin + 1] != '*') {
            return false;
        }

        for (int i = begin + 2; i + 1 < end; i++) {
            if ((char) data[i] == '*' && (char) data[i + 1] == '/') {
                source.setPosition(source.position + (i + 2) - begin);
                return true;
            }
        }
        // Unterminated comment: skip to the end.
        final int bl = end - source.position;
        source.setPosition(source.position + bl);
        return true;
    }

    /**
     * Clears the caller's builder and collects the longest run of letters, digits, '#', '-', '.'
     * and '_' starting at position, then advances past that run. If the first byte is not one of
     * these, it returns an empty string and position is unchanged.
     */
    static String readName(setOutAnimation source, java.lang.StringBuilder builder) {
        builder.setLength(0);
        int current = source.position;
        final int end = source.limit;
        for (; current < end; current++) {
            char c = (char) source.data[current];
            if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') ||
                    (c >= '0' && c <= '9') || c == '#' || c == '-' ||
                    c == '.' || c == '_') {
                builder.append(c);
            } else {
                break;
            }
        }
        final int pl = current - source.position;
        source.setPosition(source.position + pl);
        return builder.toString();
    }

    private static boolean skipWhitespace(setOutAnimation source) {
        // Only skipIgnorable calls this, and its loop ensures a byte remains before data[position]
        // is read.
        char c = (char) source.data[source.position];
        if (c == '\t' || c == '\n' || c == '\f' || c == '\r' || c == ' ') {
            source.setPosition(source.position + 1);
            return true;
        }
        return false;
    }

    /**
     * Group 1 captures the text between the quotes, so [voice="x"] yields x.
     */
    static final Pattern VOICE_PATTERN = Pattern.compile("\\[voice=\"([^\"]*)\"\\]");

    /**
     * Group 1 is the number and group 2 the unit; "1.5em" gives 1.5 and em, and ".5px" also
     * matches because the digits before the point are optional.
     */
    static final Pattern SIZE_PATTERN = Pattern.compile("^((?:[0-9]*\\.)?[0-9]+)(px|em|%)$");
}
