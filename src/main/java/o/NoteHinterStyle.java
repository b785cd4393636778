/*
 * Reads the note hinter's size, color, alpha, padding and icons from the theme's styled
 * attributes, with a default style attribute and a fallback style. Each missing attribute falls
 * back to a library resource, and the two icon ids stay mutable after construction.
 */
package o;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;

import com.pspdfkit.R;

public final class NoteHinterStyle {

    public final int width;
    public final int height;
    public final int alpha;
    public final int textMarkupLeftPadding;
    public final boolean useIntrinsicSize;

    public final int color;

    /**
     * Not final, unlike the other fields, so callers may swap the icons after the style is read.
     */
    public int iconResId;
    public int instantCommentIconResId;

    public NoteHinterStyle(Context context) {
        final Resources resources = context.getResources();
        final int theme = R.style.PSPDFKit_AnnotationNoteHinter;
        final int defStyle = R.attr.pspdf__annotationNoteHinterStyle;
        // With a null AttributeSet, values come only from the theme's
        // pspdf__annotationNoteHinterStyle attribute or, when that is unset, from the
        // PSPDFKit_AnnotationNoteHinter style.
        final TypedArray a = context.getTheme().obtainStyledAttributes(null, R.styleable.pspdf__AnnotationNoteHinter, defStyle, theme);
        // Defaults to false, so the configured width and height are used unless a theme asks for
        // the intrinsic size.
        useIntrinsicSize = a.getBoolean(R.styleable.pspdf__AnnotationNoteHinter_pspdf__useNoteHinterIntrinsicSize, false);
        width = a.getDimensionPixelSize(R.styleable.pspdf__AnnotationNoteHinter_pspdf__noteHinterWidth, resources.getDimensionPixelSize(R.dimen.pspdf__annotation_note_hinter_width));
        height = a.getDimensionPixelSize(R.styleable.pspdf__AnnotationNoteHinter_pspdf__noteHinterHeight, resources.getDimensionPixelSize(R.dimen.pspdf__annotation_note_hinter_height));
        // The fallback color comes through ContextColors.getColor with the context, not through
        // the raw Resources used for the other defaults.
        color = a.getColor(R.styleable.pspdf__AnnotationNoteHinter_pspdf__noteHinterColor, ContextColors.getColor(context, R.color.pspdf__annotation_note_hinter_color));
        alpha = a.getInteger(R.styleable.pspdf__AnnotationNoteHinter_pspdf__noteHinterAlpha, resources.getInteger(R.integer.pspdf__annotation_note_hinter_alpha));
        textMarkupLeftPadding = a.getDimensionPixelSize(R.styleable.pspdf__AnnotationNoteHinter_pspdf__noteHinterTextMarkupLeftPadding, resources.getDimensionPixelSize(R.dimen.pspdf__annotation_note_hinter_text_markup_left_padding));
        iconResId = a.getResourceId(R.styleable.pspdf__AnnotationNoteHinter_pspdf__noteHinterIcon, R.drawable.pspdf__ic_replies);
        instantCommentIconResId = a.getResourceId(R.styleable.pspdf__AnnotationNoteHinter_pspdf__noteHinterInstantCommentIcon, R.drawable.pspdf__ic_instant_comment);
        // Recycled only after every attribute is read, since a TypedArray must not be used after
        // recycle.
        a.recycle();
    }
}
