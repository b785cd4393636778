/*
 * Extends an offset source with an int index alongside a long offset.
 */
package o;

public interface IndexedOffsetSource extends OffsetSource {
    int getIndex();

    long getOffset();
}
