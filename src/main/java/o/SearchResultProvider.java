/*
 * Supplies page drawables for the current search highlight. A page gets a one-element list holding
 * searchView when it matches that highlight's page, and an empty list otherwise.
 */
package o;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public class SearchResultProvider extends PageDrawableProvider {
    public HighlightDrawable searchView;
    public final com.pspdfkit.internal.te searchHelper;

    public SearchResultProvider(Context context) {
        com.pspdfkit.internal.ik.a(context, "context");
        this.searchHelper = new com.pspdfkit.internal.te(context);
    }

    @Override
    public final List<? extends PageDrawable> getDrawablesForPage(PageDocument document, int pageIndex) {
        HighlightDrawable currentSearchView = this.searchView;
        // The list is empty when searchView is null or when the int read from its target's
        // properties differs from pageIndex.
        return (currentSearchView == null || currentSearchView.target.properties.a(1, Integer.MIN_VALUE).intValue() != pageIndex) ? Collections.emptyList() : Collections.singletonList(this.searchView);
    }
}
