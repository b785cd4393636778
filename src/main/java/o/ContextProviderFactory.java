/*
 * Builds load requests for drawables from an Android Context, passing the drawable's key as the
 * request data, and releases a load by disposing its resource.
 */
package o;

import android.content.Context;

public final class ContextProviderFactory implements ImageLoadingPlugin.ProviderFactory {
    private Context context;

    public ContextProviderFactory(Context context) {
        this.context = context;
    }

    @Override
    public final LoadRequest createProvider(ScheduledDrawable scheduledDrawable) {
        LoadRequest.Builder builder = new LoadRequest.Builder(this.context);
        builder.data = scheduledDrawable.key;
        return builder.build();
    }

    @Override
    public final void release(ProviderResource listener) {
        listener.dispose();
    }
}
