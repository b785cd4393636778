/*
 * Adds window insets to a view's padding on the sides chosen at construction, then hands the
 * result to an optional next applier. Start and end map to left or right by layout direction. The
 * padding is written to the view before the delegate runs, and the delegate sees the same grown
 * InsetsPadding.
 */
package o;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

public final class ConditionalInsetsApplier implements InsetsHelper.InsetsApplier {
    private boolean applyEnd;
    private boolean applyStart;
    private boolean consumeBottom;
    private InsetsHelper.InsetsApplier delegate;

    public ConditionalInsetsApplier(boolean z, boolean z2, boolean z3, InsetsHelper.InsetsApplier insetsApplier) {
        this.consumeBottom = z;
        this.applyStart = z2;
        this.applyEnd = z3;
        this.delegate = insetsApplier;
    }

    @Override
    public final WindowInsetsCompat apply(View view, WindowInsetsCompat windowInsetsCompat, InsetsHelper.InsetsPadding insetsPadding) {
        if (this.consumeBottom) {
            insetsPadding.bottom += windowInsetsCompat.OverwritingInputMerger();
        }
        // Direction 1 is Android's right-to-left value, so start insets go on the right and end
        // insets on the left.
        boolean z = ViewHelper.getLayoutDirection(view) == 1;
        if (this.applyStart) {
            if (z) {
                insetsPadding.right += windowInsetsCompat.setIconSize();
            } else {
                insetsPadding.left += windowInsetsCompat.setIconSize();
            }
        }
        if (this.applyEnd) {
            if (z) {
                insetsPadding.left += windowInsetsCompat.updateHead();
            } else {
                insetsPadding.right += windowInsetsCompat.updateHead();
            }
        }
        ViewHelper.setPaddingRelative(view, insetsPadding.left, insetsPadding.top, insetsPadding.right, insetsPadding.bottom);
        InsetsHelper.InsetsApplier insetsApplier = this.delegate;
        // Without a delegate the insets are returned unchanged.
        return insetsApplier != null ? insetsApplier.apply(view, windowInsetsCompat, insetsPadding) : windowInsetsCompat;
    }
}
