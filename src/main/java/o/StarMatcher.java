/*
 * A MatcherMatchResultgroups1 fixed to the '*' character by its constructor.
 */
package o;

public final class StarMatcher extends MatcherMatchResultgroups1 {
    public StarMatcher() {
        super('*');
    }
}
