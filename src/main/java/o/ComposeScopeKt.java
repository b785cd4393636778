/*
 * Fetches the composer's current recompose scope, throwing IllegalStateException when there is
 * none, and records it as used before returning it; invalidApplier always throws.
 */
package o;

public final class ComposeScopeKt {
    public static final ListenerSlot currentRecomposeScope(Composer $this$currentRecomposeScope) {
        ListenerSlot scope = $this$currentRecomposeScope.getRecomposeScope();
        if (scope == null) throw new IllegalStateException(("no recompose scope found").toString());
        $this$currentRecomposeScope.recordUsed(scope);
        return scope;
    }

    public static final void invalidApplier() {
        throw new IllegalStateException(("Invalid applier").toString());
    }
}
