/*
 * Relays one fetcher's result back to its FetchSession, but only while the load data it was built
 * for is still the session's current holder. Cacheable ready data is parked on the session and a
 * reschedule is requested, so the session's next startNext writes it to the disk cache. Null or
 * uncacheable data, and failures, go straight to the session's outer callback.
 */
package o;

final class FetchCallback implements Fetcher.DataCallback<Object> {
    private FetchSession session;
    private DataLoader.LoadData holder;

    FetchCallback(FetchSession session, DataLoader.LoadData holder) {
        this.session = session;
        this.holder = holder;
    }

    @Override // o.Fetcher.DataCallback
    public final void onDataReady(Object data) {
        DataLoader.LoadData current = this.session.currentHolder;
        // An identity check, so results from a holder that startNext has since replaced or cleared
        // are dropped.
        if (current != null && current == this.holder) {
            FetchSession session2 = this.session;
            DataLoader.LoadData loadData = this.holder;
            CacheStrategy strategy = session2.loader.cacheStrategy;
            if (data == null || !strategy.isDataCacheable(loadData.fetcher.getDataSource())) {
                session2.callback.onFetcherReady(loadData.sourceKey, data, loadData.fetcher, loadData.fetcher.getDataSource(), session2.sourceRequest);
                return;
            }
            session2.pendingModel = data;
            session2.callback.reschedule();
        }
    }

    @Override // o.Fetcher.DataCallback
    public final void onLoadFailed(Exception e) {
        DataLoader.LoadData current = this.session.currentHolder;
        if (current != null && current == this.holder) {
            FetchSession session2 = this.session;
            DataLoader.LoadData loadData = this.holder;
            session2.callback.onFetcherFailed(session2.sourceRequest, e, loadData.fetcher, loadData.fetcher.getDataSource());
        }
    }
}
