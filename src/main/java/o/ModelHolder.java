/*
 * Holds one ItemSequence, created per instance and never reassigned.
 */
package o;

public final class ModelHolder {
    public final ItemSequence itemSequence;

    public ModelHolder() {
        this.itemSequence = new ItemSequence();
    }
}
