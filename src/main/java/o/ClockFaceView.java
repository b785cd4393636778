/*
 * Arranges a ring of text labels around a clock hand and keeps their colors in step with the hand.
 * Construction inflates the hand, registers this view as its rotation listener and fills twelve
 * empty labels; a one-shot pre-draw listener then sets the ring radius from the view's height.
 * After layout or a hand rotation, updateShaders gives labels under the hand's selector a radial
 * gradient. Measurement makes the face square, shrinking it on small screens.
 */
package o;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import androidx.core.view.AccessibilityDelegateCompat;

import com.google.android.material.R;

import java.util.Arrays;

class ClockFaceView extends RadialViewGroup implements ClockHandView.RotationListener {
    /**
     * Scratch rectangles reused by updateShaders for every label instead of allocating new ones on
     * each call.
     */
    private final Rect drawingRect = new Rect();
    private final RectF textBounds = new RectF();
    private final int clockSize;
    final ClockHandView clockHandView;
    final int clockHandPadding;
    private final AccessibilityDelegateCompat accessibilityDelegate;
    private final int minimumScreenHeight;
    private final int minimumScreenWidth;
    private final int[] gradientColors;
    /**
     * With gradientColors, the selected color fills to 90% of the gradient radius and then blends
     * to the default text color at the edge; CLAMP keeps the default color beyond it.
     */
    private final float[] gradientStops = new float[]{0.0F, 0.9F, 1.0F};
    private final ColorStateList textColor;
    /**
     * Keyed by label index; setValues keeps the keys equal to 0..values.length-1, so get(i) and
     * size() line up.
     */
    final SparseArray<TextView> textViews = new SparseArray();
    private float currentHandRotation;
    private String[] values;

    public ClockFaceView(Context context) {
        this(context, (AttributeSet)null);
    }

    public ClockFaceView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.materialClockStyle);
    }

    public ClockFaceView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final Resources resources = this.getResources();
        final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ClockFaceView, defStyleAttr, R.style.Widget_MaterialComponents_TimePicker_Clock);
        this.textColor = StyledResources.getColorStateList(context, array, R.styleable.ClockFaceView_clockNumberTextColor);
        LayoutInflater.from(context).inflate(R.layout.material_clockface_view, this, true);
        this.clockHandView = (ClockHandView)this.findViewById(R.id.material_clock_hand);
        this.clockHandPadding = resources.getDimensionPixelSize(R.dimen.material_clock_hand_padding);
        // The selected color is the list's color for this state set, falling back to its default
        // color, so the gradient runs from selected to unselected text color.
        int selectedColor = this.textColor.getColorForState(new int[]{16842913}, this.textColor.getDefaultColor());
        this.gradientColors = new int[]{selectedColor, selectedColor, this.textColor.getDefaultColor()};
        // Registering here sends every hand rotation to onRotationChanged, which repaints the
        // label gradients.
        this.clockHandView.rotationListeners.add(this);
        int defaultBackgroundColor = ColorResources.getColorStateList(context, R.color.material_timepicker_clockface).getDefaultColor();
        ColorStateList backgroundColors = StyledResources.getColorStateList(context, array, R.styleable.ClockFaceView_clockFaceBackgroundColor);
        int backgroundColor = defaultBackgroundColor;
        if (backgroundColors != null) {
            backgroundColor = backgroundColors.getDefaultColor();
        }

        this.setBackgroundColor(backgroundColor);
        // Height is unknown during construction, so the radius is set on the first pre-draw while
        // the view is shown, and the listener then removes itself. Example: height 300, selector
        // radius 20 and padding 10 give 150 - 20 - 10 = 120.
        this.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public final boolean onPreDraw() {
                if (!ClockFaceView.this.isShown()) {
                    return true;
                } else {
                    ClockFaceView.this.getViewTreeObserver().removeOnPreDrawListener(this);
                    int selectorRadius = ClockFaceView.this.clockHandView.selectorRadius;
                    int radius = ClockFaceView.this.getHeight() / 2 - selectorRadius - ClockFaceView.this.clockHandPadding;
                    ClockFaceView.this.setRadius(radius);
                    return true;
                }
            }
        });
        this.setFocusable(true);
        array.recycle();
        // Applied to each label by setValues; it reads the index tag to chain traversal after the
        // previous label and to report the label's index and selected state as collection item
        // info.
        this.accessibilityDelegate = new AccessibilityDelegateCompat() {
            @Override
            public final void onInitializeAccessibilityNodeInfo(View host, NodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                // setValues tags each label with its index before attaching this delegate; the
                // first label has no predecessor to follow.
                int index = (Integer)host.getTag(R.id.material_value_index);
                if (index > 0) {
                    info.setTraversalAfter((TextView)ClockFaceView.this.textViews.get(index - 1));
                }

                info.setCollectionItemInfo(NodeInfoCompat.CollectionItemInfo.obtain(0, 1, index, 1, false, host.isSelected()));
            }
        };
        // Twelve empty labels exist from the start, so values is set before accessibility or
        // layout code reads it.
        String[] emptyValues = new String[12];
        Arrays.fill(emptyValues, "");
        this.setValues(emptyValues, 0);
        this.minimumScreenHeight = resources.getDimensionPixelSize(R.dimen.material_time_picker_minimum_screen_height);
        this.minimumScreenWidth = resources.getDimensionPixelSize(R.dimen.material_time_picker_minimum_screen_width);
        this.clockSize = resources.getDimensionPixelSize(R.dimen.material_clock_size);
    }

    /**
     * Reconciles textViews with newValues by index: existing labels are reused, missing ones are
     * inflated, and labels past the new length are removed. Example: 12 labels and 24 values
     * inflate indices 12..23; going back to 12 removes them. contentDescription is a string
     * resource formatted with each value; 0 leaves descriptions unchanged.
     */
    public void setValues(String[] newValues, int contentDescription) {
        this.values = newValues;
        LayoutInflater inflater = LayoutInflater.from(this.getContext());
        int viewCount = this.textViews.size();

        for(int i = 0; i < Math.max(this.values.length, viewCount); ++i) {
            TextView existing = (TextView)this.textViews.get(i);
            if (i >= this.values.length) {
                this.removeView(existing);
                this.textViews.remove(i);
            } else {
                TextView textView = existing;
                if (existing == null) {
                    textView = (TextView)inflater.inflate(R.layout.material_clockface_textview, this, false);
                    this.textViews.put(i, textView);
                    this.addView(textView);
                }

                textView.setVisibility(0);
                textView.setText(this.values[i]);
                textView.setTag(R.id.material_value_index, i);
                ViewAccessibility.setAccessibilityDelegate(textView, this.accessibilityDelegate);
                textView.setTextColor(this.textColor);
                if (contentDescription != 0) {
                    textView.setContentDescription(this.getResources().getString(contentDescription, this.values[i]));
                }
            }
        }

    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        NodeInfoCompat.wrap(info).setCollectionInfo(((NodeInfoCompat.CollectionInfo)null).obtain(1, this.values.length, false, 1));
    }

    @Override
    public void setRadius(int radius) {
        // Skips work when the radius is unchanged; otherwise the hand's circle radius is kept
        // equal to the ring's.
        if (radius != this.getRadius()) {
            super.setRadius(radius);
            this.clockHandView.setCircleRadius(this.getRadius());
        }

    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        this.updateShaders();
    }

    public void setHandRotation(float rotation) {
        this.clockHandView.setHandRotation(rotation);
        this.updateShaders();
    }

    // Labels that overlap the hand's selector get a radial gradient centred on it.
    private void updateShaders() {
        RectF selectorBox = this.clockHandView.selectorBox;

        for(int i = 0; i < this.textViews.size(); ++i) {
            TextView textView = (TextView)this.textViews.get(i);
            if (textView != null) {
                // The label's drawing rectangle, shifted by its padding, is mapped into this
                // view's coordinates before the overlap test with the selector box.
                textView.getDrawingRect(this.drawingRect);
                this.drawingRect.offset(textView.getPaddingLeft(), textView.getPaddingTop());
                this.offsetDescendantRectToMyCoords(textView, this.drawingRect);
                this.textBounds.set(this.drawingRect);
                RadialGradient gradient;
                if (!RectF.intersects(selectorBox, this.textBounds)) {
                    gradient = null;
                } else {
                    float centerX = selectorBox.centerX();
                    float left = this.textBounds.left;
                    float centerY = selectorBox.centerY();
                    float top = this.textBounds.top;
                    // The centre is given relative to the label's top-left corner and the radius
                    // is half the selector width. Example: selector centre (150, 40) and label
                    // bounds starting at (130, 30) give centre (20, 10).
                    gradient = new RadialGradient(centerX - left, centerY - top, selectorBox.width() * 0.5F, this.gradientColors, this.gradientStops, Shader.TileMode.CLAMP);
                }

                // A null shader clears a gradient left from an earlier hand position once a label
                // no longer overlaps.
                textView.getPaint().setShader(gradient);
                textView.invalidate();
            }
        }

    }

    @Override
    public final void onRotationChanged(float rotation, boolean animating) {
        // Rotations within 0.001 of the last one handled are ignored, avoiding a repaint of every
        // label.
        if (Math.abs(this.currentHandRotation - rotation) > 0.001F) {
            this.currentHandRotation = rotation;
            this.updateShaders();
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        DisplayMetrics metrics = this.getResources().getDisplayMetrics();
        int screenHeight = metrics.heightPixels;
        int screenWidth = metrics.widthPixels;
        // Scale is how much larger the minimum screen is than the real one on the worse axis.
        // Example: minimum height 600 on a 480 pixel tall screen gives 1.25, so a 250 pixel clock
        // becomes 200 if the width ratio is smaller.
        float heightRatio = (float)this.minimumScreenHeight / (float)screenHeight;
        float widthRatio = (float)this.minimumScreenWidth / (float)screenWidth;
        float scale = Math.max(heightRatio, widthRatio);
        // Shrink the clock on screens smaller than the minimum size.
        scale = Math.max(Math.max(scale, 1.0F), 1.0F);
        int size = (int)((float)this.clockSize / scale);
        int measureSpec = MeasureSpec.makeMeasureSpec(size, 1073741824);
        this.setMeasuredDimension(size, size);
        super.onMeasure(measureSpec, measureSpec);
    }
}
