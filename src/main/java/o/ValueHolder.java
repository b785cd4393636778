/*
 * Abstract single-value holder; create wraps an object in SimpleValueHolder.
 */
package o;

public abstract class ValueHolder {
    public static ValueHolder create(Object obj) {
        return new SimpleValueHolder(obj);
    }
    public abstract Object getValue();
}
