/*
 * Runs a text search on a document when a subscriber attaches. The constructor only stores the
 * host, search parameters and query text, so no work happens until subscribe is called. Each call
 * builds a native query from the parameters and starts a fresh native searcher. Results reach the
 * emitter through a DocumentSearchCallback.
 */
package o;

import com.pspdfkit.datastructures.Range;
import com.pspdfkit.internal.eg;
import com.pspdfkit.internal.jni.NativeCompareOptionsFlags;
import com.pspdfkit.internal.jni.NativeDocumentSearcher;
import com.pspdfkit.internal.jni.NativeDocumentSearcherQuery;
import com.pspdfkit.internal.jq;
import com.pspdfkit.internal.uf;

import java.util.EnumSet;
import java.util.List;

public final class SearchOnSubscribe implements SubscribeSource {
    private SearchHost documentHolder;
    private SearchParams params;
    private String queryText;

    public SearchOnSubscribe(SearchHost searchHost, SearchParams params, String queryText) {
        this.documentHolder = searchHost;
        this.params = params;
        this.queryText = queryText;
    }

    @Override // o.SubscribeSource
    public final void subscribe(Emitter emitter) {
        SearchHost searchHost = this.documentHolder;
        SearchParams searchParams = this.params;
        String queryText = this.queryText;
        EnumSet<NativeCompareOptionsFlags> flags = eg.a(searchParams.compareOptions);
        // A maxResults of zero or below means no limit, so 0 gives false and 5 gives true.
        boolean hasResultLimit = searchParams.maxResults > 0;
        boolean searchAnnotations = searchParams.searchAnnotations;
        boolean isSearchAnnotationsSensible = uf.j().b(searchHost.documentId);
        int startPage = searchParams.startPage;
        // Exact-word mode disables partial matching, so exactWords true gives false here.
        boolean partialWordSearch = !searchParams.exactWords;
        List<Range> pageRanges = searchParams.pageRanges;
        NativeDocumentSearcherQuery searchQuery = new NativeDocumentSearcherQuery(queryText, flags, hasResultLimit, searchAnnotations, isSearchAnnotationsSensible, startPage, partialWordSearch, false, jq.a(pageRanges), new Range(20, searchParams.maxResults));
        // The same searcher is passed into the callback, which keeps a reference to it while the
        // search runs.
        NativeDocumentSearcher searcher = NativeDocumentSearcher.create();
        searcher.searchDocument(searchHost.document.i(), searchQuery, new DocumentSearchCallback(searchHost, emitter, searcher, hasResultLimit));
    }
}
