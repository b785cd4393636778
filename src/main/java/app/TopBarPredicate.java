/*
 * Declares the visibility and enabled checks applied to a top bar state.
 */
package app;

public interface TopBarPredicate extends LayoutNodeBase {
    boolean isVisible(TopBarState topBarState);

    boolean isEnabled(TopBarState topBarState);
}
