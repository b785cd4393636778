package o;

import android.view.View;

public final class CancelClickListener implements View.OnClickListener {
    private DownloadHolder holder;

    @Override
    public final void onClick(View view) {
        // Cancellation is requested before the download removes itself.
        holder.download.requestDownloadingCancellation();
        holder.download.removeSelf();
    }

    public CancelClickListener(DownloadHolder holder) {
        this.holder = holder;
    }
}
