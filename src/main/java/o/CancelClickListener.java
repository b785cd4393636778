/*
 * On click, asks the loading screen's fragment to cancel its download and then to remove itself,
 * in that order.
 */
package o;

import android.view.View;

public final class CancelClickListener implements View.OnClickListener {
    private LoadingScreen holder;

    @Override
    public final void onClick(View view) {
        holder.fragment.requestDownloadingCancellation();
        holder.fragment.removeSelf();
    }

    public CancelClickListener(LoadingScreen holder) {
        this.holder = holder;
    }
}
