/*
 * Presents the sessions navigation screen. SessionsViewHolder binds the pager, the title indicator
 * and the empty-state views; applyTheme styles the indicator from the nav theme; and the ViewPager
 * shows pages from pagerAdapter. The page-change callbacks set the indicator's content description
 * to the selected page's title, applyFilters hands filter documents to the adapter, and
 * showEmptyState fills in the placeholder texts. pagerAdapter must be assigned before setupPager,
 * applyFilters or updatePageDescription runs, since each of them uses it directly.
 */
package o;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fasterxml.jackson.databind.JsonNode;
import com.prirero.android.R;
import com.prirero.android.adapters.pagers.SessionsViewPagerAdapter;
import com.prirero.android.fragments.SessionsNavFragment;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.FiltersDocument;
import com.prirero.android.models.NoDataPlaceholder;
import com.prirero.android.models.navdoc.SessionsNavDoc;
import com.prirero.android.ui.views.agenda.TitlePageIndicator;
import com.prirero.android.utils.RenderValues;

/**
 * Fragment view for Sessions nav type.
 */

public final class SessionsNavPresenter extends NavFragmentView<SessionsNavDoc, SessionsNavFragment> implements ViewPager.OnPageChangeListener {

    /**
     * Log tag sent with the filter message in applyFilters.
     */
    public static String TAG = "SessionsFragmentView";

    /**
     * Never assigned in this class; callers must set it before the pager is used.
     */
    public SessionsViewPagerAdapter pagerAdapter;

    private SessionsNavDoc navDoc;
    public SessionsViewHolder viewHolder;

    public SessionsNavPresenter(SessionsNavFragment fragment, SessionsNavDoc navDoc, View itemView) {
        super(fragment, navDoc, itemView);
        this.navDoc = navDoc;
        // The holder is built before applyTheme because the theme is applied to its indicator.
        viewHolder = new SessionsViewHolder(itemView);
        applyTheme();
    }

    public final void setupPager () {
        viewHolder.pager.setAdapter(pagerAdapter);
        // State saving is turned off, so the framework does not restore the pager's own saved
        // state.
        viewHolder.pager.setSaveEnabled(false);
        viewHolder.indicator.setViewPager(viewHolder.pager);
        viewHolder.indicator.setTitlePadding(5);
        viewHolder.indicator.setTextColor(Color.BLACK);
        if (viewHolder.indicator != null) {
            // Registering through the indicator lets onPageSelected update the content
            // description.
            viewHolder.indicator.setOnPageChangeListener(this);
        }

    }

    @Override
    protected final void applyTheme () {
        super.applyTheme();

        // Nav-specific theme JSON for navKey. It is styled onto the indicator and also read for
        // the selected title color.
        JsonNode context = ThemeHelper.getInstance().getTheme().getNav(navKey);
        prepareTheme();
        Themer.applyStyle("tool_bar", viewHolder.indicator, context, null);
        // A transparent footer and IndicatorStyle.None together hide the underline beneath the
        // selected title.
        viewHolder.indicator.setFooterColor(Color.TRANSPARENT);
        viewHolder.indicator.setFooterIndicatorStyle(TitlePageIndicator.IndicatorStyle.None);
        // The color comes from navigation_bar.title.font_color, with Color.WHITE passed to
        // parseColor as the default.
        int selectedColor = ThemeHelper.getInstance().parseColor(context.path("navigation_bar").path("title").path("font_color").asText(), Color.WHITE);
        viewHolder.indicator.setSelectedColor(selectedColor);
    }

    @Override
    public final void refresh() {
        super.refresh();
    }


    public final void showPager() {
        fadeIn(viewHolder.pager);
    }

    @Override
    public final void applyFilters(FiltersDocument filtersDocument) {
        LogDispatcher.dispatch(new Object[]{TAG, "Filtering : " + filtersDocument}, 530537320, -530537320,
                (int) System.currentTimeMillis());
        // Filtering is delegated wholly to the adapter; the pager itself is not touched here.
        pagerAdapter.filter(filtersDocument);
    }

    /**
     * Each of the three texts uses the placeholder's own value when it is non-null, and otherwise
     * the translated list_nav.nocontents string. For example, a placeholder with only a title
     * keeps the translated subtitle and button label.
     */
    public final void showEmptyState() {
        String noContentsTitle = getTranslator().translate("list_nav.nocontents.title");
        String noContentsSubtitle = getTranslator().translate("list_nav.nocontents.subtitle");
        String noContentsButton = getTranslator().translate("list_nav.nocontents.button");

        NoDataPlaceholder noDataPlaceholder = navDoc.getNothingFoundPlaceholder();

        String noDataTitle = noContentsTitle;
        if (noDataPlaceholder != null && noDataPlaceholder.getTitle() != null) {
            noDataTitle = noDataPlaceholder.getTitle();
        }
        viewHolder.noDataTitle.setText(noDataTitle);

        String noDataSubtitle = noContentsSubtitle;
        if (noDataPlaceholder != null && noDataPlaceholder.getDescription() != null) {
            noDataSubtitle = noDataPlaceholder.getDescription();
        }
        viewHolder.noDataDescription.setText(noDataSubtitle);

        String noDataButtonLabel = noContentsButton;
        if (noDataPlaceholder != null && noDataPlaceholder.getButtonCaption() != null) {
            noDataButtonLabel = noDataPlaceholder.getButtonCaption();
        }
        viewHolder.noDataButton.setText(noDataButtonLabel);

        // The click listener is attached only when the placeholder has nav events to run.
        if (noDataPlaceholder != null && !noDataPlaceholder.getNavEventSpecs().isEmpty()) {
            viewHolder.noDataButton.setOnClickListener(new NoDataButtonClickListener(this, noDataPlaceholder));
        }

        viewHolder.noDataTitle.setVisibility(View.VISIBLE);
        viewHolder.noDataDescription.setVisibility(View.VISIBLE);
        NoDataPlaceholder currentPlaceholder = navDoc.getNothingFoundPlaceholder();
        // INVISIBLE rather than GONE keeps the button's layout space when it has nothing to do.
        if (currentPlaceholder != null && !currentPlaceholder.getNavEventSpecs().isEmpty()) {
            viewHolder.noDataButton.setVisibility(View.VISIBLE);
        } else {
            viewHolder.noDataButton.setVisibility(View.INVISIBLE);
        }
    }

    final void showNavEvents(NoDataPlaceholder noDataPlaceholder) {
        // Runs the placeholder's nav events with a fresh RenderValues.
        runNavEvents(noDataPlaceholder.getNavEventSpecs(), new RenderValues());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        updatePageDescription(position);
    }

    public final void updatePageDescription(int position) {
        // Positions at or beyond the page count are ignored, which leaves the previous description
        // in place.
        if (pagerAdapter.getSessionPages().size() > position) {
            String title = ((SessionsNavFragment.SessionPage) pagerAdapter.getSessionPages().get(position)).title;
            viewHolder.indicator.setContentDescription(title);
        }
    }

    @Override
    public final BaseFragmentView.ViewHolder getViewHolder() {
        return viewHolder;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Looks up the screen's views once by id so the presenter can reach them as fields.
     */
    public final class SessionsViewHolder extends BaseFragmentView.ViewHolder {

        public final ViewPager pager;
        public final TitlePageIndicator indicator;
        public final TextView noDataTitle;
        public final TextView noDataDescription;
        public final Button noDataButton;

        public SessionsViewHolder (View view) {
            super(view);

            pager = (ViewPager) view.findViewById(R.id.sessions_pager);
            indicator = (TitlePageIndicator) view.findViewById(R.id.indicator);
            noDataTitle = (TextView) view.findViewById(R.id.no_data_title);
            noDataDescription = (TextView) view.findViewById(R.id.no_data_description);
            noDataButton = (Button) view.findViewById(R.id.no_data_button);
        }
    }

}
