package o;

public class ValueHolder<T> extends ObservableStateBase<T> {
    /**
     * This constructor is private, so instances come only from of(), which always passes
     * isDefaultValue false.
     */
    private ValueHolder(Object initialValue, boolean isDefaultValue) {
        super(initialValue, isDefaultValue);
    }

    /**
     * Creates a ValueHolder with an initial value.
     *
     * @param initialValue The initial value.
     * @param <T> The type of the held value.
     * @return A ValueHolder holding the initial value.
     */
    public static <T> ValueHolder<T> of(T initialValue) {
        return new ValueHolder<>(initialValue, false);
    }

    /**
     * Sets a new value.
     *
     * @param newValue The new value of the ValueHolder.
     */
    public void set(T newValue) {
        super.updateValue(newValue);
    }
}
