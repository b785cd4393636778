package o;

public final class StringInterleaver {
    /**
     * Alternates characters starting with str; for example, "ace" and "bd" give "abcde".
     */
    static String interleave(String str, String str2) {
        int length = str.length() - str2.length();
        // str must be the same length as str2 or exactly one character longer.
        if (length < 0 || length > 1) {
            throw new IllegalArgumentException("Invalid input received");
        }
        StringBuilder sb = new StringBuilder(str.length() + str2.length());
        int i2 = 0;
        while (true) {
            if (i2 >= str.length()) {
                break;
            }
            sb.append(str.charAt(i2));
            if (str2.length() > i2) {
                sb.append(str2.charAt(i2));
            }
            i2++;
        }
        return sb.toString();
    }
}
