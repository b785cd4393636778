/*
 * Shows a list of sessions in an expandable list whose rows come from the fragment arguments, and
 * narrows that list through the adapter's filter as search text and filter documents arrive.
 * newInstance stores the nav document, rows, search text and filters in the argument bundle and
 * also on fields, and onCreate refills the fields from the bundle when they are null. onCreate
 * registers two local broadcast receivers that call search and filter. Both set criteria on the
 * adapter's filter and post message 0 to SearchHandler, which runs the filter; the adapter then
 * calls onFilteringFinished, which hides the progress bar and shows or hides the no-results
 * placeholder. search and filter do nothing until onCreateView has built the adapter.
 */
package com.prirero.android.fragments;

import o.PrireRoApplication;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fasterxml.jackson.databind.JsonNode;
import com.prirero.android.R;
import com.prirero.android.adapters.listviews.FilteringFinishedListener;
import com.prirero.android.adapters.listviews.SessionsModelAdapter;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.FiltersDocument;
import com.prirero.android.models.NoDataPlaceholder;
import com.prirero.android.models.navdoc.SessionsNavDoc;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;
import com.prirero.android.utils.RenderValues;

import java.util.ArrayList;
import java.util.List;

import common.AppLog;
import o.NavEventDispatcher;
import shared.BaseView;

public class SessionsListFragment extends CoreFragment implements FilteringFinishedListener {

    /**
     * Actions of the local broadcasts this fragment listens for: mSearchReceiver reads the string
     * extra "search", and mFilterReceiver reads the serializable extra "filter".
     */
    public static String SEARCH_RECEIVER = "search-receiver";
    public static String FILTER_RECEIVER = "filter-receiver";

    /**
     * Rows handed to the adapter. They stay null until newInstance or onCreate sets them, and
     * onCreateView returns no view while they are null.
     */
    protected List<BaseRowInfo> sessionsData;
    protected SessionsModelAdapter sessionsModelAdapter;
    /**
     * Created in onCreateView. search and filter both post message 0 to it, each removing any
     * pending message 0 first, so at most one filter pass is queued.
     */
    protected SearchHandler searchHandler;
    protected String searchTemplate;
    protected String searchText;
    protected FiltersDocument filtersDocument;

    /**
     * Set on the first successful onCreateView and reused afterwards. The placeholder and progress
     * helpers dereference it, so they require onCreateView to have run.
     */
    private SessionsViewHolder sessionsListViewHolder;

    public List<BaseRowInfo> getSessionsData() { return sessionsData; }

    public SessionsListFragment() {
    }

    /**
     * Reads the nav document from the argument bundle on every call, so the fragment needs the
     * arguments that newInstance sets.
     */
    public SessionsNavDoc getNavDoc() {
        return (SessionsNavDoc) getArguments().getSerializable("nav_doc");
    }

    public static SessionsListFragment newInstance(SessionsNavDoc navDoc,
                                                   List<BaseRowInfo> sessionsData,
                                                   String searchText,
                                                   FiltersDocument filters) {
        SessionsListFragment fragment = new SessionsListFragment();
        Bundle args = new Bundle();
        args.putSerializable("nav_doc", navDoc);
        // The rows are copied into an ArrayList so the bundle holds a Serializable list, whatever
        // List type the caller passed.
        args.putSerializable("sessions_data", new ArrayList<>(sessionsData));
        args.putString("search_text", searchText);
        args.putSerializable("filters", filters);
        fragment.setArguments(args);

        // The fields are also set here; when the framework re-creates the fragment from its
        // arguments, onCreate reads them back from the bundle.
        fragment.searchTemplate = navDoc.getSearchTemplate();
        fragment.searchText = searchText;
        fragment.filtersDocument = filters;
        fragment.sessionsData = sessionsData;

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        hasToolbar = false;
        super.onCreate(savedInstanceState);
        // Null rows mean the fields were not set by newInstance, for example when the framework
        // re-created the fragment, so all four are restored from the arguments.
        if (sessionsData == null) {
            searchTemplate = getNavDoc().getSearchTemplate();
            sessionsData = (List<BaseRowInfo>) getArguments().getSerializable("sessions_data");
            searchText = getArguments().getString("search_text");
            filtersDocument = (FiltersDocument) getArguments().getSerializable("filters");
        }
        // The receivers are registered on the application instance and stay registered until
        // onDestroy. Broadcasts can therefore arrive before any view exists, and search and filter
        // then return early because the adapter is still null.
        LocalBroadcastManager.getInstance(PrireRoApplication.instance).registerReceiver(mSearchReceiver, new IntentFilter(SEARCH_RECEIVER));
        LocalBroadcastManager.getInstance(PrireRoApplication.instance).registerReceiver(mFilterReceiver, new IntentFilter(FILTER_RECEIVER));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mSearchReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mFilterReceiver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        // Reuse the already inflated view if there is one
        if (sessionsListViewHolder != null) { return sessionsListViewHolder.rootView; }
        // With no rows nothing is inflated and null is returned, so the fragment shows no view.
        if (getSessionsData() == null) { return null; }

        FrameLayout rootView = (FrameLayout) inflater.inflate(R.layout.fragment_sessions_list, container, false);
        sessionsListViewHolder = new SessionsViewHolder(rootView);

        searchHandler = new SearchHandler();

        // The adapter gets this fragment as its FilteringFinishedListener, which is how
        // onFilteringFinished is reached.
        sessionsModelAdapter = new SessionsModelAdapter(this, getActivity(), getNavDoc(), getSessionsData());
        sessionsListViewHolder.listView.setAdapter((ExpandableListAdapter) sessionsModelAdapter);
        // The stored template, search text and filters are reapplied in that order. When both text
        // and filters are set, filter's zero-delay message replaces search's pending 500 ms one,
        // so one pass runs, with a null message object.
        if (searchTemplate != null) {
            setSearchTemplate(searchTemplate);
        }

        if (searchText != null) {
            search(searchText);
        }

        if (filtersDocument != null) {
            filter(filtersDocument);
        }

        final Context context = sessionsListViewHolder.listView.getContext();

        // Returning true from these listeners consumes the click. Returning false lets the
        // ExpandableListView do its default handling, which for a group is expanding or collapsing
        // it.
        sessionsListViewHolder.listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long l) {
                return runClickEvents(sessionsModelAdapter.getGroup(groupPosition).rawData, context);
            }
        });
        sessionsListViewHolder.listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long l) {
                return runClickEvents(sessionsModelAdapter.getChild(groupPosition, childPosition).rawData, context);
            }
        });

        // Each group is opened or closed to match its isExpanded flag from the adapter, so the
        // list starts in the state the rows carry.
        int cc = sessionsModelAdapter.getGroupCount();
        new RenderValues();
        for (int idx = 0; idx < cc; ++idx) {
            if (sessionsModelAdapter.getGroup(idx).isExpanded) {
                sessionsListViewHolder.listView.expandGroup(idx);
            } else {
                sessionsListViewHolder.listView.collapseGroup(idx);
            }
        }
        sessionsModelAdapter.notifyDataSetChanged();

        themeViews();

        return sessionsListViewHolder.rootView;
    }

    /**
     * Uses the nav theme directives: the "list" entry styles the list view and the
     * "navigation_bar" entry tints the progress bar.
     */
    protected void themeViews() {
        JsonNode doc = getNavThemeDirectives();
        Themer.applyListViewStyle("list", sessionsListViewHolder.listView, doc);
        Themer.applyProgressTint("navigation_bar", sessionsListViewHolder.loadingProgressBar, doc);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * A row whose session type is Master returns false without dispatching, so a master group
     * click still expands or collapses. Other rows dispatch the nav doc's event specs with the
     * row's values. Any exception is logged and reported as not handled.
     */
    protected boolean runClickEvents(RenderValues renderValues, Context context) {
        try {
            if (SessionsNavFragment.SessionType.fromMap(renderValues) == SessionsNavFragment.SessionType.Master) {
                return false;
            }
            NavEventDispatcher.dispatchEvents(getNavDoc().getNavEventSpecs(), null, renderValues, context);
            return true;
        } catch (Exception e) {
            AppLog.error(TAG, "Unable to process event specs", e);
            return false;
        }
    }

    /**
     * Looks up each view once when the layout is inflated. The progress helpers check
     * loadingProgressBar for null before using it.
     */
    public static class SessionsViewHolder extends BaseView.ViewHolder {
        protected final ExpandableListView listView;
        private final TextView titleView;
        private final TextView descriptionView;
        private final Button buttonView;
        private final ViewGroup placeholderLayout;
        private final ProgressBar loadingProgressBar;

        public SessionsViewHolder(View view) {
            super(view);
            listView = (ExpandableListView) view.findViewById(R.id.list);
            titleView = (TextView) view.findViewById(R.id.no_data_title);
            descriptionView = (TextView) view.findViewById(R.id.no_data_description);
            buttonView = (Button) view.findViewById(R.id.no_data_button);
            placeholderLayout = (ViewGroup) view.findViewById(R.id.no_data_placeholder_layout);
            loadingProgressBar = (ProgressBar) view.findViewById(R.id.loading_progressBar);
        }
    }

    /**
     * Called by the adapter when filtering ends. The progress bar is hidden first; any result
     * other than the two no-match cases hides the placeholder.
     */
    @Override
    public void onFilteringFinished(FilterResult filterResult) {
        hideProgressBar();
        switch (filterResult) {
            case NOTHING_MATCH_FILTERS:
                showNothingMatchPlaceholder(FilterResult.NOTHING_MATCH_FILTERS);
                break;
            case NOTHING_MATCH_SEARCH:
                showNothingMatchPlaceholder(FilterResult.NOTHING_MATCH_SEARCH);
                break;
            default:
                hideNothingMatchPlaceholder();
                break;
        }
    }

    /**
     * The texts and the button action are set before the three views become visible.
     */
    public void showNothingMatchPlaceholder(FilterResult filterResult) {
        setNothingMatchData(filterResult);
        sessionsListViewHolder.titleView.setVisibility(View.VISIBLE);
        sessionsListViewHolder.descriptionView.setVisibility(View.VISIBLE);
        sessionsListViewHolder.buttonView.setVisibility(View.VISIBLE);
    }

    public void hideNothingMatchPlaceholder() {
        sessionsListViewHolder.titleView.setVisibility(View.GONE);
        sessionsListViewHolder.descriptionView.setVisibility(View.GONE);
        sessionsListViewHolder.buttonView.setVisibility(View.GONE);
    }

    /**
     * The defaults are translations chosen by result. Title, description and button caption each
     * come from the nav doc's placeholder when it exists and has a non-null value for that field;
     * otherwise the translated default is used.
     */
    protected void setNothingMatchData(final FilterResult filterResult) {
        String defaultTitle = "";
        String defaultDescription = "";
        String defaultButtonText = "";

        switch (filterResult) {
            case NOTHING_MATCH_FILTERS:
                defaultTitle = getTrHelper().translate("list_nav.noresults.title");
                defaultDescription = getTrHelper().translate("list_nav.noresults.subtitle");
                defaultButtonText = getTrHelper().translate("list_nav.noresults.button");
                break;
            case NOTHING_MATCH_SEARCH:
                defaultTitle = getTrHelper().translate("list_nav.nosearchresults.title");
                defaultDescription = getTrHelper().translate("list_nav.nosearchresults.subtitle");
                defaultButtonText = getTrHelper().translate("list_nav.nosearchresults.button");
                break;
        }

        NoDataPlaceholder placeholder = getNavDoc().getNothingMatchPlaceholder();
        String title = placeholder != null && placeholder.getTitle() != null ? placeholder.getTitle() : defaultTitle;
        sessionsListViewHolder.titleView.setText(title);
        String description = placeholder != null && placeholder.getDescription() != null ? placeholder.getDescription() : defaultDescription;
        sessionsListViewHolder.descriptionView.setText(description);
        String buttontText = placeholder != null && placeholder.getButtonCaption() != null ? placeholder.getButtonCaption() : defaultButtonText;
        sessionsListViewHolder.buttonView.setText(buttontText);

        // The button hides the placeholder and sends a local broadcast whose action is the nav doc
        // id followed by a suffix. This lets each nav doc's listener tell its own request apart:
        // the filter-choices action for a filter miss, and the clear-search action for a search
        // miss.
        sessionsListViewHolder.buttonView.setOnClickListener((View v) -> {
                PrireRoApplication context = PrireRoApplication.instance;
                hideNothingMatchPlaceholder();
                if (filterResult == FilterResult.NOTHING_MATCH_FILTERS) {
                    Intent intent = new Intent(getNavDoc().getId() + "doc_of_filters_with_choices");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                }

                if (filterResult == FilterResult.NOTHING_MATCH_SEARCH) {
                    Intent intent = new Intent(getNavDoc().getId() + "clear_search_broadcast");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                }
        });
    }

    /**
     * Does nothing before onCreateView. It only stores the template on the filter and does not
     * start a filter pass.
     */
    public void setSearchTemplate(String search) {
        if (sessionsModelAdapter == null) return;
        sessionsModelAdapter.getFilter().setSearchTemplate(search);
    }

    /**
     * Debounces input: each call drops the pending message and posts a new one 500 ms later.
     * Typing "a", "ab" and then "abc" within 500 ms therefore gives one filter pass with "abc".
     * The progress bar shows at once and stays until onFilteringFinished.
     */
    public void search(String search) {
        if (sessionsModelAdapter == null) return;

        searchText = search;
        showProgressBar();
        sessionsModelAdapter.getFilter().setSearchText(search);

        searchHandler.removeMessages(0);
        searchHandler.sendMessageDelayed(searchHandler.obtainMessage(0, search), 500);
    }

    /**
     * Like search, but the message is sent with no delay and carries null instead of text, and no
     * progress bar is shown. Any search message still pending is replaced.
     */
    public void filter(FiltersDocument filtersDocument) {
        if (sessionsModelAdapter == null) return;

        this.filtersDocument = filtersDocument;
        sessionsModelAdapter.getFilter().setSelectedFilters(filtersDocument);
        searchHandler.removeMessages(0);
        searchHandler.sendMessageDelayed(searchHandler.obtainMessage(0, null), 0);
    }

    private BroadcastReceiver mSearchReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String searchText = intent.getStringExtra("search");
            search(searchText);
        }
    };

    private BroadcastReceiver mFilterReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            FiltersDocument filters = (FiltersDocument) intent.getSerializableExtra("filter");
            filter(filters);
        }
    };

    /**
     * Acts only when the bar exists and is GONE, so repeated calls have no effect. The list and
     * placeholder layout are hidden while loading; hideProgressBar restores them only when the bar
     * is VISIBLE.
     */
    private void showProgressBar() {
        if (sessionsListViewHolder.loadingProgressBar != null && sessionsListViewHolder.loadingProgressBar.getVisibility() == View.GONE) {
            sessionsListViewHolder.listView.setVisibility(View.GONE);
            sessionsListViewHolder.placeholderLayout.setVisibility(View.GONE);
            sessionsListViewHolder.loadingProgressBar.setIndeterminate(true);
            sessionsListViewHolder.loadingProgressBar.setVisibility(View.VISIBLE);
        }
    }

    private void hideProgressBar() {
        if (sessionsListViewHolder.loadingProgressBar != null && sessionsListViewHolder.loadingProgressBar.getVisibility() == View.VISIBLE) {
            sessionsListViewHolder.loadingProgressBar.setIndeterminate(false);
            sessionsListViewHolder.loadingProgressBar.setVisibility(View.GONE);
            sessionsListViewHolder.listView.setVisibility(View.VISIBLE);
            sessionsListViewHolder.placeholderLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handler with delayed search
     */
    class SearchHandler extends Handler {

        /**
         * The outer fragment, captured at construction. handleMessage reads its adapter when the
         * message is delivered, not when it was posted.
         */
        private SessionsListFragment fragment;

        SearchHandler() {
            fragment = SessionsListFragment.this;
        }

        @Override
        public void handleMessage(Message msg) {
            // msg.obj is the search text posted by search, or null when posted by filter. The cast
            // passes null through unchanged.
            if (fragment.sessionsModelAdapter != null) { fragment.sessionsModelAdapter.getFilter().filter((CharSequence) msg.obj); }
        }
    }
}
