/*
 * A ViewGroup that hides itself at construction (visibility 8 is View.GONE) and lays out nothing.
 * Its layout params read view transform attributes (alpha, elevation, rotation, scale, pivot and
 * translation) from the ConstraintSet styleable. Default and XML-generated params are
 * PlaceholderParams. Converting existing params yields plain ConstraintParams instead.
 */
package o;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.R;

public final class Placeholder extends ViewGroup {
    ViewState viewState;

    public Placeholder(Context context) {
        super(context);
        // 8 is View.GONE, so the view takes no space in layout; each constructor repeats this.
        super.setVisibility(8);
    }

    public Placeholder(Context context, AttributeSet set) {
        super(context, set);
        super.setVisibility(8);
    }

    public Placeholder(Context context, AttributeSet set, int defStyleAttr) {
        super(context, set, defStyleAttr);
        super.setVisibility(8);
    }

    @Override
    protected final LayoutParams generateDefaultLayoutParams() {
        return new PlaceholderParams();
    }

    @Override
    public final LayoutParams generateLayoutParams(AttributeSet attributeSet) {
        return new PlaceholderParams(this.getContext(), attributeSet);
    }

    @Override
    protected final LayoutParams generateLayoutParams(LayoutParams layoutParams) {
        // Existing params are converted to base ConstraintParams, not PlaceholderParams, so they
        // carry no transform fields.
        return new ConstraintContainer.ConstraintParams(layoutParams);
    }

    /**
     * Places no children.
     */
    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    /**
     * Layout params that add view-transform values. Defaults are identity: alpha and scale are 1,
     * everything else is 0, and elevation is marked unset.
     */
    public static final class PlaceholderParams
    extends ConstraintContainer.ConstraintParams {
        public float alpha = 1.0f;
        /**
         * Set only when an elevation attribute was actually read, which tells an explicit 0 apart
         * from the default.
         */
        public boolean hasElevation = false;
        public float elevation = 0.0f;
        public float rotation = 0.0f;
        public float rotationX = 0.0f;
        public float rotationY = 0.0f;
        public float scaleX = 1.0f;
        public float scaleY = 1.0f;
        public float transformPivotX = 0.0f;
        public float transformPivotY = 0.0f;
        public float translationX = 0.0f;
        public float translationY = 0.0f;
        public float translationZ = 0.0f;

        public PlaceholderParams(Context context, AttributeSet attributeSet) {
            super(context, attributeSet);
            // Only the attributes present in the XML are visited through getIndexCount and
            // getIndex, so any missing attribute keeps its field default.
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.ConstraintSet);
            int indexCount = typedArray.getIndexCount();
            for (int i = 0; i < indexCount; ++i) {
                int index = typedArray.getIndex(i);
                if (index == R.styleable.ConstraintSet_android_alpha) {
                    // Each getFloat falls back to the field's current value, which is its default.
                    this.alpha = typedArray.getFloat(index, this.alpha);
                    continue;
                }
                if (index == R.styleable.ConstraintSet_android_elevation) {
                    // Elevation is ignored below API 21, which leaves hasElevation false.
                    if (Build.VERSION.SDK_INT >= 21) {
                        this.elevation = typedArray.getFloat(index, this.elevation);
                        this.hasElevation = true;
                        continue;
                    }
                    continue;
                }
                if (index == R.styleable.ConstraintSet_android_rotationX) {
                    this.rotationX = typedArray.getFloat(index, this.rotationX);
                    continue;
                }
                if (index == R.styleable.ConstraintSet_android_rotationY) {
                    this.rotationY = typedArray.getFloat(index, this.rotationY);
                    continue;
                }
                if (index == R.styleable.ConstraintSet_android_rotation) {
                    this.rotation = typedArray.getFloat(index, this.rotation);
                    continue;
                }
                if (index == R.styleable.ConstraintSet_android_scaleX) {
                    this.scaleX = typedArray.getFloat(index, this.scaleX);
                    continue;
                }
                if (index == R.styleable.ConstraintSet_android_scaleY) {
                    this.scaleY = typedArray.getFloat(index, this.scaleY);
                    continue;
                }
                if (index == R.styleable.ConstraintSet_android_transformPivotX) {
                    this.transformPivotX = typedArray.getFloat(index, this.transformPivotX);
                    continue;
                }
                if (index == R.styleable.ConstraintSet_android_transformPivotY) {
                    this.transformPivotY = typedArray.getFloat(index, this.transformPivotY);
                    continue;
                }
                if (index == R.styleable.ConstraintSet_android_translationX) {
                    this.translationX = typedArray.getFloat(index, this.translationX);
                    continue;
                }
                if (index == R.styleable.ConstraintSet_android_translationY) {
                    this.translationY = typedArray.getFloat(index, this.translationY);
                    continue;
                }
                // The same API 21 condition applies to translationZ, written inverted: skip unless
                // the index matches and the SDK is 21 or higher.
                if (index != R.styleable.ConstraintSet_android_translationZ || Build.VERSION.SDK_INT < 21) continue;
                this.translationZ = typedArray.getFloat(index, this.translationZ);
            }
            // Recycling hands the TypedArray back, so it must not be read after this point.
            typedArray.recycle();
        }

        public PlaceholderParams() {
            // -2 is LayoutParams.WRAP_CONTENT for both width and height.
            super(-2, -2);
        }
    }

}
