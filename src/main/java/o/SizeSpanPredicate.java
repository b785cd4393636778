/*
 * Span filter that accepts absolute and relative text-size spans and rejects anything else,
 * including null.
 */
package o;

import android.text.style.AbsoluteSizeSpan;
import android.text.style.RelativeSizeSpan;

public final class SizeSpanPredicate implements SpanFilter {
    @Override
    public final boolean matches(Object obj) {
        return (obj instanceof AbsoluteSizeSpan) || (obj instanceof RelativeSizeSpan);
    }
}
