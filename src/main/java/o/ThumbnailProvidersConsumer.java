/*
 * Receives a list of drawable providers and gives it to the container's current
 * DrawableProviderHost.
 */
package o;

import java.util.List;

public final class ThumbnailProvidersConsumer implements ObjectConsumer {
    private ZenroVoContainer container;

    @Override
    public final void accept(Object obj) {
        List providers = (List) obj;
        DrawableProviderHost host = this.container.drawableProviderHost;
        // The host is looked up again on each accept. A list that arrives while the host is null
        // is dropped, not kept for later.
        if (host != null) {
            host.setDrawableProviders(providers);
        }
    }

    public ThumbnailProvidersConsumer(ZenroVoContainer zenroVoContainer) {
        this.container = zenroVoContainer;
    }
}
