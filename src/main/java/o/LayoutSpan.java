/*
 * Stores a Layout on a Spannable as a span covering the whole text, and reads it back from any
 * Spanned. The layout is held through a weak reference, so the span does not keep the layout
 * alive. Before adding a new span, setLayout removes every existing LayoutSpan.
 */
package o;

import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;

import java.lang.ref.WeakReference;

public class LayoutSpan {
    /**
     * Weak, so get() can return null once the layout has been collected.
     */
    private final WeakReference<Layout> layoutRef;

    public static Layout getLayout(Spanned spanned) {
        LayoutSpan[] layoutSpans = spanned.getSpans(0, spanned.length(), LayoutSpan.class);
        if (layoutSpans == null || layoutSpans.length <= 0) {
            return null;
        }
        // Only the first match is read. It may be null if the layout is gone.
        return layoutSpans[0].layoutRef.get();
    }

    public static void setLayout(Spannable spannable, Layout layout) {
        // Existing spans are cleared first, so getLayout finds the layout from the latest call.
        LayoutSpan[] layoutSpans = spannable.getSpans(0, spannable.length(), LayoutSpan.class);
        if (layoutSpans != null) {
            for (LayoutSpan span : layoutSpans) {
                spannable.removeSpan(span);
            }
        }
        // The span grows with text inserted at either end.
        spannable.setSpan(new LayoutSpan(layout), 0, spannable.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    }

    private LayoutSpan(Layout layout) {
        this.layoutRef = new WeakReference<>(layout);
    }
}
