/*
 * Supplies per-page highlight drawables for search results, one of which may be marked selected.
 * Results are added through setSearchResults and removed only by clearResults. getHighlights
 * builds drawables lazily and caches one per result, rebuilding it when its selected state
 * changes. Every method locks on the instance, and changes are reported through notifyChanged or
 * notifyPageChanged.
 */
package o;

import android.content.Context;
import android.graphics.Paint;

import com.pspdfkit.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchResultHighlighter extends PageDrawableProvider {
    private final int annotationSize;
    /**
     * Holds one drawable per result; an entry is stale when its selected flag no longer matches
     * whether that result is the current selection.
     */
    private final HashMap<SearchResult, SearchResultDrawable> drawableCache = new HashMap<>();
    private final List<SearchResult> searchResults;
    /**
     * Null means nothing is selected; otherwise it is one of searchResults, because
     * setSelectedResult rejects any other result and clearResults resets it.
     */
    private SearchResult selectedResult;
    private final com.pspdfkit.internal.mm style;

    public SearchResultHighlighter(Context context) {
        com.pspdfkit.internal.ik.a(context, "context");
        this.searchResults = new ArrayList<>();
        this.selectedResult = null;
        this.drawableCache.clear();
        this.style = new com.pspdfkit.internal.mm(context);
        this.annotationSize = context.getResources().getDimensionPixelSize(R.dimen.pspdf__view_annotation_size);
    }

    /**
     * With no results there is nothing to clear, so no change notification is sent.
     */
    public final void clearResults() {
        synchronized (this) {
            if (!this.searchResults.isEmpty()) {
                this.searchResults.clear();
                this.selectedResult = null;
                this.drawableCache.clear();
                notifyChanged();
            }
        }
    }

    /**
     * Returns the results on the given page in list order, reusing cached drawables and building
     * new ones only where a drawable is missing or stale.
     */
    @Override
    public final List<PageDrawable> getHighlights(DocumentRef document, int i) {
        ArrayList<PageDrawable> highlights;
        synchronized (this) {
            highlights = new ArrayList<>(this.searchResults.size());
            for (SearchResult searchResult : this.searchResults) {
                if (searchResult.pageIndex == i) {
                    boolean selected = true;
                    // Rebuild when nothing is cached, or when the cached drawable was made for the
                    // other selection state, for example after the selection moved away from this
                    // result.
                    if (this.drawableCache.get(searchResult) == null || this.drawableCache.get(searchResult).selected != (searchResult == this.selectedResult)) {
                        if (searchResult != this.selectedResult) {
                            selected = false;
                        }
                        SearchResultDrawable drawable = new SearchResultDrawable(searchResult, selected);
                        com.pspdfkit.internal.mm highlightStyle = this.style;
                        // The paints are static on SearchResultDrawable, so these colors and this
                        // stroke width apply to every such drawable, not only the one being built.
                        SearchResultDrawable.fillPaint.setColor(highlightStyle.a);
                        Paint borderPaint = SearchResultDrawable.borderPaint;
                        borderPaint.setColor(highlightStyle.b);
                        borderPaint.setStrokeWidth(highlightStyle.c);
                        drawable.padding = highlightStyle.d;
                        drawable.annotationPadding = highlightStyle.e;
                        drawable.cornerRadiusRatio = highlightStyle.f;
                        drawable.minCornerRadius = highlightStyle.g;
                        drawable.maxCornerRadius = highlightStyle.h;
                        drawable.animatePulse = highlightStyle.i;
                        drawable.annotationSize = this.annotationSize;
                        drawable.invalidateSelf();
                        this.drawableCache.put(searchResult, drawable);
                        highlights.add(drawable);
                    } else {
                        highlights.add(this.drawableCache.get(searchResult));
                    }
                }
            }
        }
        return highlights;
    }

    /**
     * Appends to the existing results rather than replacing them, so callers call clearResults
     * first to start over; an empty list changes nothing and sends no notification.
     */
    public final void setSearchResults(List<SearchResult> list) {
        synchronized (this) {
            if (!list.isEmpty()) {
                this.searchResults.addAll(list);
                notifyChanged();
            }
        }
    }

    public final void setSelectedResult(SearchResult searchResult) {
        synchronized (this) {
            // Null clears the selection, and any other result must already be in the list or an
            // IllegalArgumentException is thrown.
            if (searchResult == null || this.searchResults.contains(searchResult)) {
                SearchResult previousResult = this.selectedResult;
                if (previousResult != searchResult) {
                    this.selectedResult = searchResult;
                    // Only pages whose highlight changes are notified. Selecting from or to
                    // nothing touches one page, and moving within a page touches it once. Moving
                    // across pages touches both, so going from page 2 to page 5 notifies 2 and
                    // then 5.
                    if (previousResult == null || searchResult == null) {
                        if (previousResult != null) {
                            notifyPageChanged(previousResult.pageIndex);
                        } else if (searchResult != null) {
                            notifyPageChanged(searchResult.pageIndex);
                        }
                    } else if (previousResult.pageIndex == searchResult.pageIndex) {
                        notifyPageChanged(searchResult.pageIndex);
                    } else {
                        notifyPageChanged(previousResult.pageIndex);
                        notifyPageChanged(searchResult.pageIndex);
                    }
                }
            } else {
                throw new IllegalArgumentException("Can't select a SearchResult that wasn't previously provided using SearchResultHighlighter#setSearchResults.");
            }
        }
    }
}
