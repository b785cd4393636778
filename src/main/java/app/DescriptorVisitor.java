/*
 * Runs as an operation that hands every descriptor from the holder's source to its processor, each
 * with the argument 1, and returns null.
 */
package app;

public final class DescriptorVisitor implements Operations.Operation {
    private ScopeHolder scopeHolder;

    @Override
    public final Object perform() {
        ScopeHolder holder = this.scopeHolder;
        for (SimpleFunctionDescriptor descriptor : holder.descriptorSource.descriptors()) {
            holder.processor.process(descriptor, 1);
        }
        return null;
    }

    public DescriptorVisitor(ScopeHolder scopeHolder) {
        this.scopeHolder = scopeHolder;
    }
}
