/*
 * Abstract named item handler with a count that starts at 1 and reset restores to 1.
 */
package o;

public abstract class ResettableCounter extends NamedItem implements ItemHandler {
    protected int count = 1;

    protected ResettableCounter(String name) {
        super(name);
    }

    public final void reset() {
        count = 1;
    }
}
