/*
 * Factory that wraps the request's source in a new SourceWrapper, ignoring the creation context.
 */
package app;

public final class HintTextColorStrategy implements InstanceFactory {
    @Override
    public final Object create(CreationRequest request, CreationContext context) {
        return new SourceWrapper(request.source);
    }
}
