/*
 * Builds a Markwon LinkSpan from the configured theme, the link resolver and the link destination
 * stored in the render properties.
 */
package o;

import io.noties.markwon.core.CoreProps;
import io.noties.markwon.core.spans.LinkSpan;

public final class NativePrivateKeyEncoding implements MarkdownSpanFactory {
    @Override
    public Object createSpan(MarkdownConfiguration configuration, RenderProperties props) {
        final MarkdownTheme build = configuration.theme;
        final CrashlyticsReportSessionEventApplicationExecutionExceptionBuilder linkProp = CoreProps.LINK_DESTINATION;
        final Object link = props.get(linkProp);
        // A missing destination throws NullPointerException carrying the property's name.
        if (link == null) {
            throw new NullPointerException(linkProp.name);
        }
        // The destination is cast to String, so a non-string value fails here.
        return new LinkSpan(build, (String) link, configuration.linkResolver);
    }
}
