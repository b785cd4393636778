/*
 * A LinearLayout that fills itself with a themed background and centered empty-state content the
 * first time it becomes visible, and does nothing more on later visibility changes.
 */
package o;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.pspdfkit.R;

public class EmptyView
extends LinearLayout {
    public EmptyView(Context context) {
        super(context);
    }

    public EmptyView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public EmptyView(Context context, AttributeSet attributeSet, int n) {
        super(context, attributeSet, n);
    }

    @Override
    public void setVisibility(int n) {
        super.setVisibility(n);
        // The content is inflated lazily, the first time the view becomes visible.
        if (n == 0 && this.getChildCount() == 0) {
            TypedArray typedArray = this.getContext().obtainStyledAttributes(new int[]{R.attr.pspdf__backgroundColor});
            // If the theme does not define the background attribute, the light gray color resource
            // is used.
            int n2 = typedArray.getColor(0, ColorResolver.getColor(this.getContext(), R.color.pspdf__color_gray_light));
            typedArray.recycle();
            this.setBackgroundColor(n2);
            // 17 is Gravity.CENTER and orientation 1 is vertical.
            this.setGravity(17);
            this.setOrientation(1);
            LayoutInflater.from(this.getContext()).inflate(R.layout.pspdf__view_empty_activity, this, true);
        }
    }
}
