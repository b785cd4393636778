/*
 * Runs a lookup in the uploader's store for one delivery descriptor as a guarded section and
 * returns whatever the store yields.
 */
package app;

public final class DescriptorCallable implements SyncGuard.GuardedSection {
    private BatchUploader config;
    private DeliveryContext descriptor;

    public DescriptorCallable(BatchUploader config, DeliveryContext descriptor) {
        this.config = config;
        this.descriptor = descriptor;
    }

    @Override
    public final Object execute() {
        // The lookup happens only when the section is executed, not when it is built.
        return this.config.store.lookup(this.descriptor);
    }
}
