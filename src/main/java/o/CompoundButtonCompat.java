/*
 * Reads and writes a CompoundButton's button tint and button drawable across Android API levels.
 * Each public method checks Build.VERSION.SDK_INT, and from 21 (23 for the drawable) it calls the
 * platform method through a nested static holder class. Below that level, tint calls reach the
 * button only if it implements SupportButtonTintable, and otherwise do nothing or return null. The
 * older drawable path reads the private mButtonDrawable field by reflection and keeps the Field in
 * shared static state after the first lookup.
 */
package o;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.CompoundButton;

import java.lang.reflect.Field;

public final class CompoundButtonCompat {
    /**
     * Cached reflective handle to CompoundButton.mButtonDrawable; null if the lookup failed or a
     * later read threw IllegalAccessException.
     */
    private static Field buttonDrawableField;
    /**
     * Set after the first lookup, whether or not it found the field.
     */
    private static boolean sButtonDrawableFieldFetched;

    public static void setButtonTintList(CompoundButton compoundButton, ColorStateList colorStateList) {
        if (Build.VERSION.SDK_INT >= 21) {
            Api21Impl.setButtonTintList(compoundButton, colorStateList);
        } else if (compoundButton instanceof SupportButtonTintable) {
            ((SupportButtonTintable) compoundButton).setSupportButtonTintList(colorStateList);
        }
    }

    /**
     * Returns null below API 21 when the button does not implement SupportButtonTintable.
     */
    public static ColorStateList getButtonTintList(CompoundButton compoundButton) {
        if (Build.VERSION.SDK_INT >= 21) {
            return Api21Impl.getButtonTintList(compoundButton);
        }
        if (compoundButton instanceof SupportButtonTintable) {
            return ((SupportButtonTintable) compoundButton).getSupportButtonTintList();
        }
        return null;
    }

    public static void setButtonTintMode(CompoundButton compoundButton, PorterDuff.Mode mode2) {
        if (Build.VERSION.SDK_INT >= 21) {
            Api21Impl.setButtonTintMode(compoundButton, mode2);
        } else if (compoundButton instanceof SupportButtonTintable) {
            ((SupportButtonTintable) compoundButton).setSupportButtonTintMode(mode2);
        }
    }

    public static Drawable getButtonDrawable(CompoundButton compoundButton) {
        if (Build.VERSION.SDK_INT >= 23) {
            return Api23Impl.getButtonDrawable(compoundButton);
        }
        // Before API 23 the drawable is only reachable through the private field
        if (!sButtonDrawableFieldFetched) {
            try {
                Field declaredField = CompoundButton.class.getDeclaredField("mButtonDrawable");
                buttonDrawableField = declaredField;
                declaredField.setAccessible(true);
            } catch (NoSuchFieldException unused) {
            }
            // Set even when the field is missing, so getDeclaredField is not repeated on later
            // calls.
            sButtonDrawableFieldFetched = true;
        }
        Field field = buttonDrawableField;
        if (field != null) {
            try {
                return (Drawable) field.get(compoundButton);
            } catch (IllegalAccessException unused2) {
                // The fetched flag stays set, so clearing the field makes this and every later
                // call return null without another lookup.
                buttonDrawableField = null;
            }
        }
        return null;
    }

    /**
     * Keeps the API 21 calls in their own class, reached only after the version check.
     */
    static class Api21Impl {
        static void setButtonTintList(CompoundButton compoundButton, ColorStateList colorStateList) {
            compoundButton.setButtonTintList(colorStateList);
        }

        static ColorStateList getButtonTintList(CompoundButton compoundButton) {
            return compoundButton.getButtonTintList();
        }

        static void setButtonTintMode(CompoundButton compoundButton, PorterDuff.Mode mode) {
            compoundButton.setButtonTintMode(mode);
        }

        static PorterDuff.Mode getButtonTintMode(CompoundButton compoundButton) {
            return compoundButton.getButtonTintMode();
        }
    }

    static class Api23Impl {
        static Drawable getButtonDrawable(CompoundButton compoundButton) {
            return compoundButton.getButtonDrawable();
        }
    }
}
