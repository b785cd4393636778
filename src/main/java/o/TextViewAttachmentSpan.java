/*
 * Marks a Spannable with a span that holds a weak reference to a TextView, so the view can later
 * be recovered from the text alone. attachTextView removes any existing such spans before adding
 * one over the whole text. getTextView returns the first span's view, or null when no span is
 * present or the view has been garbage-collected.
 */
package o;

public class TextViewAttachmentSpan {
    private final java.lang.ref.WeakReference<android.widget.TextView> textViewRef;

    public static android.widget.TextView getTextView(android.text.Spanned spanned) {
        o.TextViewAttachmentSpan[] textViewAttachmentSpanArr = spanned.getSpans(0, spanned.length(), o.TextViewAttachmentSpan.class);
        if (textViewAttachmentSpanArr == null || textViewAttachmentSpanArr.length <= 0) {
            return null;
        }
        return textViewAttachmentSpanArr[0].textViewRef.get();
    }

    public static void attachTextView(android.text.Spannable spannable, android.widget.TextView textView) {
        o.TextViewAttachmentSpan[] textViewAttachmentSpanArr = spannable.getSpans(0, spannable.length(), o.TextViewAttachmentSpan.class);
        if (textViewAttachmentSpanArr != null) {
            for (o.TextViewAttachmentSpan textViewAttachmentSpan : textViewAttachmentSpanArr) {
                spannable.removeSpan(textViewAttachmentSpan);
            }
        }
        // The span widens to cover text inserted at either end.
        spannable.setSpan(new o.TextViewAttachmentSpan(textView), 0, spannable.length(), android.text.Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    }

    private TextViewAttachmentSpan(android.widget.TextView textView) {
        // A weak reference lets the TextView be collected even while the text still carries this
        // span.
        this.textViewRef = new java.lang.ref.WeakReference<>(textView);
    }
}
