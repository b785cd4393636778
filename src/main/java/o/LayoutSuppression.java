package o;

import android.os.Build;
import android.view.ViewGroup;

final class LayoutSuppression {
    /**
     * Static flag: once the method proves missing, every later call on API 18 to 28 does nothing.
     */
    private static boolean suppressLayoutAllowed = true;

    static void setSuppressLayout(ViewGroup viewGroup, boolean z) {
        if (Build.VERSION.SDK_INT >= 29) {
            viewGroup.suppressLayout(z);
        } else if (Build.VERSION.SDK_INT < 18) {
            JacksonConverterFactory.aql_(viewGroup, z);
        } else if (suppressLayoutAllowed) {
            // Before API 29 the method is hidden; stop trying once it turns out to be missing.
            try {
                viewGroup.suppressLayout(z);
            } catch (NoSuchMethodError e) {
                suppressLayoutAllowed = false;
            }
        }
    }
}
