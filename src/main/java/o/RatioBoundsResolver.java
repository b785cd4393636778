/*
 * Computes a drawable's display rectangle from an optional width/height spec, keeping the
 * drawable's aspect ratio for any side the spec leaves open.
 */
package o;

import android.graphics.Rect;

public final  class RatioBoundsResolver extends SizeResolver {

    @Override
    public final Rect resolveBounds(ResolveRequest desc) {
        DimensionSpec spec = desc.spec;
        Rect bounds = desc.drawable.getBounds();

        int maxWidth = desc.maxWidth;
        float density = desc.density;

        if (spec == null) {

            // constrain to the max width
            int intrinsicW = bounds.width();

            // Without a spec, only oversized images shrink: 800x600 with maxWidth 400 gives
            // 400x300.
            return intrinsicW > maxWidth
                    ? new Rect(0, 0, maxWidth, (int) ((bounds.height() / ((float) intrinsicW / maxWidth)) + 0.5f))
                    : bounds;
        }

        DimensionSpec.Dimension width = spec.width;
        DimensionSpec.Dimension height = spec.height;
        float ratio = (float) bounds.width() / bounds.height();

        if (width != null) {
            int widthPx;
            if ("%".equals(width.unit)) {
                // Percent widths are relative to maxWidth: 50% of 400 gives 200.
                widthPx = (int) ((width.value / 100.0f * maxWidth) + 0.5f);
            } else {
                widthPx = toPixels(width, density);
            }

            // A percent height is ignored and the height follows the ratio instead.
            int heightPx = height != null && !"%".equals(height.unit) ? toPixels(height, density) : (int) (widthPx / ratio + 0.5f);
            return new Rect(0, 0, widthPx, heightPx);
        } else if (height != null && !"%".equals(height.unit)) {
            int heightPx = toPixels(height, density);

            return new Rect(0, 0, (int) (ratio * heightPx + 0.5f), heightPx);
        }

        // Also reached when only a percent height is given.
        return bounds;
    }

    private static int toPixels(DimensionSpec.Dimension dim, float density) {
        float px = dim.value;

        // An "em" value is multiplied by density; any other unit is taken as pixels.
        if ("em".equals(dim.unit)) {
            px *= density;
        }

        return (int) (px + 0.5f);
    }
}
