/*
 * Filter with a fixed answer chosen at construction: accept ignores the option and returns it, and
 * isEnabled reports the same value.
 */
package o;

final class ConstantFilter extends FilterBase {
    private final boolean enabled;

    public ConstantFilter(boolean enabled) {
        super(null);
        this.enabled = enabled;
    }

    @Override // o.FilterBase
    public final boolean accept(Option option) {
        return this.enabled;
    }

    @Override // o.FilterBase
    public final boolean isEnabled() {
        return this.enabled;
    }
}
