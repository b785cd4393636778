/*
 * Checks whether the characters between two indices pass a glyph test. It copies them into a
 * per-thread builder and passes the string, with a paint of text size 10, to
 * ZonedChronologyZonedDateTimeField.hasGlyph. Below API 23, a sequence whose added SDK level
 * exceeds the running one is rejected before that test.
 */
package o;

import android.os.Build;

final class NewInstanceSchemaLite implements GlyphSupport.GlyphChecker {
    /**
     * Each thread gets its own builder, created lazily, so concurrent callers reuse a buffer
     * without sharing it.
     */
    private static final ThreadLocal<java.lang.StringBuilder> threadLocalBuilder = new ThreadLocal<>();
    private final android.text.TextPaint textPaint = new android.text.TextPaint();

    NewInstanceSchemaLite() {
        this.textPaint.setTextSize(10.0f);
    }

    @Override // app.GlyphSupport.GlyphChecker
    public final boolean fits(CharSequence charSequence, int start, int end, int sdkAdded) {
        // Before API 23, sequences added in a newer SDK than the running one are treated as unsupported
        if (Build.VERSION.SDK_INT < 23 && sdkAdded > Build.VERSION.SDK_INT) {
            return false;
        }
        ThreadLocal<java.lang.StringBuilder> threadLocal = threadLocalBuilder;
        if (threadLocal.get() == null) {
            threadLocal.set(new java.lang.StringBuilder());
        }
        java.lang.StringBuilder sb = threadLocal.get();
        // Clearing first drops text left over from this thread's previous call.
        sb.setLength(0);
        // Copies the half-open range: start 2 and end 5 append indices 2, 3 and 4, and start at or
        // beyond end yields an empty string.
        while (start < end) {
            sb.append(charSequence.charAt(start));
            start++;
        }
        return ZonedChronologyZonedDateTimeField.hasGlyph(this.textPaint, sb.toString());
    }
}
