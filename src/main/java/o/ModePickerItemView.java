/*
 * A focusable picker item that inflates an icon-plus-label layout into itself and styles both
 * children from themed attributes. Each constructor obtains a TypedArray for
 * pspdf__SettingsModePickerItem and hands it to initAttributes, which reads the activation flag,
 * tint, icon and label and then recycles the array. The resolved tint is kept in a field, so icons
 * supplied later through setIcon get the same color list. setEnabled forwards the enabled state to
 * both child views so their state-based colors follow it.
 */
package o;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pspdfkit.R;

public class ModePickerItemView extends RelativeLayout {
    ImageView iconView;
    private ColorStateList tint;
    private ResourceTextEffectView label;

    public ModePickerItemView(Context context) {
        super(context, null, R.attr.pspdf__settingsModePickerItemStyle);
        // With no AttributeSet, only theme-level values are read for these attributes.
        initAttributes(context.getTheme().obtainStyledAttributes(R.styleable.pspdf__SettingsModePickerItem));
    }

    public ModePickerItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, R.attr.pspdf__settingsModePickerItemStyle);
        initAttributes(context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.pspdf__SettingsModePickerItem, R.attr.pspdf__settingsModePickerItemStyle, 0));
    }

    public ModePickerItemView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initAttributes(context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.pspdf__SettingsModePickerItem, defStyleAttr, 0));
    }

    private void initAttributes(TypedArray typedArray) {
        // Inflation must come first because the findViewById lookups below need the attached
        // children.
        LayoutInflater.from(getContext()).inflate(R.layout.pspdf__view_settings_mode_picker_item, this, true);
        this.iconView = (ImageView) findViewById(R.id.pspdf__icon);
        this.label = (ResourceTextEffectView) findViewById(R.id.pspdf__label);
        setFocusable(true);
        setActivated(typedArray.getBoolean(R.styleable.pspdf__SettingsModePickerItem_pspdf__activated, false));
        // An explicit pspdf__itemTint wins; otherwise a color resource is the fallback, so tint is
        // never left unset before the icon and label use it.
        ColorStateList colorStateList = typedArray.getColorStateList(R.styleable.pspdf__SettingsModePickerItem_pspdf__itemTint);
        if (colorStateList != null) {
            this.tint = colorStateList;
        } else {
            this.tint = ColorListLoader.getColorStateList(getContext(), R.color.pspdf__settings_mode_picker_item);
        }
        // A value of -1 marks a missing pspdf__buttonIcon, and the inflated icon view is then left
        // untouched.
        int resourceId = typedArray.getResourceId(R.styleable.pspdf__SettingsModePickerItem_pspdf__buttonIcon, -1);
        if (resourceId != -1) {
            Drawable drawable = DrawableLoader.getDrawable(getContext(), resourceId);
            if (drawable != null) {
                // mutate() keeps the tint from reaching other drawables loaded from the same
                // resource.
                drawable.mutate();
                Drawable wrap = DrawableTinter.wrap(drawable);
                DrawableTinter.applyTint(wrap, this.tint);
                this.iconView.setImageDrawable(wrap);
            }
        }
        this.label.setTextColor(this.tint);
        CharSequence text = typedArray.getText(R.styleable.pspdf__SettingsModePickerItem_pspdf__label);
        if (text != null) {
            this.label.setText(text);
        }
        // The array is recycled only after all reads and must not be used afterwards.
        typedArray.recycle();
    }

    public void setIcon(Drawable drawable) {
        drawable.mutate();
        Drawable wrap = DrawableTinter.wrap(drawable);
        DrawableTinter.applyTint(wrap, this.tint);
        this.iconView.setImageDrawable(wrap);
    }

    @Override // android.view.View
    public void setEnabled(boolean enabled) {
        // The children get the state too, so the tint's enabled and disabled colors show on the
        // icon and label.
        this.iconView.setEnabled(enabled);
        this.label.setEnabled(enabled);
        super.setEnabled(enabled);
    }
}
