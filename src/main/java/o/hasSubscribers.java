/*
 * Renders "ol" and "ul" blocks. Each child is rendered in turn. For each "li" child, list
 * properties are written into the render props, and the ListItemNode span is applied over the
 * child's range. Ordered lists number their items, and bullet lists record how deeply they are
 * nested.
 */
package o;

import io.noties.markwon.core.CoreProps;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

public final class hasSubscribers extends HtmlTagHandler {
    @Override
    public final Collection<String> native_onBookmarkMouseUpEvent() {
        return Arrays.asList("ol", "ul");
    }

    @Override
    public final void native_onBookmarkMouseUpEvent(getCurrentMonth visitor, TagRenderer renderer, setImageData tag) {
        // When this check fails, nothing is rendered and no block is read.
        if (!tag.BuiltInFictitiousFunctionClassFactory()) {
            return;
        }
        setImageData.effectTypeIsVoIP block = tag.native_onBookmarkMouseUpEvent();
        boolean isOrdered = "ol".equals(block.onScreenBlur());
        boolean isBullet = "ul".equals(block.onScreenBlur());
        if (isOrdered || isBullet) {
            getAnalyticsLabel configuration = visitor.BuiltInFictitiousFunctionClassFactory();
            getObjectMapper renderProps = visitor.toViewConnectivity();
            ItemSpanFactory spanFactory = configuration.BuiltInFictitiousFunctionClassFactory.native_onBookmarkMouseUpEvent(ListItemNode.class);
            // Nesting level: number of enclosing list blocks.
            int level = 0;
            // Counts the "ul" and "ol" ancestors. A "ul" inside an "li" inside a top-level "ul"
            // gets level 1, and a top-level list gets 0.
            for (setImageData.effectTypeIsVoIP parent = block.removeAppearanceStreamGenerator(); parent != null; parent = parent.removeAppearanceStreamGenerator()) {
                if ("ul".equals(parent.onScreenBlur()) || "ol".equals(parent.onScreenBlur())) {
                    level++;
                }
            }
            Iterator<setImageData.effectTypeIsVoIP> iterator = block.OverwritingInputMerger().iterator();
            // Starts at 1 and only increases for "li" children, so other children never use up a
            // number.
            int number = 1;
            while (true) {
                Iterator<setImageData.effectTypeIsVoIP> current = iterator;
                if (!current.hasNext()) {
                    return;
                }
                setImageData.effectTypeIsVoIP child = current.next();
                ProtoBufTypeBuilder(visitor, renderer, child);
                // Without a registered ListItemNode factory, children are still rendered but get
                // no list span.
                if (spanFactory != null && "li".equals(child.onScreenBlur())) {
                    if (isOrdered) {
                        // Props are overwritten for each item, so each factory call sees the
                        // current item's type and number. The third item gets
                        // ORDERED_LIST_ITEM_NUMBER 3.
                        renderProps.ProtoBufTypeBuilder(CoreProps.LIST_ITEM_TYPE, CoreProps.ListItemType.ORDERED);
                        renderProps.ProtoBufTypeBuilder(CoreProps.ORDERED_LIST_ITEM_NUMBER, Integer.valueOf(number));
                        number++;
                    } else {
                        renderProps.ProtoBufTypeBuilder(CoreProps.LIST_ITEM_TYPE, CoreProps.ListItemType.BULLET);
                        // Every item in one bullet block shares the same level.
                        renderProps.ProtoBufTypeBuilder(CoreProps.BULLET_LIST_ITEM_LEVEL, Integer.valueOf(level));
                    }
                    // The range is read after the child has been rendered.
                    int start = child.setIconSize();
                    int end = child.ProtoBufTypeBuilder();
                    SpanApplier.findIgnoreUnknownProperties(visitor.effectTypeIsVoIP(), spanFactory.findIgnoreUnknownProperties(configuration, renderProps), start, end);
                }
                iterator = current;
            }
        }
    }
}
