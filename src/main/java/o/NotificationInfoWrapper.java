/*
 * Decorates a Helper.Factory: each create call asks the delegate for a Helper with the same
 * configuration and wraps it in a WrappingHelper bound to the stored WrapperContext.
 */
package o;

public final class NotificationInfoWrapper implements Helper.Factory
{
    private final WrapperContext wrapperContext;
    private final Helper.Factory delegate;
    
    public NotificationInfoWrapper(final Helper.Factory delegate, final WrapperContext wrapperContext) {
        this.delegate = delegate;
        this.wrapperContext = wrapperContext;
    }
    
    @Override
    public final Helper create(final Helper.Configuration configuration) {
        return new WrappingHelper(this.delegate.create(configuration), this.wrapperContext);
    }
}
