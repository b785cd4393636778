/*
 * Reports a count fixed at the length of the shared lookup table's entries.
 */
package o;

public abstract class ArrayCountProvider extends CountProvider {
    @Override
    public final int count() {
        return LookupTables.ENTRIES.length;
    }
}
