/*
 * Applies one ViewChange, or updates a ViewTarget given a tri-state flag and listener.
 */
package o;

public interface ViewUpdater {

    void apply(ViewChange change);

    void update(
            ViewTarget target,
            ReflectionCacheBooleanTriState triState,
            DefaultViewUpdatePredicateCompanion.Listener listener);
}
