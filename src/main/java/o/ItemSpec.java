/*
 * Immutable value holding an item's index, size and enabled flag, all set once by the constructor.
 */
package o;

public final class ItemSpec extends SpecBase {
    final boolean enabled;
    final int index;
    final int size;

    public ItemSpec(int index, int size, boolean enabled) {
        this.index = index;
        this.size = size;
        this.enabled = enabled;
    }
}
