/*
 * Keeps a current value plus a list of earlier ones. Push saves the current value and replaces it,
 * and pop restores the most recently saved one. Reset clears the history back to the initial value
 * and then calls onReset.
 */
package o;

import java.util.ArrayList;
import java.util.List;

public abstract class StateStack<T> implements Store<T> {

    private final T initialValue;
    private final List<T> stack;
    private T current;

    public StateStack(T initialValue) {
        this.initialValue = initialValue;
        stack = new ArrayList<>();
        current = this.initialValue;
    }

    public final T getInitialValue() {
        return this.initialValue;
    }

    @Override
    public final T getCurrent() {
        return current;
    }

    @Override
    public final void push(T t) {
        stack.add(current);
        current = t;
    }

    @Override
    public final void pop() {
        // Popping with no saved value throws IllegalStateException and leaves current as it was.
        if (!(!stack.isEmpty())) {
            throw new IllegalStateException("Check failed.".toString());
        }
        current = stack.remove(stack.size() - 1);
    }

    @Override
    public final void reset() {
        stack.clear();
        current = initialValue;

        onReset();
    }


    protected abstract void onReset();
}
