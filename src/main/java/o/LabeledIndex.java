/*
 * Something that yields an integer index for an IndexSource, and optionally a label, which is null
 * by default.
 */
package o;

public interface LabeledIndex {

    default Object getLabel() {
        return null;
    }

    int getIndex(IndexSource item);
}
