/*
 * Node subclass holding an optional name, which is null after the no-argument constructor; accept
 * hands this node to visitor.visit.
 */
package o;

public class JavaClassesTrackerDefault
extends Node {
    private String name;

    public JavaClassesTrackerDefault() {
    }

    public JavaClassesTrackerDefault(String name) {
        this.name = name;
    }

    @Override
    public final void accept(Visitor visitor) {
        visitor.visit(this);
    }
}
