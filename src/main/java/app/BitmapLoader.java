/*
 * Wraps a LoadBitmapCallable for the given context and URI in a SingleTask, then returns it inside
 * SingleSubscribeOn. The callable therefore runs on the scheduler returned by b(10) rather than on
 * the subscriber's thread.
 */
package app;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import io.reactivex.internal.operators.single.SingleSubscribeOn;

public final class BitmapLoader {
    public static SingleTask<Bitmap> loadBitmap(Context context, final Uri imageUri) {
        com.pspdfkit.internal.ik.a(context, "context");
        com.pspdfkit.internal.ik.a(imageUri, "imageUri");
        SingleTask source = SingleTask.fromCallable(new LoadBitmapCallable(context, imageUri));
        TaskScheduler scheduler = ((com.pspdfkit.internal.t) com.pspdfkit.internal.uf.u()).b(10);
        // The scheduler is checked before it is wrapped, so a null one fails here with this
        // message instead of at subscription.
        NullChecks.requireNonNull(scheduler, "scheduler is null");
        return new SingleSubscribeOn<>(source, scheduler);
    }
}
