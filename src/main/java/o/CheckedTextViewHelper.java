/*
 * Applies check-mark drawables and tint to a CheckedTextView. loadFromAttributes reads styled
 * attributes and sets the compat check mark, or else the platform one, then the tint list and
 * mode. The setters store a value, set its flag and call applyTint. applyTint wraps and mutates
 * the current drawable, tints it and sets it back on the view. toggleSkipUpdate alternates between
 * applying the tint and skipping it.
 */
package o;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckedTextView;

import androidx.appcompat.R;

class CheckedTextViewHelper {
    private final CheckedTextView view;
    private ColorStateList checkMarkTintList = null;
    private PorterDuff.Mode checkMarkTintMode = null;
    /**
     * These flags record whether a value was ever set. An explicitly set null list or mode is
     * still applied, while an unset one leaves the drawable's own tint untouched.
     */
    private boolean hasTintList = false;
    private boolean hasTintMode = false;
    /**
     * Starts false, so the first toggleSkipUpdate call applies the tint.
     */
    private boolean skipNextUpdate;

    CheckedTextViewHelper(CheckedTextView view) {
        this.view = view;
    }

    void loadFromAttributes(AttributeSet attributeSet, int defStyleAttr) {
        Context context = this.view.getContext();
        // The wrapped TypedArray must be recycled, and the finally block does that even if loading
        // throws.
        StyledAttributes attributes = new StyledAttributes(context, context.obtainStyledAttributes(attributeSet, R.styleable.CheckedTextView, defStyleAttr, 0));
        View view = this.view;
        ViewSupport.saveAttributeData(view, view.getContext(), R.styleable.CheckedTextView, attributeSet, attributes.typedArray, defStyleAttr, 0);
        try {
            boolean checkMarkLoaded = false;
            if (attributes.typedArray.hasValue(R.styleable.CheckedTextView_checkMarkCompat)) {
                int resourceId = attributes.typedArray.getResourceId(R.styleable.CheckedTextView_checkMarkCompat, 0);
                // A zero id holds no drawable reference, so nothing is set and the platform
                // attribute is tried next.
                if (resourceId != 0) {
                    try {
                        CheckedTextView checkedTextView = this.view;
                        checkedTextView.setCheckMarkDrawable(DrawableLoader.getDrawable(checkedTextView.getContext(), resourceId));
                        // This is only reached if the lookup did not throw. A NotFoundException
                        // leaves the flag false, so the platform check mark below is used instead.
                        checkMarkLoaded = true;
                    } catch (Resources.NotFoundException ignored) {
                    }
                }
            }
            // Falls back to the platform check mark when the compat one was not applied
            if (!checkMarkLoaded && attributes.typedArray.hasValue(R.styleable.CheckedTextView_android_checkMark)) {
                int resourceId = attributes.typedArray.getResourceId(R.styleable.CheckedTextView_android_checkMark, 0);
                if (resourceId != 0) {
                    CheckedTextView checkedTextView = this.view;
                    checkedTextView.setCheckMarkDrawable(DrawableLoader.getDrawable(checkedTextView.getContext(), resourceId));
                }
            }
            if (attributes.typedArray.hasValue(R.styleable.CheckedTextView_checkMarkTint)) {
                CheckedTextViewSupport.setCheckMarkTintList(this.view, attributes.getColorStateList(R.styleable.CheckedTextView_checkMarkTint));
            }
            if (attributes.typedArray.hasValue(R.styleable.CheckedTextView_checkMarkTintMode)) {
                CheckedTextViewSupport.setCheckMarkTintMode(this.view, TintModes.parseTintMode(attributes.typedArray.getInt(R.styleable.CheckedTextView_checkMarkTintMode, -1), null));
            }
        } finally {
            attributes.typedArray.recycle();
        }
    }

    void setCheckMarkTintList(ColorStateList colorStateList) {
        this.checkMarkTintList = colorStateList;
        this.hasTintList = true;
        applyTint();
    }

    void setCheckMarkTintMode(PorterDuff.Mode mode) {
        this.checkMarkTintMode = mode;
        this.hasTintMode = true;
        applyTint();
    }

    // Setting the tinted drawable calls back here, so every other call is skipped
    void toggleSkipUpdate() {
        if (this.skipNextUpdate) {
            this.skipNextUpdate = false;
            return;
        }
        this.skipNextUpdate = true;
        // Trace: the first call sets the flag and applies the tint. A second call clears the flag
        // and returns without work. A third call applies again.
        applyTint();
    }

    void applyTint() {
        Drawable checkMarkDrawable = CheckedTextViewSupport.getCheckMarkDrawable(this.view);
        // With no drawable, the stored tint values stay pending until applyTint runs again after a
        // drawable exists.
        if (checkMarkDrawable != null) {
            if (this.hasTintList || this.hasTintMode) {
                // mutate() keeps the tint changes from spreading to other drawables that share the
                // same constant state.
                checkMarkDrawable = DrawableSupport.wrap(checkMarkDrawable).mutate();
                if (this.hasTintList) {
                    DrawableSupport.setTintList(checkMarkDrawable, this.checkMarkTintList);
                }
                if (this.hasTintMode) {
                    DrawableSupport.setTintMode(checkMarkDrawable, this.checkMarkTintMode);
                }
                if (checkMarkDrawable.isStateful()) {
                    // Copies the view's current state into the new drawable, so a stateful tint
                    // list shows the right colour at once, for example when the view is checked.
                    checkMarkDrawable.setState(this.view.getDrawableState());
                }
                this.view.setCheckMarkDrawable(checkMarkDrawable);
            }
        }
    }
}
