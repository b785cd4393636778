/*
 * Linear layout that lays its children out in a row and switches to a vertical stack when they no
 * longer fit the width. onMeasure first measures with the exact width loosened to an upper bound;
 * if the measured state reports the children too wide, it calls setStacked(true) and measures
 * again at the real spec, while a later wider width unstacks it. setStacked swaps orientation,
 * gravity and spacer visibility and reverses the child order. Stacking is allowed by default and
 * can be turned off through an attribute or setAllowStacking.
 */
package o;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.R;

public class VideoFrame extends LinearLayout {
    /**
     * Whether switching to the stacked form is permitted; read from the allowStacking attribute
     * with a default of true.
     */
    private boolean allowStacking;
    /**
     * Width from the previous measure pass while stacking is allowed; starting at -1 means the
     * first pass sees any width as larger and unstacks.
     */
    private int lastWidth = -1;
    private boolean stacked;

    public VideoFrame(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.ButtonBarLayout);
        ViewAttributeHelper.saveAttributeDataForStyleable(this, context, R.styleable.ButtonBarLayout, attributeSet, obtainStyledAttributes, 0, 0);
        this.allowStacking = obtainStyledAttributes.getBoolean(R.styleable.ButtonBarLayout_allowStacking, true);
        obtainStyledAttributes.recycle();
        // Orientation 1 is vertical, so a layout declared vertical starts stacked when allowed;
        // otherwise setStacked(false) changes nothing because stacked is still false.
        if (getOrientation() == 1) {
            setStacked(this.allowStacking);
        }
    }

    public void setAllowStacking(boolean allowStacking) {
        if (this.allowStacking != allowStacking) {
            this.allowStacking = allowStacking;
            // Disallowing stacking also undoes a stack that is currently applied.
            if (!allowStacking && this.stacked) {
                setStacked(false);
            }
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean needsRemeasure;
        int initialWidthSpec;
        if (this.allowStacking) {
            int size = View.MeasureSpec.getSize(widthMeasureSpec);
            // A wider width may fit the row again, so unstack and let the measurement below
            // decide; e.g. stacked at 300px and now offered 400px, it unstacks and restacks only
            // if 400px is still too small.
            if (size > this.lastWidth && this.stacked) {
                setStacked(false);
            }
            this.lastWidth = size;
        }
        // Measure with an upper bound first so a too-small width can be detected.
        if (!this.stacked && View.MeasureSpec.getMode(widthMeasureSpec) == 1073741824) {
            // 1073741824 is MeasureSpec.EXACTLY and Integer.MIN_VALUE is AT_MOST; after this loose
            // pass a second pass at the original spec restores the exact width.
            initialWidthSpec = View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(widthMeasureSpec), Integer.MIN_VALUE);
            needsRemeasure = true;
        } else {
            initialWidthSpec = widthMeasureSpec;
            needsRemeasure = false;
        }
        super.onMeasure(initialWidthSpec, heightMeasureSpec);
        // The masked state equals MEASURED_STATE_TOO_SMALL when children wanted more width than
        // offered.
        if (this.allowStacking && !this.stacked && (getMeasuredWidthAndState() & (-16777216)) == 16777216) {
            setStacked(true);
            needsRemeasure = true;
        }
        if (needsRemeasure) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        // Finds the first child whose visibility is 0 (VISIBLE); firstVisible ends at -1 when
        // there is none.
        int nextVisible = -1;
        int firstVisible = 0;
        while (true) {
            if (firstVisible >= getChildCount()) {
                firstVisible = -1;
                break;
            } else if (getChildAt(firstVisible).getVisibility() == 0) {
                break;
            } else {
                firstVisible++;
            }
        }
        // Stays 0 with no visible child; otherwise top padding plus the first visible child's
        // measured height and vertical margins.
        int minHeight = 0;
        if (firstVisible >= 0) {
            View childAt = getChildAt(firstVisible);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) childAt.getLayoutParams();
            minHeight = getPaddingTop() + childAt.getMeasuredHeight() + layoutParams.topMargin + layoutParams.bottomMargin;
            if (this.stacked) {
                int childCount = getChildCount();
                int index = firstVisible + 1;
                while (true) {
                    if (index >= childCount) {
                        break;
                    } else if (getChildAt(index).getVisibility() == 0) {
                        nextVisible = index;
                        break;
                    } else {
                        index++;
                    }
                }
                // When stacked, the minimum height also covers the top of the next visible child plus 16dp.
                if (nextVisible >= 0) {
                    // For example, density 2.0 adds 32px plus that child's top padding.
                    minHeight += getChildAt(nextVisible).getPaddingTop() + ((int) (getResources().getDisplayMetrics().density * 16.0f));
                }
            } else {
                // In a row only the bottom padding is added.
                minHeight += getPaddingBottom();
            }
        }
        if (ViewAttributeHelper.getMinimumHeight(this) != minHeight) {
            setMinimumHeight(minHeight);
            // A height spec of 0 is UNSPECIFIED with size 0, so it measures again to apply the new
            // minimum.
            if (heightMeasureSpec == 0) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    private void setStacked(boolean stacked) {
        if (this.stacked != stacked) {
            // Stacking is refused when not allowed; unstacking always proceeds.
            if (!stacked || this.allowStacking) {
                this.stacked = stacked;
                setOrientation(stacked ? 1 : 0);
                // Gravity 8388613 is END when stacked and 80 is BOTTOM in a row; spacer visibility
                // 8 is GONE and 4 is INVISIBLE.
                setGravity(stacked ? 8388613 : 80);
                View findViewById = findViewById(R.id.spacer);
                if (findViewById != null) {
                    findViewById.setVisibility(stacked ? 8 : 4);
                }
                // Reverse the order of the children.
                for (int childCount = getChildCount() - 2; childCount >= 0; childCount--) {
                    // bringChildToFront moves a child to the end, so with A, B, C moving B gives
                    // A, C, B and then moving A gives C, B, A.
                    bringChildToFront(getChildAt(childCount));
                }
            }
        }
    }
}
