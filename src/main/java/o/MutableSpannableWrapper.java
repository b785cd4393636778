/*
 * Wraps a Spannable and forwards every read to its delegate. Before the first setSpan or
 * removeSpan, a precomputed delegate is replaced by a SpannableString copy, and later changes go
 * to that copy. On Android P and later the check also recognizes the platform PrecomputedText;
 * earlier versions test for PrecomputedTextCompat only.
 */
package o;

import android.os.Build;
import android.text.PrecomputedText;
import android.text.Spannable;
import android.text.SpannableString;

import androidx.core.text.PrecomputedTextCompat;

import java.util.stream.IntStream;

final class MutableSpannableWrapper implements Spannable {
    /**
     * Becomes true on the first span change, so the precomputed check runs at most once.
     */
    private boolean copied = false;
    Spannable delegate;

    MutableSpannableWrapper(Spannable delegate2) {
        this.delegate = delegate2;
    }

    /**
     * Builds a mutable copy up front; the first span change still runs the check, which finds no
     * precomputed text.
     */
    MutableSpannableWrapper(CharSequence copyFrom) {
        this.delegate = new SpannableString(copyFrom);
    }

    // Precomputed text is immutable, so it is copied once before the first span change
    private void ensureCopied() {
        Spannable oldDelegate = this.delegate;
        if (!this.copied) {
            // The checker is chosen by SDK level on each call because PrecomputedText only exists
            // from P on.
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? new PrecomputedChecker() : new LegacyChecker()).isPrecomputed(oldDelegate)) {
                this.delegate = new SpannableString(oldDelegate);
            }
        }
        // Set even when no copy was needed, so later changes go straight to the delegate.
        this.copied = true;
    }

    public final void setSpan(Object what, int start, int end, int flags) {
        ensureCopied();
        this.delegate.setSpan(what, start, end, flags);
    }

    public final void removeSpan(Object what) {
        ensureCopied();
        this.delegate.removeSpan(what);
    }

    public final <T> T[] getSpans(int queryStart, int queryEnd, Class<T> kind) {
        return this.delegate.getSpans(queryStart, queryEnd, kind);
    }

    public final int getSpanStart(Object tag) {
        return this.delegate.getSpanStart(tag);
    }

    public final int getSpanEnd(Object tag) {
        return this.delegate.getSpanEnd(tag);
    }

    public final int getSpanFlags(Object tag) {
        return this.delegate.getSpanFlags(tag);
    }

    public final int nextSpanTransition(int start, int limit, Class kind) {
        return this.delegate.nextSpanTransition(start, limit, kind);
    }

    public final int length() {
        return this.delegate.length();
    }

    public final char charAt(int index) {
        return this.delegate.charAt(index);
    }

    public final CharSequence subSequence(int start, int end) {
        return this.delegate.subSequence(start, end);
    }

    public final String toString() {
        return this.delegate.toString();
    }

    static class LegacyChecker {
        LegacyChecker() {
        }

        boolean isPrecomputed(CharSequence text) {
            return text instanceof PrecomputedTextCompat;
        }
    }

    static class PrecomputedChecker extends LegacyChecker {
        PrecomputedChecker() {
        }

        @Override
        boolean isPrecomputed(CharSequence cs) {
            // Platform precomputed text, or anything the compat check already accepts.
            return cs instanceof PrecomputedText || super.isPrecomputed(cs);
        }
    }

    public final IntStream chars() {
        return StreamHelper.chars(this.delegate);
    }

    public final IntStream codePoints() {
        return StreamHelper.codePoints(this.delegate);
    }

    /**
     * chars and codePoints are answered from the delegate's own streams rather than from this
     * wrapper's charAt.
     */
    static class StreamHelper {
        static IntStream codePoints(CharSequence cs) {
            return cs.codePoints();
        }

        static IntStream chars(CharSequence cs) {
            return cs.chars();
        }
    }
}
