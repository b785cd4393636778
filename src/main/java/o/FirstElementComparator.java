/*
 * Orders int arrays ascending by their first element; the stored detector is not read by compare.
 */
package o;

import java.util.Comparator;

final class FirstElementComparator implements Comparator<int[]> {
    final LayoutChangeDetector detector;

    FirstElementComparator(LayoutChangeDetector detector) {
        this.detector = detector;
    }

    @Override
    public final int compare(int[] first, int[] second) {
        // Negative when first[0] is smaller, e.g. {2} against {5} gives -3.
        return first[0] - second[0];
    }
}
