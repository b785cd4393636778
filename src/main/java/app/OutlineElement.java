/*
 * Outline entry held in final fields: a title with color, style, optional action, name, expanded
 * flag and child elements. Equality, hashing and toString use only title, color, style and action.
 * Elements that differ only in name, expansion or children are therefore equal. The nested Builder
 * holds mutable defaults for the same fields.
 */
package app;

import androidx.core.view.ViewCompat;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class OutlineElement {
    public final PdfAction action;
    public final List<OutlineElement> children;
    public final int color;
    public final String name;
    public final String title;
    public final boolean expanded;
    public final int style;

    // The extra parameter only distinguishes this constructor from the private one.
    public OutlineElement(String title, int color, int style, boolean expanded, PdfAction action, String name, List children, byte marker) {
        this(title, color, style, expanded, action, name, children);
    }

    /**
     * Stores children as the given list without copying, so a caller that later changes that list
     * also changes this element's children.
     */
    private OutlineElement(String title, int color, int style, boolean expanded, PdfAction action, String name, List<OutlineElement> children) {
        this.title = title;
        this.color = color;
        this.style = style;
        this.children = children;
        this.action = action;
        this.name = name;
        this.expanded = expanded;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof OutlineElement)) {
            return false;
        } else {
            OutlineElement element = (OutlineElement)other;
            if (this.color != element.color) {
                return false;
            } else if (this.style != element.style) {
                return false;
            } else if (!Objects.equals(this.action, element.action)) {
                return false;
            } else {
                return Objects.equals(this.title, element.title);
            }
        }
    }

    /**
     * Combines title, color, style and action with multiplier 31, wrapping on int
     * overflow; a null action adds 0. Title hash 1, color 2, style 0, no action gives
     * 31713.
     */
    @Override
    public int hashCode() {
        // A null title makes this throw NullPointerException, while equals tolerates a null title
        // through Objects.equals.
        int titleHash = this.title.hashCode();
        int color = this.color;
        int style = this.style;
        PdfAction action = this.action;
        int actionHash;
        if (action != null) {
            actionHash = action.hashCode();
        } else {
            actionHash = 0;
        }

        return ((titleHash * 31 + color) * 31 + style) * 31 + actionHash;
    }

    @Override
    public String toString() {
        // Omits name, expanded and children. For title Intro, color 2, style 0 and no action, the
        // appended part reads null, title='Intro', color=2, style=0}.
        StringBuilder builder = com.pspdfkit.internal.v.a("OutlineElement{action=");
        builder.append(this.action);
        builder.append(", title='");
        builder.append(this.title);
        builder.append('\'');
        builder.append(", color=");
        builder.append(this.color);
        builder.append(", style=");
        builder.append(this.style);
        builder.append('}');
        return builder.toString();
    }

    public static final class Builder {
        public PdfAction action = null;
        public boolean expanded = false;
        public List<OutlineElement> children;
        public int color;
        public String name;
        public String title;
        public int style;

        /**
         * Defaults are no action, collapsed, an empty immutable child list, style 0 and no name.
         * Color defaults to MEASURED_STATE_MASK (0xFF000000, opaque black as an ARGB int). The
         * title is passed to a check before it is stored.
         */
        public Builder(String title) {
            this.children = Collections.emptyList();
            this.color = ViewCompat.MEASURED_STATE_MASK;
            this.style = 0;
            this.name = null;
            com.pspdfkit.internal.ik.a((Object) title, "title");
            this.title = title;
        }
    }
}
