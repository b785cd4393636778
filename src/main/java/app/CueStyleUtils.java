/*
 * Removes embedded cue styling and turns cue text sizes into absolute values.
 * removeEmbeddedStyling clears the builder's size fields and uses removeSpans with an
 * EmbeddedStylingFilter to strip the matching spans. resolveTextSize scales a stored size by one
 * of two reference sizes.
 */
package app;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;

final class CueStyleUtils {
    // -3.4028235E38f marks an unset text size.
    public static void removeEmbeddedStyling(TextCue.Builder builder) {
        builder.textSize = -3.4028235E38f;
        // Integer.MIN_VALUE clears the size type in the same way the sentinel clears the size.
        builder.textSizeType = Integer.MIN_VALUE;
        if (builder.text instanceof Spanned) {
            // A Spanned that is not Spannable cannot drop spans, so it is first copied into a
            // SpannableString and the copy replaces the builder's text.
            if (!(builder.text instanceof Spannable)) {
                builder.text = SpannableString.valueOf(builder.text);
            }
            removeSpans((Spannable) builder.text, new EmbeddedStylingFilter());
        }
    }

    static void removeSpans(Spannable spannable, ValueFilter<Object> filter) {
        int length = spannable.length();
        // Asking for Object.class over the full length returns every span, and the filter then
        // decides which ones go.
        for (Object obj : spannable.getSpans(0, length, Object.class)) {
            if (filter.accept(obj)) {
                spannable.removeSpan(obj);
            }
        }
    }

    public static float resolveTextSize(int unit, float size, int textSize, int rootTextSize) {
        if (size == -3.4028235E38f) {
            return -3.4028235E38f;
        }
        float size2 = -3.4028235E38f;
        // Example: unit 0 with size 0.5 and rootTextSize 40 gives 20; unit 1 scales by textSize
        // instead; unit 2 is taken as-is; any other unit returns the unset sentinel.
        if (unit == 0) {
            size2 = size * rootTextSize;
        } else if (unit == 1) {
            size2 = size * textSize;
        } else if (unit == 2) {
            size2 = size;
        }
        return size2;
    }
}
