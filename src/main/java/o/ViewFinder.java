/*
 * Picks child views by comparing each child's left and bottom edges with the parent's top and
 * right edges, all read through a ViewAccessor. Both lookups load these four values into one
 * reused Bounds, set its flags and call matches; findMatchingView scans a range with a preferred
 * and a fallback condition, while matchesView tests one view against a fixed condition.
 */
package o;

import android.view.View;

public class ViewFinder {

    /**
     * Shared by both lookups; each one rewrites all four edges and resets flags before calling
     * matches.
     */
    private Bounds bounds = new Bounds();
    final ViewAccessor callbacks;

    public interface ViewAccessor {
        View getChildAt(int i);

        int getParentRight();

        int getParentTop();

        int getViewBottom(View view);

        int getViewLeft(View view);
    }

    static final class Bounds {
        int flags = 0;
        int top = 0;
        int bottom = 0;
        int left = 0;
        int right = 0;

        Bounds() {
        }

        // Each 3-bit group of flags accepts a comparison result: greater (1), equal (2) or less (4).
        final boolean matches() {
            int flags = this.flags;
            int bottomVsRight = 4;
            int leftVsTop = this.left > this.top ? 1 : this.left == this.top ? 2 : 4;
            // Masks 7, 112, 1792 and 28672 select the groups at shifts 0, 4, 8 and 12. A group
            // with no bits set adds no constraint, and a set group passes only if the bit for the
            // actual comparison is set, so flags 1 alone require left > top.
            if ((flags & 7) != 0 && (flags & leftVsTop) == 0) {
                return false;
            }
            int leftVsRight = this.left > this.right ? 1 : this.left == this.right ? 2 : 4;
            if ((flags & 112) != 0 && (flags & (leftVsRight << 4)) == 0) {
                return false;
            }
            int bottomVsTop = this.bottom > this.top ? 1 : this.bottom == this.top ? 2 : 4;
            if ((flags & 1792) != 0 && (flags & (bottomVsTop << 8)) == 0) {
                return false;
            }
            if (this.bottom > this.right) {
                bottomVsRight = 1;
            } else if (this.bottom == this.right) {
                bottomVsRight = 2;
            }
            return (flags & 28672) == 0 || (flags & (bottomVsRight << 12)) != 0;
        }
    }

    public ViewFinder(ViewAccessor viewAccessor) {
        this.callbacks = viewAccessor;
    }

    public final View findMatchingView(int fromIndex, int toIndex, int preferredFlags, int acceptableFlags) {
        int parentTop = this.callbacks.getParentTop();
        int parentRight = this.callbacks.getParentRight();
        // fromIndex is inclusive and toIndex exclusive in either direction; equal indices skip the
        // loop and return null.
        int step = toIndex > fromIndex ? 1 : -1;
        View view = null;
        for (int index = fromIndex; index != toIndex; index += step) {
            View child = this.callbacks.getChildAt(index);
            int viewLeft = this.callbacks.getViewLeft(child);
            int viewBottom = this.callbacks.getViewBottom(child);
            Bounds bounds = this.bounds;
            bounds.top = parentTop;
            bounds.right = parentRight;
            bounds.left = viewLeft;
            bounds.bottom = viewBottom;
            if (preferredFlags != 0) {
                bounds.flags = 0;
                bounds.flags |= preferredFlags;
                // A preferred match ends the scan at once.
                if (bounds.matches()) {
                    return child;
                }
            }
            if (acceptableFlags != 0) {
                bounds.flags = 0;
                bounds.flags |= acceptableFlags;
                if (bounds.matches()) {
                    // The fallback is overwritten on each acceptable child, so the last one in
                    // scan order is returned when no preferred child exists.
                    view = child;
                }
            }
        }
        return view;
    }

    public final boolean matchesView(View view) {
        Bounds bounds = this.bounds;
        int parentTop = this.callbacks.getParentTop();
        int parentRight = this.callbacks.getParentRight();
        int viewLeft = this.callbacks.getViewLeft(view);
        int viewBottom = this.callbacks.getViewBottom(view);
        bounds.top = parentTop;
        bounds.right = parentRight;
        bounds.left = viewLeft;
        bounds.bottom = viewBottom;
        this.bounds.flags = 0;
        // 24579 sets bits 0 and 1 (left greater than or equal to top) and bits 13 and 14 (bottom
        // equal to or less than right), so this accepts left >= parentTop and bottom <=
        // parentRight.
        this.bounds.flags |= 24579;
        return this.bounds.matches();
    }
}
