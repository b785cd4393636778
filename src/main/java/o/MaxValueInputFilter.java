/*
 * Input filter that rejects an edit when the resulting text's integer value would exceed max.
 */
package o;

import android.text.Spanned;

public final class MaxValueInputFilter implements android.text.InputFilter {
    private int max;

    public MaxValueInputFilter(int max) {
        this.max = max;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            java.lang.StringBuilder stringBuilder = new java.lang.StringBuilder(dest);
            // Builds the field text as it would read after the edit, replacing dest's dstart to
            // dend with the new characters.
            stringBuilder.replace(dstart, dend, source.subSequence(start, end).toString());
            // Returning null accepts the edit; an empty string drops the inserted text, as also
            // happens when the text won't parse as an int.
            if (Integer.parseInt(stringBuilder.toString()) <= this.max) {
                return null;
            }
            return "";
        } catch (NumberFormatException e) {
            return "";
        }
    }
}
