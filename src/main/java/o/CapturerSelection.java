/*
 * Holds a capturer array and selection settings; each setter records its value and returns this
 * object, so calls can be chained.
 */
package o;

public final class CapturerSelection extends SelectionBase {
    final Capturer[] capturers;
    /**
     * Both indices start at -1 until a setter assigns them.
     */
    int firstIndex = -1;
    int secondIndex = -1;
    boolean selectAll = false;

    public CapturerSelection(Capturer... capturers) {
        this.capturers = capturers;
    }

    @Override
    public final SelectionBase setFirstIndex(int index) {
        this.firstIndex = index;
        return this;
    }

    @Override
    public final SelectionBase setSecondIndex(int index) {
        this.secondIndex = index;
        return this;
    }

    @Override
    public final SelectionBase enableSelectAll() {
        this.selectAll = true;
        return this;
    }
}
