/*
 * Callbacks for a support action mode starting or finishing, plus a hook that supplies one.
 */
package o;

public interface SupportActionModeCallback {
   void onSupportActionModeStarted(SupportActionMode mode);

   void onSupportActionModeFinished(SupportActionMode mode);

   SupportActionMode onWindowStartingSupportActionMode(SupportActionMode.Callback callback);
}
