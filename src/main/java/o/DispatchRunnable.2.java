/*
 * Runnable that hands one load event to the outer event listener of a forwarding listener, passing
 * the index and period id held in a Pair plus the load info and data.
 */
package o;

import android.util.Pair;

public final class DispatchRunnable implements Runnable {
    public final LoadData features;
    public final Pair<Integer, PeriodSource.PeriodId> pair;
    public final LoadInfo tab;
    public final SourceList.ForwardingListener listener;

    public DispatchRunnable(SourceList.ForwardingListener listener, Pair<Integer, PeriodSource.PeriodId> pair, LoadInfo loadInfo, LoadData loadData) {
        this.listener = listener;
        this.pair = pair;
        this.tab = loadInfo;
        this.features = loadData;
    }

    @Override
    public final void run() {
        SourceList.ForwardingListener listener = this.listener;
        Pair pair = this.pair;
        LoadInfo loadInfo = this.tab;
        LoadData loadData = this.features;
        // pair.first is unboxed to an int, so a null first throws NullPointerException here.
        listener.this$0.eventListener.onLoadEvent(((Integer) pair.first).intValue(), (PeriodSource.PeriodId) pair.second, loadInfo, loadData);
    }
}
