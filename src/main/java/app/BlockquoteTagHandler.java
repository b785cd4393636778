/*
 * Renders a blockquote HTML tag. Block children are visited first. Then the spans from the factory
 * registered for BlockQuoteNode are set over the tag's start-to-end range in the visitor's
 * builder.
 */
package app;

import java.util.Collection;
import java.util.Collections;

public final class BlockquoteTagHandler extends TagHandler {
    @Override
    public final void handle(RenderVisitor selectedHarmonyRequest, TagRenderer gestureConfiguration, HtmlTag activeInteractionRequest) {
        // A tag that is not a block skips child visiting but still gets the blockquote spans
        // below.
        if (activeInteractionRequest.isBlock()) {
            visitChildren(selectedHarmonyRequest, gestureConfiguration, activeInteractionRequest.asBlock());
        }
        RenderConfiguration configuration = selectedHarmonyRequest.configuration();
        SpanFactory spanFactory = configuration.spanFactories.get(BlockQuoteNode.class);
        // When no factory is registered for BlockQuoteNode, the tag adds no styling of its own,
        // though any children visited above keep their output.
        if (spanFactory != null) {
            SpanUtils.setSpans(selectedHarmonyRequest.builder(), spanFactory.getSpans(configuration, selectedHarmonyRequest.renderProps()), activeInteractionRequest.start(), activeInteractionRequest.end());
        }
    }

    @Override
    public final Collection<String> supportedTags() {
        // The handler is offered only tags named blockquote.
        return Collections.singleton("blockquote");
    }
}
