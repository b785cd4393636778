/*
 * Matches the underscore character by passing '_' to SingleCharMatcher.
 */
package o;

public final class UnderscoreCharMatcher extends SingleCharMatcher {

    public UnderscoreCharMatcher() {
        super('_');
    }
}
