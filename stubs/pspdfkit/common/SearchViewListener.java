/* Stand-in for a PSPDFKit class that this tree names in package common (PSPDFKit is not served; see stubs/README.md). */
package common;

import java.util.List;

public interface SearchViewListener {
    void onSearchCleared();

    void onSearchResultSelected(SearchMatch searchResult);

    void onMoreSearchResults(List<SearchMatch> results);
}
