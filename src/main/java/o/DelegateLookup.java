package o;

/**
 * Looks up the delegate of a view.
 */
public final class DelegateLookup {
    /**
     * Returns null for a null view or any view that is not a DelegatingView.
     */
    public static ViewDelegate lookup(final ViewNode view) {
        if (view instanceof DelegatingView) {
            return ((DelegatingView) view).getDelegate();
        }
        return null;
    }
}
