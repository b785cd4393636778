/*
 * Static device helpers: px conversion from display metrics, device and OS details, camera and
 * fingerprint checks, soft keyboard control and the device language. Three lazy caches,
 * cachedLocale, cachedLanguage and cachedNormalizedLanguage, share their state: each getter fills
 * what it needs from Locale.getDefault once, and later default-locale changes stay unseen until
 * clearCaches runs. The static fields read PrireRoApplication.instance when the class loads, so
 * that instance must be set before any member here is first used.
 */
package o;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.util.Locale;

public final class DeviceUtils {
    /**
     * Holds normalizeLanguage's result for the cached locale; getNormalizedLanguage and
     * getCachedNormalizedLanguage both fill it.
     */
    private static String cachedLanguage;
    /** The device's language, normalised (as getCachedNormalizedLanguage), read when the class loads. */
    public static final String language = getCachedNormalizedLanguage();
    /**
     * This field and cachedLocale have no initialisers, so the values stored in them while
     * language is initialised above are kept and not reset.
     */
    private static String cachedNormalizedLanguage;
    private static Locale cachedLocale;
    /**
     * These metrics are captured once, so dpToPx and scaleByDensity keep using them even if the
     * display later changes.
     */
    private static DisplayMetrics displayMetrics = PrireRoApplication.instance.getResources().getDisplayMetrics();
    private static float density = displayMetrics.density;

    public static float dpToPx(float dp) {
        // 16 dp at density 2.0 gives 32 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsName() {
        return "android";
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static boolean hasCamera(Context context) {
        PackageManager packageManager = context.getPackageManager();
        // The feature check runs only when at least one camera id is listed, so both conditions
        // must hold for true.
        if (getCameraCount(context) > 0) {
            return packageManager.hasSystemFeature("android.hardware.camera");
        }
        return false;
    }

    private static int getCameraCount(Context context) {
        CameraManager cameraManager = (CameraManager) context.getSystemService("camera");
        try {
            // If listing camera ids fails with CameraAccessException, the count is treated as 0
            // and hasCamera returns false.
            return cameraManager.getCameraIdList().length;
        } catch (CameraAccessException unused) {
            return 0;
        }
    }

    public static void showSoftInput(final Context context, final View view) {
        if (context != null && view != null) {
            final InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService("input_method");
            // If the view is not yet active for input, showing now would have no effect, so a
            // retry is posted.
            if (!inputMethodManager.isActive(view)) {
                showSoftInputDelayed(context, view);
            } else {
                inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
            }
        }
    }

    /**
     * Does nothing for a null context or view; the retry runs once after 500 ms and does not check
     * isActive again.
     */
    public static void showSoftInputDelayed(final Context context, final View view) {
        if (context != null && view != null) {
            final InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService("input_method");
            view.postDelayed(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
                }
            }, 500L);
        }
    }

    public static void hideSoftInput(Context context, View view) {
        if (context != null && view != null) {
            ((InputMethodManager) context.getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isAtLeastMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isAtLeastOreo() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean isAtLeastQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean isAtLeastT() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    /** From Android 13 on, notifications need POST_NOTIFICATIONS; asks while it is not granted. */
    public static boolean shouldRequestNotificationPermission() {
        return isAtLeastT() && !app.PermissionUtils.hasPermission("android.permission.POST_NOTIFICATIONS");
    }

    public static String getAndroidVersionName() {
        // API 21 through 28 map to fixed strings (27 gives "8.1"); any other level returns
        // Build.VERSION.RELEASE.
        switch (Build.VERSION.SDK_INT) {
            case Build.VERSION_CODES.LOLLIPOP:
                return "5.0";
            case Build.VERSION_CODES.LOLLIPOP_MR1:
                return "5.1";
            case Build.VERSION_CODES.M:
                return "6.0";
            case Build.VERSION_CODES.N:
                return "7.0";
            case Build.VERSION_CODES.N_MR1:
                return "7.1";
            case Build.VERSION_CODES.O:
                return "8.0";
            case Build.VERSION_CODES.O_MR1:
                return "8.1";
            case Build.VERSION_CODES.P:
                return "9.0";
            default:
                return Build.VERSION.RELEASE;
        }
    }

    public static boolean hasFingerprintSensor(Context context) throws SecurityException {
        // Below API 23, or when no FingerprintManager service exists, the result is false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            FingerprintManager fingerprintManager = (FingerprintManager) context.getSystemService("fingerprint");
            if (fingerprintManager != null) {
                return fingerprintManager.isHardwareDetected();
            }
            return false;
        }
        return false;
    }

    // Maps the legacy codes "in", "iw" and "ji" to "id", "he" and "yi".
    private static String normalizeLanguage(String language) {
        int match;
        // Matching uses hashCode and then equals, so a different string that shares a hash is
        // still rejected. For example, "IW" lowers to "iw" with hash 3374, equals matches and the
        // result is "he". Any other code comes back lower-cased, so "EN" gives "en".
        String lower = language.toLowerCase().intern();
        lower.hashCode();
        int hashCode = lower.hashCode();
        if (hashCode != 3365) {
            if (hashCode != 3374) {
                if (hashCode == 3391 && lower.equals("ji")) {
                    match = 2;
                } else {
                    match = -1;
                }
            } else if (lower.equals("iw")) {
                match = 1;
            } else {
                match = -1;
            }
        } else if (lower.equals("in")) {
            match = 0;
        } else {
            match = -1;
        }
        if (match != 0) {
            return match != 1 ? match != 2 ? lower : "yi" : "he";
        }
        return "id";
    }

    public static Locale getLocale() {
        if (cachedLocale == null) {
            cachedLocale = Locale.getDefault();
        }
        return cachedLocale;
    }

    /**
     * Copies getNormalizedLanguage's value into a second cache. After clearCaches both are
     * recomputed from the current default locale.
     */
    public static String getCachedNormalizedLanguage() {
        if (cachedNormalizedLanguage == null) {
            if (cachedLanguage == null) {
                if (cachedLocale == null) {
                    cachedLocale = Locale.getDefault();
                }
                cachedLanguage = normalizeLanguage(cachedLocale.getLanguage());
            }
            cachedNormalizedLanguage = cachedLanguage;
        }
        return cachedNormalizedLanguage;
    }

    public static String getNormalizedLanguage() {
        if (cachedLanguage == null) {
            if (cachedLocale == null) {
                cachedLocale = Locale.getDefault();
            }
            cachedLanguage = normalizeLanguage(cachedLocale.getLanguage());
        }
        return cachedLanguage;
    }

    /**
     * The public language field is not touched and keeps its class-load value.
     */
    public static void clearCaches() {
        cachedLanguage = null;
        cachedLocale = null;
        cachedNormalizedLanguage = null;
    }

    public static float scaleByDensity(float value) {
        // Uses the density captured at class load, so 10 at density 3.0 gives 30.
        return value * density;
    }

    /**
     * Unlike dpToPx, this reads fresh metrics from the activity's display on every call.
     */
    public static int getScreenWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public static String getLanguageCode() {
        if (cachedLocale == null) {
            cachedLocale = Locale.getDefault();
        }
        // Returns the locale's code without the mapping that normalizeLanguage applies.
        return cachedLocale.getLanguage();
    }

    public static Boolean isLandscape() {
        // Reads the current configuration on each call, so a rotation is reflected.
        return Boolean.valueOf(Configuration.ORIENTATION_LANDSCAPE == PrireRoApplication.instance.getResources().getConfiguration().orientation);
    }

    public static void enableSecureWindow(Activity activity) {
        if (activity != null) {
            // FLAG_SECURE: keeps the window out of screenshots and screen recordings.
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    public static void hideCurrentKeyboard(Activity activity) {
        // Does nothing when no view has focus, since the window token comes from the focused view.
        if (activity != null && activity.getCurrentFocus() != null) {
            View currentFocus = activity.getCurrentFocus();
            ((InputMethodManager) activity.getSystemService("input_method")).hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }
}
