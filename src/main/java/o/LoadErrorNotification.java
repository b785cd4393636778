/*
 * Captures one load failure so it can be delivered later as a Runnable. run passes the source
 * index and key from eventSource, then the load info, load details, exception and canceled flag to
 * listener.onLoadError. Every field is final and set once in the constructor.
 */
package o;

import java.io.IOException;

public final class LoadErrorNotification implements Runnable {
    public final SourceLoadListener listener;
    public final LoadInfo loadInfo;
    public final LoadDetails loadDetails;
    public final SourceLoadListener.EventSource eventSource;
    public final IOException error;
    public final boolean canceled;

    public LoadErrorNotification(SourceLoadListener.EventSource eventSource, SourceLoadListener listener, LoadInfo loadInfo, LoadDetails loadDetails, IOException error, boolean canceled) {
        this.eventSource = eventSource;
        this.listener = listener;
        this.loadInfo = loadInfo;
        this.loadDetails = loadDetails;
        this.error = error;
        this.canceled = canceled;
    }

    @Override
    public final void run() {
        this.listener.onLoadError(this.eventSource.sourceIndex, this.eventSource.sourceKey, this.loadInfo, this.loadDetails, this.error, this.canceled);
    }
}
