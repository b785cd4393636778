/*
 * Dialog click listener that, for any button, calls the static reset on the sheet given to its
 * constructor; the dialog and the button index are ignored.
 */
package o;

import android.content.DialogInterface;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    private MediaNavFragmentplayerViewListener1onSubtitlesClickcaptionsBottomSheet1 sheet;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MediaNavFragmentplayerViewListener1onSubtitlesClickcaptionsBottomSheet1.reset(this.sheet);
    }

    public DialogClickListener(MediaNavFragmentplayerViewListener1onSubtitlesClickcaptionsBottomSheet1 sheet) {
        this.sheet = sheet;
    }
}
