/*
 * Gives preference screens access to a shared preferences file named after the package with a
 * _preferences suffix and opened lazily. inflate builds a screen from an XML resource and attaches
 * it to this helper. During that call, getEditor hands out one shared editor whose edits are
 * applied together afterwards. getNextId supplies increasing ids across threads.
 */
package app;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;

public class PreferenceManagerHelper {
    public OnPreferenceTreeClickListener preferenceTreeClickListener;
    private SharedPreferences.Editor editor;
    public OnDisplayPreferenceDialogListener onDisplayPreferenceDialogListener;
    public OnNavigateToScreenListener onNavigateToScreenListener;
    PreferenceHolder holder;
    public boolean inflating;
    public PreferenceStorage storage;
    private int mode;
    private long nextIdValue = 0L;
    public PreferenceScreen preferenceScreen;
    private int revision = 0;
    private Context context;
    private String fileName;
    private SharedPreferences preferences;

    public PreferenceManagerHelper(Context context) {
        this.context = context;
        this.fileName = context.getPackageName() + "_preferences";
        this.preferences = null;
    }

    public final PreferenceScreen inflate(Context context, int resId, PreferenceScreen rootScreen) {
        // While inflating, edits share one editor that is applied once at the end.
        this.inflating = true;
        PreferenceXmlInflater inflater = new PreferenceXmlInflater(context, this);
        PreferenceScreen screen = (PreferenceScreen)inflater.inflate(resId, rootScreen);
        screen.onAttachedToHierarchy(this);
        SharedPreferences.Editor pendingEditor = this.editor;
        if (pendingEditor != null) {
            pendingEditor.apply();
        }

        this.inflating = false;
        return screen;
    }

    /**
     * Returns the current value and then increments it, so ids go 0, 1, 2. Synchronizing keeps two
     * threads from getting the same id.
     */
    public final long getNextId() {
        synchronized(this) {
            return this.nextIdValue++;
        }
    }

    /**
     * Opens the file on the first call and reuses the same object afterwards; the file name
     * matches the one getDefaultPreferences uses.
     */
    public final SharedPreferences getPreferences() {
        if (this.preferences == null) {
            this.preferences = this.context.getSharedPreferences(this.fileName, this.mode);
        }

        return this.preferences;
    }

    public static SharedPreferences getDefaultPreferences(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", 0);
    }

    public final SharedPreferences.Editor getEditor() {
        if (!this.inflating) {
            // Outside inflation, each call returns a new editor, which the caller must apply or
            // commit itself.
            return this.getPreferences().edit();
        } else {
            if (this.editor == null) {
                this.editor = this.getPreferences().edit();
            }

            return this.editor;
        }
    }

    public interface OnDisplayPreferenceDialogListener {
        void onDisplayPreferenceDialog(Preference preference);
    }

    public interface OnNavigateToScreenListener {
        void onNavigateToScreen(PreferenceScreen preferenceScreen);
    }

    public interface OnPreferenceTreeClickListener {
        boolean onPreferenceTreeClick(Preference preference);
    }
    public abstract static class PreferenceHolder {
    }
}
