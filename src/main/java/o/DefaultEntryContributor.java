/*
 * Contributes to an entry registry by adding a new DefaultEntry factory to the builder's entries
 * on each contribute call.
 */
package o;

public final class DefaultEntryContributor implements EntryRegistry.Contributor, EntryMarker, FeatureMarker {
    public final void contribute(EntryRegistry.Builder builder) {
        DefaultEntry.Factory factory = new DefaultEntry.Factory();
        builder.entries.add(factory);
    }
}
