/*
 * Renders s and del tags as strikethrough spans over the tag's text range, after first rendering
 * any block children. A span factory registered for sanitizeUserAttributes is used when that class
 * loads, otherwise a platform StrikethroughSpan.
 */
package o;

import android.text.style.StrikethroughSpan;

import java.util.Arrays;
import java.util.Collection;

public final class StrikethroughTagHandler extends TagHandler {
    private static final boolean sanitizerPresent;

    // Detects at runtime whether the optional span class is available.
    static {
        boolean present;
        try {
            Class.forName("o.sanitizeUserAttributes");
            present = true;
        } catch (Throwable e) {
            present = false;
        }
        sanitizerPresent = present;
    }

    @Override
    public final void handle(Visitor builder, HtmlRenderer attributes, HtmlTag chunk) {
        // Children are visited before the span is set, so their own spans are added first.
        if (chunk.isBlock()) {
            visitChildren(builder, attributes, chunk.asBlock());
        }
        SpannableTextBuilder realBuilder = builder.builder();
        Object span;
        if (sanitizerPresent) {
            RenderConfiguration registry = builder.configuration();
            SpanFactory tag = registry.spanFactories.get(sanitizeUserAttributes.class);
            // When no factory is registered for that class, the span passed on is null.
            span = (tag == null) ? null : tag.createSpan(registry, builder.renderProps());
        } else {
            span = new StrikethroughSpan();
        }
        // The span covers the chunk from its start to its end offset.
        SpannableTextBuilder.setSpans(realBuilder, span, chunk.start(), chunk.end());
    }

    @Override
    public final Collection<String> supportedTags() {
        return Arrays.asList("s", "del");
    }
}
