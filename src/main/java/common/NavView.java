/*
 * Switches the sessions screen between its pager of pages and a no-results message.
 * setPagerAdapter attaches the adapter, setupTabs links the tabs to the pager, and updateTabs
 * refreshes the pages, shows tabs only when there is more than one, and brings the pager back.
 * renderException reports an error and replaces the pager with the translated no-results title,
 * while applyFilters hands filters to the adapter.
 */
package common;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.prirero.android.R;
import com.prirero.android.adapters.pagers.SessionsViewPagerAdapter;
import com.prirero.android.fragments.SessionsNavFragment;
import com.prirero.android.models.FiltersDocument;
import com.prirero.android.models.navdoc.SessionsNavDoc;

import o.FilterableNavView;
import shared.BaseNavView;

/** The sessions screen's view: one tab and page per group of sessions, or a message when none load. */
public class NavView extends FilterableNavView<SessionsNavDoc, SessionsNavFragment> {

    public static final String TAG = "SessionsNavView";

    /**
     * Looks up the pager, the tabs and both no-data labels once, from the view given to the
     * screen.
     */
    public static class PagerViews {
        public final ViewPager viewPager;
        public final TabLayout tabs;
        public final TextView noDataTitle;
        public final TextView noDataDescription;

        PagerViews(View view) {
            viewPager = view.findViewById(R.id.sessions_pager);
            tabs = view.findViewById(R.id.sessions_tabs);
            noDataTitle = view.findViewById(R.id.no_data_title);
            noDataDescription = view.findViewById(R.id.no_data_description);
        }
    }

    private final PagerViews pagerViews;
    private final BaseNavView.ViewHolder holder;
    /**
     * Null until setPagerAdapter is called; each method that uses it checks for null first.
     */
    private SessionsViewPagerAdapter pagerAdapter;

    public NavView(SessionsNavFragment fragment, SessionsNavDoc navDoc, View view) {
        super(fragment, navDoc, view);
        pagerViews = new PagerViews(view);
        holder = new BaseNavView.ViewHolder(view);
    }

    @Override
    public BaseNavView.ViewHolder getViewHolder() {
        return holder;
    }

    public PagerViews getPagerViews() {
        return pagerViews;
    }

    public SessionsViewPagerAdapter getPagerAdapter() {
        return pagerAdapter;
    }

    /**
     * The field and the pager get the same adapter, so getPagerAdapter returns what the pager
     * shows.
     */
    public void setPagerAdapter(SessionsViewPagerAdapter pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
        pagerViews.viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Selecting a tab moves the pager, and swiping the pager moves the selected tab.
     */
    public void setupTabs() {
        pagerViews.tabs.setupWithViewPager(pagerViews.viewPager);
    }

    /** The tabs follow the pages; a single page needs none. */
    public void updateTabs() {
        int count = 0;
        // The adapter is notified before its count is read, so the count reflects the new data;
        // with no adapter the count stays 0 and the tabs hide.
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
            count = pagerAdapter.getCount();
        }
        pagerViews.tabs.setVisibility(count > 1 ? View.VISIBLE : View.GONE);
        // The pager is made visible again after renderException hid it.
        showContent();
    }

    public void selectPage(int position) {
        // A position at or past the page count is ignored; the jump is made without a scroll
        // animation.
        if (pagerAdapter != null && position < pagerAdapter.getCount()) {
            pagerViews.viewPager.setCurrentItem(position, false);
        }
    }

    public void showContent() {
        pagerViews.viewPager.setVisibility(View.VISIBLE);
        pagerViews.noDataTitle.setVisibility(View.GONE);
        pagerViews.noDataDescription.setVisibility(View.GONE);
    }

    public void renderException(Throwable error) {
        ErrorReporter.report(error);
        pagerViews.viewPager.setVisibility(View.GONE);
        // Only the title is shown; the description keeps whatever visibility it had.
        pagerViews.noDataTitle.setText(TranslationHelper.getInstance().translate("list_nav.noresults.title"));
        pagerViews.noDataTitle.setVisibility(View.VISIBLE);
    }

    @Override
    public void applyFilters(FiltersDocument filters) {
        // Before an adapter is set, the filters are dropped.
        if (pagerAdapter != null) pagerAdapter.filter(filters);
    }
}
