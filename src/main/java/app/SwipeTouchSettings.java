/*
 * Reads the OnSwipe XML attributes of a MotionLayout transition into swipe settings: anchor, drag
 * direction, velocity and acceleration limits, spring parameters and related view ids. The
 * constructor first sets defaults and then overrides only the attributes that are present. The
 * touch anchor side and the drag direction are stored as indices into two static tables that all
 * instances share. setRtl rewrites the start and end entries of those tables and then re-reads
 * this instance's anchor and direction from them. Two helpers look up views by id and copy their
 * bounds into a RectF supplied by the caller.
 */
package app;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.util.Xml;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.R;
import androidx.core.widget.NestedScrollView;

import org.xmlpull.v1.XmlPullParser;

public final class SwipeTouchSettings {
    /**
     * Six direction vectors indexed by dragDirection; setRtl makes entries 4 and 5 point at the
     * arrays in entries 2 and 3, swapped in right-to-left layouts.
     */
    private static final float[][] dragDirections;
    /**
     * Seven anchor points indexed by touchAnchorSide; setRtl makes entries 5 and 6 point at the
     * arrays in entries 1 and 2, swapped in right-to-left layouts.
     */
    private static final float[][] sideAnchors;
    float anchorCenterX;
    float anchorCenterY;
    public boolean anchorFlag;
    public int autoCompleteMode;
    /**
     * Set when the dragDirection attribute is past the end of the table; in that case both
     * direction components become NaN.
     */
    boolean dragDirectionOutOfRange;
    public float dragDirectionX;
    public float dragDirectionY;
    float dragOffsetX;
    float dragOffsetY;
    /**
     * Raw attribute value, kept so that setRtl can look the vector up again after the table
     * changes.
     */
    private int dragDirection = 0;
    float dragScale;
    float dragThreshold;
    int[] layoutPosition;
    /**
     * -1 means no view is set, and getLimitBoundsRect then returns null.
     */
    private int limitBoundsTo;
    public final MotionLayout motionLayout;
    public float maxAcceleration;
    public float maxVelocity;
    public int nestedScrollFlags;
    public int onTouchUp;
    public boolean moveWhenScrollAtTop;
    public float springDamping;
    public float springMass;
    public float springStiffness;
    public float springStopThreshold;
    public int springBoundary;
    int rotationCenterId;
    public int touchAnchorId;
    public int touchRegionId;
    /**
     * Raw attribute value, kept so that setRtl can look the anchor point up again.
     */
    private int touchAnchorSide;
    public float touchAnchorX;
    public float touchAnchorY;
    public float[] touchPoint;
    
    static {
        // Relative anchor point (x, y) for each touch anchor side
        sideAnchors = new float[][] { { 0.5f, 0.0f }, { 0.0f, 0.5f }, { 1.0f, 0.5f }, { 0.5f, 1.0f }, { 0.5f, 0.5f }, { 0.0f, 0.5f }, { 1.0f, 0.5f } };
        // Unit vector (x, y) for each drag direction
        dragDirections = new float[][] { { 0.0f, -1.0f }, { 0.0f, 1.0f }, { -1.0f, 0.0f }, { 1.0f, 0.0f }, { -1.0f, 0.0f }, { 1.0f, 0.0f } };
    }
    
    SwipeTouchSettings(final Context context, final MotionLayout motionLayout, final XmlPullParser xmlPullParser) {
        // Defaults come first; every branch below, except nestedScrollFlags and limitBoundsTo,
        // passes the current field as the fallback, so a default survives when its attribute is
        // absent or unreadable.
        this.touchAnchorSide = 0;
        this.onTouchUp = 0;
        this.touchAnchorId = -1;
        this.touchRegionId = -1;
        this.limitBoundsTo = -1;
        this.touchAnchorY = 0.5f;
        this.touchAnchorX = 0.5f;
        this.anchorCenterX = 0.5f;
        this.anchorCenterY = 0.5f;
        this.rotationCenterId = -1;
        this.dragDirectionOutOfRange = false;
        this.dragDirectionX = 0.0f;
        this.dragDirectionY = 1.0f;
        this.anchorFlag = false;
        this.touchPoint = new float[2];
        this.layoutPosition = new int[2];
        this.maxVelocity = 4.0f;
        this.maxAcceleration = 1.2f;
        this.moveWhenScrollAtTop = true;
        this.dragScale = 1.0f;
        this.nestedScrollFlags = 0;
        this.dragThreshold = 10.0f;
        this.springDamping = 10.0f;
        this.springMass = 1.0f;
        // Both stay NaN unless the XML sets them.
        this.springStiffness = Float.NaN;
        this.springStopThreshold = Float.NaN;
        this.springBoundary = 0;
        this.autoCompleteMode = 0;
        this.motionLayout = motionLayout;
        // getIndexCount and getIndex list only the attributes actually present, so the loop visits
        // nothing for an empty OnSwipe tag.
        final TypedArray obtainStyledAttributes = context.obtainStyledAttributes(Xml.asAttributeSet(xmlPullParser), R.styleable.OnSwipe);
        for (int indexCount = obtainStyledAttributes.getIndexCount(), i = 0; i < indexCount; ++i) {
            final int index = obtainStyledAttributes.getIndex(i);
            if (index == R.styleable.OnSwipe_touchAnchorId) {
                this.touchAnchorId = obtainStyledAttributes.getResourceId(index, this.touchAnchorId);
            }
            else if (index == R.styleable.OnSwipe_touchAnchorSide) {
                // The side is used as an index without a bounds check, so a value outside 0 to 6
                // throws ArrayIndexOutOfBoundsException; for example, side 2 gives touchAnchorX
                // 1.0 and touchAnchorY 0.5.
                this.touchAnchorSide = obtainStyledAttributes.getInt(index, this.touchAnchorSide);
                final float[][] sideAnchors = SwipeTouchSettings.sideAnchors;
                final int touchAnchorSide = this.touchAnchorSide;
                this.touchAnchorX = sideAnchors[touchAnchorSide][0];
                this.touchAnchorY = sideAnchors[touchAnchorSide][1];
            }
            else if (index == R.styleable.OnSwipe_dragDirection) {
                this.dragDirection = obtainStyledAttributes.getInt(index, this.dragDirection);
                final int dragDirection = this.dragDirection;
                final float[][] dragDirections = SwipeTouchSettings.dragDirections;
                // Only the upper bound is checked: a value of 6 or more leaves both components
                // NaN, which toString reports as "rotation".
                if (dragDirection < dragDirections.length) {
                    this.dragDirectionX = dragDirections[dragDirection][0];
                    this.dragDirectionY = dragDirections[dragDirection][1];
                }
                else {
                    this.dragDirectionOutOfRange = true;
                    this.dragDirectionX = Float.NaN;
                    this.dragDirectionY = Float.NaN;
                }
            }
            else if (index == R.styleable.OnSwipe_maxVelocity) {
                this.maxVelocity = obtainStyledAttributes.getFloat(index, this.maxVelocity);
            }
            else if (index == R.styleable.OnSwipe_maxAcceleration) {
                this.maxAcceleration = obtainStyledAttributes.getFloat(index, this.maxAcceleration);
            }
            else if (index == R.styleable.OnSwipe_moveWhenScrollAtTop) {
                this.moveWhenScrollAtTop = obtainStyledAttributes.getBoolean(index, this.moveWhenScrollAtTop);
            }
            else if (index == R.styleable.OnSwipe_dragScale) {
                this.dragScale = obtainStyledAttributes.getFloat(index, this.dragScale);
            }
            else if (index == R.styleable.OnSwipe_dragThreshold) {
                this.dragThreshold = obtainStyledAttributes.getFloat(index, this.dragThreshold);
            }
            else if (index == R.styleable.OnSwipe_touchRegionId) {
                this.touchRegionId = obtainStyledAttributes.getResourceId(index, this.touchRegionId);
            }
            else if (index == R.styleable.OnSwipe_onTouchUp) {
                this.onTouchUp = obtainStyledAttributes.getInt(index, this.onTouchUp);
            }
            else if (index == R.styleable.OnSwipe_nestedScrollFlags) {
                // The fallback is 0, not the current field value.
                this.nestedScrollFlags = obtainStyledAttributes.getInteger(index, 0);
            }
            else if (index == R.styleable.OnSwipe_limitBoundsTo) {
                // The fallback is 0 here, unlike the -1 initial value, so a value that is not a
                // resource id becomes 0 rather than "none".
                this.limitBoundsTo = obtainStyledAttributes.getResourceId(index, 0);
            }
            else if (index == R.styleable.OnSwipe_rotationCenterId) {
                this.rotationCenterId = obtainStyledAttributes.getResourceId(index, this.rotationCenterId);
            }
            else if (index == R.styleable.OnSwipe_springDamping) {
                this.springDamping = obtainStyledAttributes.getFloat(index, this.springDamping);
            }
            else if (index == R.styleable.OnSwipe_springMass) {
                this.springMass = obtainStyledAttributes.getFloat(index, this.springMass);
            }
            else if (index == R.styleable.OnSwipe_springStiffness) {
                this.springStiffness = obtainStyledAttributes.getFloat(index, this.springStiffness);
            }
            else if (index == R.styleable.OnSwipe_springStopThreshold) {
                this.springStopThreshold = obtainStyledAttributes.getFloat(index, this.springStopThreshold);
            }
            else if (index == R.styleable.OnSwipe_springBoundary) {
                this.springBoundary = obtainStyledAttributes.getInt(index, this.springBoundary);
            }
            else {
                // Attributes that match none of the branches above are skipped.
                if (index != R.styleable.OnSwipe_autoCompleteMode) {
                    continue;
                }
                this.autoCompleteMode = obtainStyledAttributes.getInt(index, this.autoCompleteMode);
            }
        }
        // The TypedArray must not be used after recycle, which is why every value is copied into a
        // field inside the loop.
        obtainStyledAttributes.recycle();
    }
    
    // Points the start/end entries of the shared tables at left or right, depending on layout direction
    public final void setRtl(final boolean b) {
        if (b) {
            final float[][] dragDirections = SwipeTouchSettings.dragDirections;
            dragDirections[4] = dragDirections[3];
            dragDirections[5] = dragDirections[2];
            final float[][] sideAnchors = SwipeTouchSettings.sideAnchors;
            sideAnchors[5] = sideAnchors[2];
            sideAnchors[6] = sideAnchors[1];
        }
        else {
            final float[][] dragDirections2 = SwipeTouchSettings.dragDirections;
            dragDirections2[4] = dragDirections2[2];
            dragDirections2[5] = dragDirections2[3];
            final float[][] sideAnchors2 = SwipeTouchSettings.sideAnchors;
            sideAnchors2[5] = sideAnchors2[1];
            sideAnchors2[6] = sideAnchors2[2];
        }
        // The anchor is re-read with no bounds check, exactly as in the constructor.
        this.touchAnchorX = SwipeTouchSettings.sideAnchors[this.touchAnchorSide][0];
        this.touchAnchorY = SwipeTouchSettings.sideAnchors[this.touchAnchorSide][1];
        final int dragDirection = this.dragDirection;
        final float[][] dragDirections3 = SwipeTouchSettings.dragDirections;
        // An out-of-range direction keeps the NaN values set by the constructor.
        if (dragDirection >= dragDirections3.length) {
            return;
        }
        this.dragDirectionX = dragDirections3[dragDirection][0];
        this.dragDirectionY = dragDirections3[this.dragDirection][1];
    }
    
    /**
     * Resolves the touch anchor view in the MotionLayout and, if it is a NestedScrollView,
     * installs a touch listener and a scroll listener on it; an anchor id of -1 or a view of any
     * other type leaves everything unchanged.
     */
    public final void setupNestedScroll() {
        View viewById;
        if (this.touchAnchorId == -1) {
            viewById = null;
        }
        else {
            viewById = this.motionLayout.findViewById(this.touchAnchorId);
            if (viewById == null) {
                final MotionLayout motionLayout = this.motionLayout;
                DebugNames.getName(motionLayout.getContext(), this.touchAnchorId);
            }
        }
        if (viewById instanceof NestedScrollView) {
            final NestedScrollView nestedScrollView = (NestedScrollView)viewById;
            nestedScrollView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public final boolean onTouch(final View view, final MotionEvent motionEvent) {
                    // Returning false does not consume the event, so the scroll view still handles
                    // its own touches.
                    return false;
                }
            });
            nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public final void BuiltInFictitiousFunctionClassFactory(final NestedScrollView nestedScrollView) {
                }
            });
        }
    }
    
    /**
     * Returns null when no region id is set or no view has that id; otherwise it fills and returns
     * the same rectF it was given, using the view's left, top, right and bottom relative to its
     * parent, for example 0, 100, 300, 400.
     */
    public final RectF getTouchRegionRect(final ViewGroup viewGroup, final RectF rectF) {
        if (this.touchRegionId == -1) {
            return null;
        }
        final View viewById = viewGroup.findViewById(this.touchRegionId);
        if (viewById == null) {
            return null;
        }
        rectF.set((float)viewById.getLeft(), (float)viewById.getTop(), (float)viewById.getRight(), (float)viewById.getBottom());
        return rectF;
    }
    
    /**
     * Works like getTouchRegionRect but uses limitBoundsTo; because its fallback is 0 rather than
     * -1, an attribute that is present but unreadable still leads to a lookup here.
     */
    final RectF getLimitBoundsRect(final ViewGroup viewGroup, final RectF rectF) {
        if (this.limitBoundsTo == -1) {
            return null;
        }
        final View viewById = viewGroup.findViewById(this.limitBoundsTo);
        if (viewById == null) {
            return null;
        }
        rectF.set((float)viewById.getLeft(), (float)viewById.getTop(), (float)viewById.getRight(), (float)viewById.getBottom());
        return rectF;
    }
    
    @Override
    public final String toString() {
        // With the default direction this returns "0.0 , 1.0", built from the float values joined
        // by " , ".
        if (Float.isNaN(this.dragDirectionX)) {
            return "rotation";
        }
        final StringBuilder sb = new StringBuilder();
        sb.append(this.dragDirectionX);
        sb.append(" , ");
        sb.append(this.dragDirectionY);
        return sb.toString();
    }
}
