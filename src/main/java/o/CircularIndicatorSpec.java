/*
 * Reads the size, inset and direction of a circular progress indicator from XML attributes and
 * theme styles, falling back to the Material medium-size dimensions. The two public constructors
 * chain down to the private one, which fills the base spec first and then these three fields.
 */
package o;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.google.android.material.R;

public final class CircularIndicatorSpec extends BaseIndicatorSpec {
    public int indicatorInset;
    public int indicatorSize;
    public int indicatorDirection;

    public CircularIndicatorSpec(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, R.attr.circularProgressIndicatorStyle);
    }

    public CircularIndicatorSpec(Context context, AttributeSet attributeSet, int i) {
        this(context, attributeSet, i, IndicatorStyles.DEF_STYLE_RES);
    }

    private CircularIndicatorSpec(Context context, AttributeSet attributeSet, int i, int i2) {
        super(context, attributeSet, i, i2);
        int dimensionPixelSize = context.getResources().getDimensionPixelSize(R.dimen.mtrl_progress_circular_size_medium);
        int dimensionPixelSize2 = context.getResources().getDimensionPixelSize(R.dimen.mtrl_progress_circular_inset_medium);
        int[] attrs = R.styleable.CircularProgressIndicator;
        int[] extraAttrs = new int[0];
        // Validate the theme before the styled attributes are read
        ThemeValidator.checkTheme(context, attributeSet, i, i2);
        ThemeValidator.checkAttributes(context, attributeSet, attrs, i, i2, extraAttrs);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, attrs, i, i2);
        // The size is at least twice minSize; for example, with minSize 4 a styled size of 6
        // becomes 8.
        this.indicatorSize = Math.max(ResourceHelper.getDimensionPixelSizeAttr(context, obtainStyledAttributes, R.styleable.CircularProgressIndicator_indicatorSize, dimensionPixelSize), minSize << 1);
        this.indicatorInset = ResourceHelper.getDimensionPixelSizeAttr(context, obtainStyledAttributes, R.styleable.CircularProgressIndicator_indicatorInset, dimensionPixelSize2);
        // Direction defaults to 0 when the attribute is absent.
        this.indicatorDirection = obtainStyledAttributes.getInt(R.styleable.CircularProgressIndicator_indicatorDirectionCircular, 0);
        // The TypedArray must not be used after recycle, so every read happens before this line.
        obtainStyledAttributes.recycle();
    }
}
