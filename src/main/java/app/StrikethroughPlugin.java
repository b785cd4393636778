/*
 * Adds strikethrough support to the markdown pipeline. It registers the parser extension that
 * produces StrikethroughNode, maps that node to a new StrikethroughSpan, and registers a visitor
 * that renders the node's children and then applies spans over the text they produced. All three
 * hooks are needed for struck text to appear.
 */
package app;

import android.text.style.StrikethroughSpan;

import java.util.Collections;

public final class StrikethroughPlugin extends BasePlugin {

    @Override
    public final void configureParser(MarkdownParser.Builder registry) {
        registry.extensions(Collections.singleton(new StrikethroughExtension()));
    }

    @Override
    public final void configureSpanFactories(SpanFactories.Builder builder) {
        // A new StrikethroughSpan is created for each node; the configuration and props are not
        // used.
        builder.setFactory(StrikethroughNode.class, new SpanFactory() {
            @Override
            public final Object create(MarkdownConfiguration configuration, RenderProps props) {
                return new StrikethroughSpan();
            }
        });
    }

    @Override
    public final void configureVisitor(MarkdownVisitor.Builder builder) {
        builder.on(StrikethroughNode.class, new MarkdownVisitor.NodeVisitor() {
            @Override
            public final void visit(MarkdownVisitor visitor, Node node) {
                StrikethroughNode strikethrough = (StrikethroughNode) node;
                // Spans are applied from the position before the children were visited.
                int length = visitor.length();
                // Example: if the output is 10 characters long before this step and the children
                // add 5, the span covers positions 10 to 15.
                visitor.visitChildren(strikethrough);
                visitor.setSpansForNode(strikethrough, length);
            }
        });
    }
}
