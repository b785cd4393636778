/*
 * Turns a color resource id into a packed long color, using the Context taken from the composer's
 * local context.
 */
package o;

import android.content.Context;
import android.os.Build;

public final class ColorResolver {
    public static final long resolveColor(int i, Composer composer) {

        long color;
        Context context = (Context) composer.consume((LocalKey) ContextLocals.getLocalContext());
        if (Build.VERSION.SDK_INT >= 23) {
            color = ColorReaderApi23.INSTANCE.getColor(context, i);
        } else {
            // Before API 23, the legacy int color is shifted into the upper 32 bits of an unsigned
            // long before PackedColor wraps it.
            color = PackedColor.from(kotlin.ULong.constructor_impl(kotlin.ULong.constructor_impl(context.getResources().getColor(i)) << 32));
        }
        return color;
    }
}
