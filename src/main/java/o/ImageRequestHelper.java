/*
 * Holds the image loader and request service, and builds the memoryCache field through
 * MemoryCaches.create with the logger. Two static helpers serve single requests: buildErrorResult
 * chooses the drawable shown for a failed request, and isHardwareAllowed decides whether a bitmap
 * config may be used for it.
 */
package o;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import coil.request.NullRequestDataException;

public final class ImageRequestHelper {
    public final AgendaViewPagerAdapter memoryCache;
    public final RecyclerViewViewHolder requestService;
    public final RemoteCreator imageLoader;

    public ImageRequestHelper(RemoteCreator imageLoader, RecyclerViewViewHolder requestService, Logger logger) {
        this.imageLoader = imageLoader;
        this.requestService = requestService;
        this.memoryCache = MemoryCaches.create(logger);
    }

    public static RequestErrorResult buildErrorResult(ContextDataProvider request, Throwable throwable) {
        Drawable drawable;
        // For a NullRequestDataException, the request's fallback image, resource and default are
        // tried first. When these resolve to null, or for any other throwable, the error image,
        // resource and default are used instead.
        if (!(throwable instanceof NullRequestDataException) || (drawable = DrawableResolver.resolve(request, request.fallbackImage, request.fallbackResource, request.defaults.fallback)) == null) {
            drawable = DrawableResolver.resolve(request, request.errorImage, request.errorResource, request.defaults.error);
        }
        return new RequestErrorResult(drawable, request, throwable);
    }

    public static boolean isHardwareAllowed(ContextDataProvider request, Bitmap.Config config) {
        // Bitmap.Config.HARDWARE only exists from API 26, so lower levels allow any config, and on
        // 26 and up every non-HARDWARE config is allowed.
        if (Build.VERSION.SDK_INT < 26 || config != Bitmap.Config.HARDWARE) {
            return true;
        }
        if (!request.allowHardware) {
            return false;
        }
        LoadTarget target = request.target;
        // A target that is not view-backed gets no further check and allows hardware.
        if (target instanceof ViewBackedTarget) {
            View view = ((ViewBackedTarget) target).getView();
            // An attached view without hardware acceleration cannot draw hardware bitmaps
            if (view.isAttachedToWindow() && !view.isHardwareAccelerated()) {
                return false;
            }
        }
        return true;
    }
}
