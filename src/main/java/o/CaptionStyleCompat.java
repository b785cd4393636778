/*
 * Holds an immutable set of caption colors, edge settings and typeface, built from the platform
 * CaptioningManager style. On API 21 and later, fromCaptionStyle replaces each field the user has
 * not set with the matching DEFAULT value. Older APIs copy the fields directly and force a
 * transparent window.
 */
package o;

import androidx.media3.common.util.Util;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.view.accessibility.CaptioningManager;

public final class CaptionStyleCompat {
    /**
     * White text on black with a transparent window, no edge, a white edge color and a null
     * typeface.
     */
    public static final CaptionStyleCompat DEFAULT = new CaptionStyleCompat(Color.WHITE, Color.BLACK, Color.TRANSPARENT, CaptioningManager.CaptionStyle.EDGE_TYPE_NONE, Color.WHITE, (Typeface) null);
    public final int backgroundColor;
    public final int edgeColor;
    public final int edgeType;
    public final int foregroundColor;
    public final Typeface typeface;
    public final int windowColor;

    public static CaptionStyleCompat fromCaptionStyle(CaptioningManager.CaptionStyle captionStyle) {
        if (Util.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return fromCaptionStyleApi21(captionStyle);
        }
        return fromCaptionStyleLegacy(captionStyle);
    }

    public CaptionStyleCompat(int foregroundColor, int backgroundColor, int windowColor, int edgeType, int edgeColor, Typeface typeface) {
        this.foregroundColor = foregroundColor;
        this.backgroundColor = backgroundColor;
        this.windowColor = windowColor;
        this.edgeType = edgeType;
        this.edgeColor = edgeColor;
        this.typeface = typeface;
    }

    private static CaptionStyleCompat fromCaptionStyleLegacy(CaptioningManager.CaptionStyle captionStyle) {
        // The window color is always transparent here. Other fields are taken as they are.
        return new CaptionStyleCompat(captionStyle.foregroundColor, captionStyle.backgroundColor, Color.TRANSPARENT, captionStyle.edgeType, captionStyle.edgeColor, captionStyle.getTypeface());
    }

    private static CaptionStyleCompat fromCaptionStyleApi21(CaptioningManager.CaptionStyle captionStyle) {
        // Each has check decides one field on its own. A style with only a foreground color set
        // keeps that color and gets a black background, transparent window, no edge and white edge
        // color. The typeface is always taken from the style.
        return new CaptionStyleCompat(captionStyle.hasForegroundColor() ? captionStyle.foregroundColor : DEFAULT.foregroundColor, captionStyle.hasBackgroundColor() ? captionStyle.backgroundColor : DEFAULT.backgroundColor, captionStyle.hasWindowColor() ? captionStyle.windowColor : DEFAULT.windowColor, captionStyle.hasEdgeType() ? captionStyle.edgeType : DEFAULT.edgeType, captionStyle.hasEdgeColor() ? captionStyle.edgeColor : DEFAULT.edgeColor, captionStyle.getTypeface());
    }
}
