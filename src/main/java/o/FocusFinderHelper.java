/*
 * Geometry helpers for moving focus between rectangles in four directions. A comparator sorts
 * views into reading order using bounds from a caller-supplied RectProvider. Static methods test
 * whether a rect lies in a direction and whether one candidate beats another, and they measure
 * gaps, edge deltas and off-axis center distances. Each directional method throws
 * IllegalArgumentException for any value other than FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT or
 * FOCUS_RIGHT.
 */
package o;

import static android.view.View.FOCUS_DOWN;
import static android.view.View.FOCUS_LEFT;
import static android.view.View.FOCUS_RIGHT;
import static android.view.View.FOCUS_UP;

import android.graphics.Rect;

import java.util.Comparator;

final class FocusFinderHelper {

    /**
     * Gives a container of views to callers as a count plus access by index.
     */
    public interface ItemAccessor<T, V> {
        int size(T container);
        V get(T container, int index);
    }

    /**
     * Fills in a rect that the caller supplies, so no rect is allocated for each lookup.
     */
    public interface RectProvider<V> {
        void fillRect(V view, Rect rect);
    }

    /**
     * A comparator by rect position to sort views in the reading order (that is from top-to-bottom,
     * left-to-right for LTR locales and right-to-left for RTL ones).
     */
    static final class RectPositionComparator<V> implements Comparator<V> {
        /**
         * Both scratch rects are reused on every compare, so one comparator instance must not be
         * used by two threads at once.
         */
        private final Rect tempRect1 = new Rect();
        private final Rect tempRect2 = new Rect();
        private final boolean isRtl;
        private final RectProvider<V> rectProvider;

        RectPositionComparator(boolean isRtl, RectProvider<V> rectProvider) {
            this.isRtl = isRtl;
            this.rectProvider = rectProvider;
        }

        @Override
        public final int compare(V first, V second) {
            Rect firstRect = tempRect1;
            Rect secondRect = tempRect2;
            rectProvider.fillRect(first, firstRect);
            rectProvider.fillRect(second, secondRect);

            // Keys are checked in this order: top, then left (reversed under RTL), then bottom,
            // then right (reversed). For example, with equal tops and lefts of 10 and 20, LTR
            // returns -1 and RTL returns 1, so the rightmost view comes first.
            if (firstRect.top < secondRect.top) {
                return -1;
            }
            if (firstRect.top > secondRect.top) {
                return 1;
            }
            if (firstRect.left < secondRect.left) {
                return isRtl ? 1 : -1;
            }
            if (firstRect.left > secondRect.left) {
                return isRtl ? -1 : 1;
            }
            if (firstRect.bottom < secondRect.bottom) {
                return -1;
            }
            if (firstRect.bottom > secondRect.bottom) {
                return 1;
            }
            if (firstRect.right < secondRect.right) {
                return isRtl ? 1 : -1;
            }
            if (firstRect.right > secondRect.right) {
                return isRtl ? -1 : 1;
            }
            return 0;
        }
    }

    // Whether rect1 beats rect2 as the next focus target from focusedRect in the given direction.
    static boolean isBetterCandidate(int direction, Rect focusedRect, Rect rect1, Rect rect2) {
        // "Overlapping" means sharing the span across the direction of travel: the vertical ranges
        // for left and right, the horizontal ranges for up and down. Touching edges count.
        boolean candidate1InFront = isOverlapping(direction, focusedRect, rect1);
        boolean candidate2InFront = isOverlapping(direction, focusedRect, rect2);
        // rect1 can win only if it overlaps this span and rect2 does not.
        if (candidate2InFront || !candidate1InFront) {
            return false;
        }
        // If rect2 lies fully past the focused edge, a horizontal move always prefers rect1. A
        // vertical move prefers rect1 only if its gap is under rect2's far-edge delta, with that
        // delta at least 1. Example for FOCUS_DOWN: focused bottom is 100 and rect1 top is 130, so
        // the gap is 30. rect2 has bottom 150, so its delta is 50, and since 30 < 50 rect1 wins.
        if (isFullyBeyond(direction, focusedRect, rect2)) {
            if (direction == FOCUS_LEFT || direction == FOCUS_RIGHT) {
                return true;
            }
            int distance = Math.max(0, getGapInDirection(direction, focusedRect, rect1));
            return (distance < Math.max(1, getEdgeDelta(direction, focusedRect, rect2)));
        }
        // When rect2 is not fully beyond, the overlapping rect1 wins outright.
        return true;
    }

    static boolean isInDirection(Rect source, Rect dest, int direction) {
        switch (direction) {
            case FOCUS_UP:
                // Example: source spans 100 to 200 and dest spans 50 to 150. Then 200 > 150 and
                // 100 > 50, so dest is up. A dest starting at 100 fails because its top is not
                // strictly above the source's top.
                return (source.bottom > dest.bottom || source.top >= dest.bottom)
                        && source.top > dest.top;
            case FOCUS_DOWN:
                return (source.top < dest.top || source.bottom <= dest.top)
                        && source.bottom < dest.bottom;
            case FOCUS_LEFT:
                return (source.right > dest.right || source.left >= dest.right)
                        && source.left > dest.left;
            case FOCUS_RIGHT:
                return (source.left < dest.left || source.right <= dest.left)
                        && source.right < dest.right;
        }
        throw new IllegalArgumentException("direction must be one of "
                + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
    }

    private static boolean isOverlapping(int direction, Rect focusedRect, Rect otherRect) {
        switch (direction) {
            case FOCUS_LEFT:
            case FOCUS_RIGHT:
                return otherRect.bottom >= focusedRect.top && otherRect.top <= focusedRect.bottom;
            case FOCUS_UP:
            case FOCUS_DOWN:
                return otherRect.right >= focusedRect.left && otherRect.left <= focusedRect.right;
        }
        throw new IllegalArgumentException("direction must be one of "
                + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
    }

    /**
     * Touching counts as beyond, because the comparisons are >= and <=.
     */
    private static boolean isFullyBeyond(int direction, Rect focusedRect, Rect otherRect) {
        switch (direction) {
            case FOCUS_LEFT:
                return focusedRect.left >= otherRect.right;
            case FOCUS_RIGHT:
                return focusedRect.right <= otherRect.left;
            case FOCUS_UP:
                return focusedRect.top >= otherRect.bottom;
            case FOCUS_DOWN:
                return focusedRect.bottom <= otherRect.top;
        }
        throw new IllegalArgumentException("direction must be one of "
                + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
    }

    /**
     * Positive when otherRect is past the focused edge and negative when they overlap;
     * isBetterCandidate clamps it at 0.
     */
    static int getGapInDirection(int direction, Rect focusedRect, Rect otherRect) {
        switch (direction) {
            case FOCUS_LEFT:
                return focusedRect.left - otherRect.right;
            case FOCUS_RIGHT:
                return otherRect.left - focusedRect.right;
            case FOCUS_UP:
                return focusedRect.top - otherRect.bottom;
            case FOCUS_DOWN:
                return otherRect.top - focusedRect.bottom;
        }
        throw new IllegalArgumentException("direction must be one of "
                + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
    }

    /**
     * Measures to the far edge of otherRect. Example for FOCUS_RIGHT: focused right is 100 and
     * other right is 180, giving 80.
     */
    private static int getEdgeDelta(int direction, Rect focusedRect, Rect otherRect) {
        switch (direction) {
            case FOCUS_LEFT:
                return focusedRect.left - otherRect.left;
            case FOCUS_RIGHT:
                return otherRect.right - focusedRect.right;
            case FOCUS_UP:
                return focusedRect.top - otherRect.top;
            case FOCUS_DOWN:
                return otherRect.bottom - focusedRect.bottom;
        }
        throw new IllegalArgumentException("direction must be one of "
                + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
    }

    /**
     * Centers use integer division, which truncates. Example for FOCUS_LEFT: top 0 with height 50
     * gives center 25, and top 40 with height 21 gives center 50, so the distance is 25.
     */
    static int getOrthogonalCenterDistance(int direction, Rect focusedRect, Rect otherRect) {
        switch (direction) {
            case FOCUS_LEFT:
            case FOCUS_RIGHT:
                return Math.abs((focusedRect.top + focusedRect.height() / 2)
                        - (otherRect.top + otherRect.height() / 2));
            case FOCUS_UP:
            case FOCUS_DOWN:
                return Math.abs((focusedRect.left + focusedRect.width() / 2)
                        - (otherRect.left + otherRect.width() / 2));
        }
        throw new IllegalArgumentException("direction must be one of "
                + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
    }
}
