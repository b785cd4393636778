/*
 * An abstract candidate filter that rejects a candidate when an attribute value matches the
 * pattern stored under that attribute's name. Otherwise it defers to the subclass's default
 * answer.
 */
package o;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

@Deprecated
public abstract class PatternCandidateFilter implements CandidateFilter {
    protected abstract boolean isAllowedByDefault();

    private Map<String, Pattern> patterns = new HashMap();

    @Override
    public final boolean isAllowed(Candidate candidate) {
        for (Map.Entry<String, Pattern> entry : this.patterns.entrySet()) {
            Object value = candidate.attributes.getValues().get(entry.getKey());
            // Missing or null attributes are skipped. matches() needs the whole string to match,
            // so pattern a.c rejects abc but not xabc.
            if (value != null) {
                String valueOf = String.valueOf(value);
                if (entry.getValue().matcher(valueOf).matches()) {
                    return false;
                }
            }
        }
        return isAllowedByDefault();
    }
}
