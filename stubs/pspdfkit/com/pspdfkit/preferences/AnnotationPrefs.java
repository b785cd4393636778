/*
 * Stand-in for the PSPDFKit SDK's annotation preferences (PSPDFKit is not served; see stubs/README.md):
 * the SDK's own shared preferences file, read and edited under the member names the app calls.
 */
package com.pspdfkit.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public final class AnnotationPrefs {
    public final Store preferences;

    private AnnotationPrefs(SharedPreferences sharedPreferences) {
        preferences = new Store(sharedPreferences);
    }

    public static AnnotationPrefs from(Context context) {
        return new AnnotationPrefs(context.getSharedPreferences("PSPDFKit", Context.MODE_PRIVATE));
    }

    public static final class Store {
        private final SharedPreferences sharedPreferences;

        Store(SharedPreferences sharedPreferences) {
            this.sharedPreferences = sharedPreferences;
        }

        /** The string kept under the key, or the default. */
        public String a(String key, String defaultValue) {
            return sharedPreferences.getString(key, defaultValue);
        }

        /** An editor of the preferences. */
        public SharedPreferences.Editor a() {
            return sharedPreferences.edit();
        }
    }
}
