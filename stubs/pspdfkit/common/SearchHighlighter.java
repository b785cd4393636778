/* Stand-in for a PSPDFKit class that this tree names in package common (PSPDFKit is not served; see stubs/README.md). Keeps the search results that a page would highlight; text search is the renderer's, not here. */
package common;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class SearchHighlighter {
    private final List<SearchMatch> results = new ArrayList<>();
    private SearchMatch selected;

    public SearchHighlighter(Context context) {
    }

    public void clearResults() {
        results.clear();
        selected = null;
    }

    public void setSelectedResult(SearchMatch result) {
        selected = result;
    }

    public void addResults(List<SearchMatch> more) {
        results.addAll(more);
    }
}
