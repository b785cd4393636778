/*
 * No-op lookup: finds nothing by name, and applying only finishes the writer.
 */
package o;

final class NullLookup extends Lookup {
    @Override
    public final void apply(Profile profile, OutputWriter writer) {
        writer.finish();
    }

    @Override
    public final LookupResult find(String name) {
        return null;
    }
}
