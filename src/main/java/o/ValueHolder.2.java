/*
 * A modifier element that exposes both a current value and the ValueState behind it.
 */
package o;

public interface ValueHolder<T> extends Modifier.Element {
    ValueState<T> getState();

    T getValue();
}
