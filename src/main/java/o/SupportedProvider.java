/*
 * Span provider for the sup tag. Every matching tag gets a new SuperscriptStyleSpan, whatever the
 * configuration, state or element.
 */
package o;

import java.util.Collection;
import java.util.Collections;

public final class SupportedProvider extends TagSpanProvider {
    @Override
    public final Object createSpan(RenderConfiguration configuration, RenderState wireType, TagElement setter) {
        return new SuperscriptStyleSpan();
    }

    @Override
    public final Collection<String> supportedTags() {
        return Collections.singleton("sup");
    }
}
