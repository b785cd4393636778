/*
 * Text view that reads an optional drawable tint from its style attributes at construction and
 * tints each compound drawable it already has.
 */
package o;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.pspdfkit.R;

public class RenderEffect extends AppCompatTextView {
    public RenderEffect(Context context) {
        super(context);
        init(context, (AttributeSet) null, 0);
    }

    public RenderEffect(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context, attributeSet, 0);
    }

    public RenderEffect(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init(context, attributeSet, defStyleAttr);
    }

    // Applies the styled drawable tint to every compound drawable.
    private void init(Context context, AttributeSet attributeSet, int defStyleAttr) {
        int[] tintAttrs = R.styleable.pspdf__AppCompatTextViewTint;
        // defStyleRes is 0, so only the XML attributes and the theme attribute named by
        // defStyleAttr supply the tint.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, tintAttrs, defStyleAttr, 0);
        // Without the tint attribute, the drawables are left exactly as inflated.
        if (obtainStyledAttributes.hasValue(R.styleable.pspdf__AppCompatTextViewTint_pspdf__drawableTint)) {
            int color = obtainStyledAttributes.getColor(R.styleable.pspdf__AppCompatTextViewTint_pspdf__drawableTint, 0);
            // The relative array covers the start, top, end and bottom slots, and empty slots come
            // back null, hence the check.
            for (Drawable drawable : getCompoundDrawablesRelative()) {
                if (drawable != null) {
                    // mutate() gives this drawable its own state, so the tint does not spread to
                    // other views sharing the same drawable resource.
                    tcExternalSyntheticLambda0.KA_(tcExternalSyntheticLambda0.KE_(drawable.mutate()), color);
                }
            }
        }
        // Recycling runs whether or not a tint was found, since the TypedArray must be released
        // after use.
        obtainStyledAttributes.recycle();
    }
}
