/*
 * Dialog button listener that starts a sync on the given activity with the name and parameters
 * captured at construction.
 */
package o;

import android.content.DialogInterface;

import com.prirero.android.PrireRoActivity;
import com.prirero.android.fragments.sync.data.SyncParams;

public final class SyncClickListener implements android.content.DialogInterface.OnClickListener {

    private PrireRoActivity activity;
    private String name;
    private SyncParams params;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.startSync(this.name, this.params);
    }

    public SyncClickListener(PrireRoActivity activity, String name, SyncParams params) {
        this.activity = activity;
        this.name = name;
        this.params = params;
    }
}
