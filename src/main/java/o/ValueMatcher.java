/*
 * Scores how well three keys and a value set match the configured ones.
 */
package o;

import android.text.TextUtils;

import java.util.Collections;
import java.util.Set;

public final class ValueMatcher {

    String firstKey = "";
    String secondKey = "";
    Set<String> requiredValues = Collections.emptySet();
    String thirdKey = "";
    String fallbackKey = null;

    boolean strict = false;
    boolean exactMatch = false;

    int firstPriority = -1;
    int secondPriority = -1;

    int firstResult = -1;
    int secondResult = -1;
    int thirdResult = -1;
    int fourthResult = -1;
    boolean ignoreCase = false;

    /**
     * Each non-empty configured key must equal its argument, or the score is 0. A matched key adds
     * 1<<30, 2 or 4 (first, second, third), and each required value adds 4. For example, with
     * first and third keys matched and two required values present, the score is 1073741824+4+8 =
     * 1073741836.
     */
    public int matchScore(String key1, String key2, Set<String> values, String key3) {
        if (firstKey.isEmpty() && secondKey.isEmpty() && requiredValues.isEmpty() && thirdKey.isEmpty()) {
            // Nothing to match against: only an empty key2 counts as a match.
            return TextUtils.isEmpty(key2) ? 1 : 0;
        }

        int matchDegree = matchStep(0, firstKey, key1, 1<<30);
        matchDegree = matchStep(matchDegree, secondKey, key2, 1<<1);
        matchDegree = matchStep(matchDegree, thirdKey, key3, 1<<2);

        if (matchDegree != -1 && values.containsAll(requiredValues)) {
            matchDegree += requiredValues.size() << 2;
        } else {
            matchDegree = 0;
        }
        return matchDegree;
    }

    /**
     * Returns -1 only when both results are unset. Otherwise bit 0 reflects firstResult == 1 and
     * bit 1 reflects secondResult == 1, so firstResult 1 with secondResult 0 gives 1.
     */
    public int computeFlags() {
        if (firstResult == -1 && secondResult == -1) {
            return -1;
        }
        return (firstResult == 1 ? 1 : 0)
                | (secondResult == 1 ? 2 : 0);
    }

    private static int matchStep(int matchScore, String match, String value, int base) {
        // An empty configured key adds nothing and never fails. Once a step has failed, -1 passes
        // through unchanged.
        if (match.isEmpty() || matchScore == -1) {
            return matchScore;
        }
        return match.equals(value) ? matchScore + base : -1;
    }

    int firstIndex;
    int secondIndex;

    float weight;

}
