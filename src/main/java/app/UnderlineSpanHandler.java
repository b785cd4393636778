/*
 * Tag handler that underlines a parsed tag's text range. For block tags it visits the children
 * first, so their spans are added before the underline that covers the same start-to-end range.
 */
package app;

import android.text.style.UnderlineSpan;

import java.util.Arrays;
import java.util.Collection;

public final class UnderlineSpanHandler extends SpanTagHandler {
    @Override // app.SpanTagHandler
    public final void handle(RenderVisitor visitor, TagRenderer renderer, ParsedTag tag) {
        if (tag.isBlock()) {
            visitChildren(visitor, renderer, tag.asBlock());
        }
        SpanHelper.setSpans(visitor.builder(), new UnderlineSpan(), tag.start(), tag.end());
    }

    @Override // app.SpanTagHandler
    public final Collection<String> supportedTags() {
        return Arrays.asList("", "");
    }
}
