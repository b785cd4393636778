package o;

/**
 * Callback pair run after a scope is activated and after it is closed.
 */
public interface ScopeLifecycleListener {
    void afterScopeActivated();

    void afterScopeClosed();
}
