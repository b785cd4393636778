/*
 * Holds five StateHolder instances from StateFactory; initial starts from an Integer 0, and the
 * other four share one boxed Float 0.0f.
 */
package o;

public final class FloatStateGroup {
    final StateHolder initial = StateFactory.create(0);
    public final StateHolder first;
    public final StateHolder second;
    public final StateHolder third;
    public final StateHolder fourth;

    public FloatStateGroup() {
        Float zero = 0.0f;
        first = StateFactory.create(zero);
        second = StateFactory.create(zero);
        third = StateFactory.create(zero);
        fourth = StateFactory.create(zero);
    }
}
