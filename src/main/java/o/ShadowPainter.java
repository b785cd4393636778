/*
 * Holds the paints, path and color values used to draw a shadow. Construction sets up every paint
 * and derives the colors from opaque black through setShadowValues; calling setShadowValues again
 * later recolors shadowPaint.
 */
package o;

import androidx.core.graphics.ColorUtils;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

public final class ShadowPainter {

    static final int DEFAULT_SHADOW_COLOR = 0xFF000000;

    public static final int[] argbScratch = new int[3];

    public final Path path = new Path();
    public Paint clearPaint;
    public final Paint shadowPaint;
    public final Paint fillPaint;
    public final Paint copyPaint;

    public int shadowColor;
    public int shadowOffset;
    public int shadowRadius;

    public static final float[] GRADIENT_STOPS = {0.0f, 0.5f, 1.0f};
    public static final int[] ARGB_STOPS = new int[4];

    public static final float[] GRADIENT_OFFSETS = {0.0f, 0f, 0.5f, 1.0f};

    public ShadowPainter() {
        clearPaint = new Paint();
        // shadowPaint must exist before setShadowValues runs on the next line, because that method
        // sets its color.
        shadowPaint = new Paint();
        setShadowValues(DEFAULT_SHADOW_COLOR);
        clearPaint.setColor(Color.TRANSPARENT);
        fillPaint = new Paint(Paint.DITHER_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        // The copy constructor takes fillPaint's dither flag and fill style, so both paints start
        // out alike.
        copyPaint = new Paint(fillPaint);
    }

    // Derives the three shadow colors from the base color at alpha 68, 20 and 0.
    public final void setShadowValues(final int shadowColor) {
        // With the default color 0xFF000000, alpha 68 gives 0x44000000, alpha 20 gives 0x14000000
        // and alpha 0 gives fully transparent 0x00000000.
        this.shadowColor = ColorUtils.setAlphaComponent(shadowColor, 68);
        this.shadowRadius = ColorUtils.setAlphaComponent(shadowColor, 20);
        this.shadowOffset = ColorUtils.setAlphaComponent(shadowColor, 0);
        shadowPaint.setColor(this.shadowColor);
    }

}
