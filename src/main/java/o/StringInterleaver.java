package o;

public final class StringInterleaver {
    /**
     * Alternates characters starting with first; for example, "ace" and "bd" give "abcde".
     */
    static String interleave(String first, String second) {
        int length = first.length() - second.length();
        // first must be the same length as second or exactly one character longer.
        if (length < 0 || length > 1) {
            throw new IllegalArgumentException("Invalid input received");
        }
        StringBuilder sb = new StringBuilder(first.length() + second.length());
        int i = 0;
        while (true) {
            if (i >= first.length()) {
                break;
            }
            sb.append(first.charAt(i));
            if (second.length() > i) {
                sb.append(second.charAt(i));
            }
            i++;
        }
        return sb.toString();
    }
}
