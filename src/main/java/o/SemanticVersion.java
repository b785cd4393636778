/*
 * Parses, prints, compares and hashes major.minor.patch versions with an optional pre-release tag;
 * create builds every instance as a SemanticVersionImpl. Comparison, equality and hashing use only
 * the three numbers, so "1.2.0-beta" and "1.2.0" compare as equal.
 */
package o;

import android.text.TextUtils;

import java.math.BigInteger;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class SemanticVersion implements Comparable {
    public static final SemanticVersion V1_0_0 = create(1, 0, 0, "");
    public static final SemanticVersion V1_1_0 = create(1, 1, 0, "");
    public static final SemanticVersion V1_2_0 = create(1, 2, 0, "");
    /**
     * All three numeric parts are required, so "1.2" fails to match; any text after a hyphen
     * becomes the pre-release.
     */
    private static final Pattern VERSION_PATTERN = Pattern.compile("(\\d+)(?:\\.(\\d+))(?:\\.(\\d+))(?:\\-(.+))?");

    abstract int getMinor();

    abstract int getPatch();

    public abstract int getMajor();

    abstract String getPreRelease();

    @Override
    public int compareTo(Object obj) {
        return compareVersion((SemanticVersion) obj);
    }

    /**
     * Returns null for empty input or a string that doesn't match; for example, "2.10.3-rc1" gives
     * 2, 10, 3 and "rc1".
     */
    public static SemanticVersion parse(String str) {
        String str2;
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        Matcher matcher = VERSION_PATTERN.matcher(str);
        if (!matcher.matches()) {
            return null;
        }
        // A part too large for an int makes Integer.parseInt throw NumberFormatException.
        int parseInt = Integer.parseInt(matcher.group(1));
        int parseInt2 = Integer.parseInt(matcher.group(2));
        int parseInt3 = Integer.parseInt(matcher.group(3));
        if (matcher.group(4) != null) {
            str2 = matcher.group(4);
        } else {
            str2 = "";
        }
        return create(parseInt, parseInt2, parseInt3, str2);
    }

    public static SemanticVersion create(int i, int i2, int i3, String str) {
        return new SemanticVersionImpl(i, i2, i3, str);
    }

    SemanticVersion() {
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getMajor());
        sb.append(".");
        sb.append(getMinor());
        sb.append(".");
        sb.append(getPatch());
        StringBuilder sb2 = new StringBuilder(sb.toString());
        // The hyphen and tag are added only for a non-empty pre-release, so create(1, 2, 0, "")
        // prints 1.2.0.
        if (!TextUtils.isEmpty(getPreRelease())) {
            StringBuilder sb3 = new StringBuilder("-");
            sb3.append(getPreRelease());
            sb2.append(sb3.toString());
        }
        return sb2.toString();
    }

    public int compareVersion(SemanticVersion other) {
        return toBigInteger(this).compareTo(toBigInteger(other));
    }

    private static BigInteger toBigInteger(SemanticVersion version) {
        // Each part takes its own 32-bit slot: parsed 1.2.3 becomes 1·2^64 + 2·2^32 + 3, so a
        // higher minor outranks any patch.
        return BigInteger.valueOf((long) version.getMajor()).shiftLeft(32).or(BigInteger.valueOf((long) version.getMinor())).shiftLeft(32).or(BigInteger.valueOf((long) version.getPatch()));
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof SemanticVersion)) {
            return false;
        }
        SemanticVersion other = (SemanticVersion) obj;
        if (!Objects.equals(Integer.valueOf(getMajor()), Integer.valueOf(other.getMajor())) || !Objects.equals(Integer.valueOf(getMinor()), Integer.valueOf(other.getMinor())) || !Objects.equals(Integer.valueOf(getPatch()), Integer.valueOf(other.getPatch()))) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hashes the same three numbers that equals compares, so equal versions get equal hashes.
        return Objects.hash(new Object[]{Integer.valueOf(getMajor()), Integer.valueOf(getMinor()), Integer.valueOf(getPatch())});
    }
}
