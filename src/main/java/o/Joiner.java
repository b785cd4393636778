/*
 * Joins an iterator's items into a StringBuilder with the separator placed only between items, so
 * items a, b, c with ", " append "a, b, c" and an empty iterator appends nothing.
 */
package o;

import java.io.IOException;
import java.util.Iterator;
import java.util.Objects;

public final class Joiner {
    private final String separator;

    public Joiner(String separator) {
        this.separator = separator;
    }

    public final java.lang.StringBuilder appendTo(java.lang.StringBuilder stringBuilder, Iterator<? extends Object> it) {
        // Appending goes through Appendable, whose methods declare IOException.
        Appendable appendable = stringBuilder;
        try {
            if (it.hasNext()) {
                Object next = it.next();
                // A null item throws NullPointerException, and whatever was appended before it
                // stays in the builder.
                Objects.requireNonNull(next);
                appendable.append(next instanceof CharSequence ? (CharSequence) next : next.toString());
                while (it.hasNext()) {
                    appendable.append(this.separator);
                    next = it.next();
                    Objects.requireNonNull(next);
                    appendable.append(next instanceof CharSequence ? (CharSequence) next : next.toString());
                }
            }
            return stringBuilder;
        } catch (IOException e) {
            // Appending to a StringBuilder does not throw IOException, so this branch is treated
            // as unreachable.
            throw new AssertionError(e);
        }
    }
}
