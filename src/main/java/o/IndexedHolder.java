/*
 * A ValueHolder that can also translate an index through mapIndex.
 */
package o;

public interface IndexedHolder<T> extends ValueHolder<T> {
    int mapIndex(int index);
}
