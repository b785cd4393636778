/*
 * Holds one mutable int, workState, as a public field with no behavior.
 */
package o;

public final class ComponentPredicateExtHolder {

    public int workState;
}
