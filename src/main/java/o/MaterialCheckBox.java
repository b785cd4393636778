/*
 * Check box that applies a tint from the buttonTint attribute and, when useMaterialThemeColors is
 * set, builds a default tint from the theme's activated, surface and on-surface colors. The
 * constructor wraps the context with the default style, checks the theme and reads both
 * attributes. onAttachedToWindow then applies theme colors only if no tint is already set.
 * setUseMaterialThemeColors builds and caches the tint list, or clears the tint.
 */
package o;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import com.google.android.material.R;

/**
 * A check box that can tint its button with colors taken from the material theme.
 */
public class MaterialCheckBox extends BaseCheckBox {
    private static final int DEF_STYLE_RES = R.style.Widget_MaterialComponents_CompoundButton_CheckBox;

    /**
     * Order matters: entry i here pairs with colors[i] in setUseMaterialThemeColors, covering
     * enabled or disabled crossed with checked or unchecked.
     */
    private static final int[][] ENABLED_CHECKED_STATES = new int[][] {
            new int[] {android.R.attr.state_enabled, android.R.attr.state_checked},
            new int[] {android.R.attr.state_enabled, -android.R.attr.state_checked},
            new int[] {-android.R.attr.state_enabled, android.R.attr.state_checked},
            new int[] {-android.R.attr.state_enabled, -android.R.attr.state_checked}
    };

    /**
     * Built lazily once and then reused, so later changes to the theme colors do not rebuild it.
     */
    private ColorStateList defaultTintList;
    private boolean useMaterialThemeColors;

    public MaterialCheckBox(Context context) {
        this(context, null);
    }

    public MaterialCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.checkboxStyle);
    }

    public MaterialCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        // The context is wrapped before super so that the view takes the default style's theme;
        // getContext below returns that wrapped context.
        super(ThemeWrapper.wrap(context, attrs, defStyleAttr, DEF_STYLE_RES), attrs, defStyleAttr);

        Context themedContext = getContext();
        int[] styleable = R.styleable.MaterialCheckBox;
        int[] set = new int[0];

        ThemeEnforcement.enforce(themedContext, attrs, defStyleAttr, DEF_STYLE_RES);
        ThemeEnforcement.enforceStyleable(themedContext, attrs, styleable, defStyleAttr, DEF_STYLE_RES, set);

        // Attributes resolve in the usual order: the XML attributes, then the defStyleAttr theme
        // style, then DEF_STYLE_RES; the array must be recycled after reading.
        TypedArray a = themedContext.obtainStyledAttributes(attrs, styleable, defStyleAttr, DEF_STYLE_RES);
        if (a.hasValue(R.styleable.MaterialCheckBox_buttonTint)) {
            ButtonTintHelper.setButtonTintList(this,
                    ColorResources.getColorStateList(
                            themedContext, a, R.styleable.MaterialCheckBox_buttonTint));
        }

        // The flag is only stored here; the tint is applied later, when the view attaches.
        useMaterialThemeColors = a.getBoolean(R.styleable.MaterialCheckBox_useMaterialThemeColors, false);
        a.recycle();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (useMaterialThemeColors) {
            // A tint already set from XML or code takes priority over the theme colors.
            if (ButtonTintHelper.getButtonTintList(this) == null) {
                setUseMaterialThemeColors(true);
            }
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        if (useMaterialThemeColors) {
            if (defaultTintList == null) {
                int[][] states = ENABLED_CHECKED_STATES;
                int[] colors = new int[states.length];
                int activatedColor = ThemeColors.resolveColor(
                        getContext(), R.attr.colorControlActivated, getClass().getCanonicalName());
                int surfaceColor = ThemeColors.resolveColor(
                        getContext(), R.attr.colorSurface, getClass().getCanonicalName());
                int onSurfaceColor = ThemeColors.resolveColor(
                        getContext(), R.attr.colorOnSurface, getClass().getCanonicalName());

                // The alpha is kept unchanged, so the activated color is composited over the
                // surface color as it is.
                colors[0] = ColorUtils.compositeColors(
                        ColorUtils.setAlphaComponent(activatedColor, Math.round(Color.alpha(activatedColor))),
                        surfaceColor);
                // Enabled and unchecked: on-surface at 54% alpha, so alpha 255 gives round(137.7)
                // = 138, then blended onto the surface.
                colors[1] = ColorUtils.compositeColors(
                        ColorUtils.setAlphaComponent(
                                onSurfaceColor, Math.round(Color.alpha(onSurfaceColor) * 0.54f)),
                        surfaceColor);
                // Both disabled states, checked or not, use on-surface at 38% alpha, so 255 gives
                // round(96.9) = 97.
                colors[2] = ColorUtils.compositeColors(
                        ColorUtils.setAlphaComponent(
                                onSurfaceColor, Math.round(Color.alpha(onSurfaceColor) * 0.38f)),
                        surfaceColor);
                colors[3] = ColorUtils.compositeColors(
                        ColorUtils.setAlphaComponent(
                                onSurfaceColor, Math.round(Color.alpha(onSurfaceColor) * 0.38f)),
                        surfaceColor);
                defaultTintList = new ColorStateList(states, colors);
            }
            ButtonTintHelper.setButtonTintList(this, defaultTintList);
            return;
        }
        // Turning the flag off removes any button tint, including one set from the attribute.
        ButtonTintHelper.setButtonTintList(this, null);
    }
}
