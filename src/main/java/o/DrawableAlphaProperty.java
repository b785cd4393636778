/*
 * Exposes a drawable's alpha as an animatable Integer Property through the single shared ALPHA
 * instance, so property animators can fade a drawable. Setting always forwards to setAlpha, and on
 * releases before KitKat it also records the value so that get can return it later.
 */
package o;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Property;

import java.util.WeakHashMap;

public final class DrawableAlphaProperty extends Property {
    public static final Property<Drawable, Integer> ALPHA;
    /**
     * Weak keys let drawables be collected while still cached here; entries are written only
     * before KitKat.
     */
    private final WeakHashMap<Drawable, Integer> alphaMap;

    static {
        DrawableAlphaProperty property = new DrawableAlphaProperty();
        ALPHA = property;
    }

    private DrawableAlphaProperty() {
        super(Integer.class, "drawableAlphaCompat");
        this.alphaMap = new WeakHashMap<Drawable, Integer>();
    }

    // Before API 19 the alpha can't be read back from the drawable, so it is kept here.
    public Object get(Object target) {
        Drawable drawable = (Drawable)target;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return drawable.getAlpha();
        }
        if(this.alphaMap.containsKey(drawable)) {
            return this.alphaMap.get(drawable);
        }
        // A drawable never set through this property reads as fully opaque, 0xFF.
        return 0xFF;
    }

    public void set(Object target, Object value) {
        Drawable drawable = (Drawable)target;
        Integer integer = (Integer)value;
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            this.alphaMap.put(drawable, integer);
        }
        drawable.setAlpha(integer.intValue());
    }
}
