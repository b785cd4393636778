/*
 * Adds HTML support to markup rendering. configure registers the built-in tag handlers, creates
 * the parser and builds the renderer. configureVisitor makes HTML block and inline nodes feed
 * their raw text to that parser, and afterRender hands the visitor and parser to the renderer.
 * configure must run before the other two, since htmlParser and htmlRenderer both start out null.
 */
package o;

import java.util.Collections;

public final class HtmlRenderingPlugin
extends RenderPluginBase {
    private TagReplacement tagReplacement = new TagReplacement();
    private HtmlRenderer htmlRenderer;
    HtmlParser htmlParser;
    /**
     * Collects tag handlers and can be built only once, which limits configure to one successful
     * call per plugin instance.
     */
    private final TagHandlerRenderer.Builder rendererBuilder = new TagHandlerRenderer.Builder();

    @Override
    public final void configure(RenderConfig.Builder builder) {
        TagHandlerRenderer.Builder rendererBuilder = this.rendererBuilder;
        boolean excludeDefaults = rendererBuilder.excludeDefaults;
        rendererBuilder.addTagHandler(new ImageTagHandler(new ImageSizeParser(new InlineStyleParser.DefaultParser())));
        rendererBuilder.addTagHandler(new LinkTagHandler());
        rendererBuilder.addTagHandler(new BlockquoteTagHandler());
        rendererBuilder.addTagHandler(new SubscriptTagHandler());
        rendererBuilder.addTagHandler(new SuperscriptTagHandler());
        rendererBuilder.addTagHandler(new StrongEmphasisTagHandler());
        rendererBuilder.addTagHandler(new StrikeTagHandler());
        rendererBuilder.addTagHandler(new UnderlineTagHandler());
        rendererBuilder.addTagHandler(new ListTagHandler());
        rendererBuilder.addTagHandler(new EmphasisTagHandler());
        rendererBuilder.addTagHandler(new HeadingTagHandler());
        this.htmlParser = HtmlParserFactory.create(this.tagReplacement);
        // The built flag guards against a second build, so a repeat call to configure on the same
        // instance reaches the throw below.
        if (!rendererBuilder.built) {
            rendererBuilder.built = true;
            // An empty handler map yields EmptyHtmlRenderer; TagHandlerRenderer receives an
            // unmodifiable view of the builder's map.
            this.htmlRenderer = rendererBuilder.tagHandlers.size() > 0 ? new TagHandlerRenderer(rendererBuilder.lenient, Collections.unmodifiableMap(rendererBuilder.tagHandlers)) : new EmptyHtmlRenderer();
            return;
        }
        throw new IllegalStateException("Builder has been already built");
    }

    @Override
    public final void afterRender(RenderVisitor visitor) {
        HtmlRenderer htmlRenderer = this.htmlRenderer;
        // A null renderer means configure has not run, so rendering fails fast instead of silently
        // dropping the HTML.
        if (htmlRenderer != null) {
            htmlRenderer.render(visitor, this.htmlParser);
            return;
        }
        throw new IllegalStateException("Unexpected state, html-renderer is not defined");
    }

    @Override
    public final void configureVisitor(RenderVisitor.Builder builder) {
        // Captured so both node visitors read the plugin's htmlParser at visit time rather than at
        // registration.
        final HtmlRenderingPlugin plugin = this;
        builder.on(HtmlBlockNode.class, new RenderVisitor.NodeVisitor(){

            @Override
            public final void visit(RenderVisitor visitor, MarkupNode node) {
                HtmlBlockNode htmlBlock = (HtmlBlockNode)node;
                HtmlRenderingPlugin owner = plugin;
                String literal = htmlBlock.literal;
                // Nodes without literal text are skipped; otherwise the text is parsed straight
                // into the visitor's output.
                if (literal != null) {
                    owner.htmlParser.parse(visitor.output(), literal);
                }
            }
        }).on(HtmlInlineNode.class, new RenderVisitor.NodeVisitor(){

            @Override
            public final void visit(RenderVisitor visitor, MarkupNode node) {
                HtmlInlineNode htmlInline = (HtmlInlineNode)node;
                HtmlRenderingPlugin owner = plugin;
                String literal = htmlInline.literal;
                if (literal != null) {
                    owner.htmlParser.parse(visitor.output(), literal);
                }
            }
        });
    }
}
