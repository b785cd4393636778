/*
 * Stores the resolver, arbiter and handling policy given to the constructor in private fields that
 * have no accessors.
 */
package app;

public final class ResolverHolder {
    private Resolver resolver;

    private Arbiter arbiter;

    public ResolverHolder(Resolver resolver, Arbiter arbiter, HandlingPolicy handling) {
        this.resolver = resolver;
        this.arbiter = arbiter;
        this.handling = handling;
    }

    private HandlingPolicy handling;
}
