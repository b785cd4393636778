/*
 * Declares one check of whether a span of a character sequence matches.
 */
package o;

public interface RangeMatcher {
    boolean matchesRange(CharSequence text, int start, int end);
}
