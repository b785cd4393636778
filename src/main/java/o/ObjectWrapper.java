/*
 * Base for wrappers whose text form is the toString of the value a subclass supplies.
 */
package o;

public abstract class ObjectWrapper {
    protected ObjectWrapper() {}

    protected abstract Object getValue();

    public String toString() {
        return getValue().toString();
    }
}
