/*
 * Gives version-independent access to a CheckedTextView's check mark tint and drawable. On
 * Lollipop and later the tint setters call the platform methods directly; on older versions they
 * go through the support TintableCheckedTextView interface. The drawable getter uses the public
 * method from Jelly Bean onward and otherwise reads a private field through reflection, caching
 * the Field lookup in static state.
 */
package o;

import androidx.core.widget.TintableCheckedTextView;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.CheckedTextView;

import java.lang.reflect.Field;

public final class CheckedTextViewCompat {

    /**
     * Nested holders keep references to newer platform methods in their own classes, reached only
     * after the version check passes.
     */
    static class Api16 {
        static Drawable getCheckMarkDrawableDirect(CheckedTextView checkedTextView) {
            return checkedTextView.getCheckMarkDrawable();
        }
    }

    static class Api21 {
        static void setCheckMarkTintListDirect(CheckedTextView checkedTextView, ColorStateList list) {
            checkedTextView.setCheckMarkTintList(list);
        }

        static void setCheckMarkTintModeDirect(CheckedTextView checkedTextView, PorterDuff.Mode tintMode) {
            checkedTextView.setCheckMarkTintMode(tintMode);
        }
    }

    public static void setCheckMarkTintList(CheckedTextView checkedTextView, ColorStateList tintList) {
        // Below Lollipop a view that does not implement TintableCheckedTextView is left untouched,
        // with no error.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Api21.setCheckMarkTintListDirect(checkedTextView, tintList);
        } else if (checkedTextView instanceof TintableCheckedTextView) {
            ((TintableCheckedTextView) checkedTextView).setSupportCheckMarkTintList(tintList);
        }
    }

    public static void setCheckMarkTintMode(CheckedTextView checkedTextView, PorterDuff.Mode tintMode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Api21.setCheckMarkTintModeDirect(checkedTextView, tintMode);
        } else if (checkedTextView instanceof TintableCheckedTextView) {
            ((TintableCheckedTextView) checkedTextView).setSupportCheckMarkTintMode(tintMode);
        }
    }

    public static Drawable getCheckMarkDrawable(CheckedTextView checkedTextView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            return Api16.getCheckMarkDrawableDirect(checkedTextView);
        }
        return Reflection.getCheckMarkDrawableReflective(checkedTextView);
    }

    static class Reflection {
        private static Field checkMarkField;
        /**
         * Shared by every call; together with checkMarkField it makes the field lookup run at most
         * once.
         */
        private static boolean fetchAttempted;

        // Reads the private check mark drawable on platforms without a public getter.
        static Drawable getCheckMarkDrawableReflective(CheckedTextView checkedTextView) {
            if (!fetchAttempted) {
                try {
                    checkMarkField = CheckedTextView.class.getDeclaredField("mCheckMarkDrawable");
                    checkMarkField.setAccessible(true);
                } catch (NoSuchFieldException e) {
                }
                // Set even when the field is missing, so a failed lookup is not retried on later
                // calls.
                fetchAttempted = true;
            }
            if (checkMarkField != null) {
                try {
                    return (Drawable) checkMarkField.get(checkedTextView);
                } catch (IllegalAccessException e) {
                    // After one access failure the cached field is dropped, so later calls return
                    // null straight away.
                    checkMarkField = null;
                }
            }
            return null;
        }
    }
}
