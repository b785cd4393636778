package shared;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.chip.Chip;
import com.prirero.android.R;
import com.prirero.android.models.navdoc.AgendaNavDoc;

import java.util.ArrayList;
import java.util.List;

import common.CalendarView;
import common.DocumentNavView;

/**
 * The agenda screen's views (fragment_agenda_nav): the day pager under its refresh layout, the strip
 * of days in the calendar frame, the applied-filters chip, the empty state and the banners.
 */
public class AgendaNavView implements DocumentNavView<AgendaNavDoc> {

    /** The views of the screen, under the names that the screen reads them by. */
    public static class Views extends DocumentNavView.Document {
        public SwipeRefreshLayout refreshLayout;
        public SwipeRefreshLayout swipeRefresh;
        public View headerView;
        public ViewPager listView;
        public ViewPager viewPager;
        public View contentView;
        public TextView bannerView;
        public ComposeView captureState;
        public ComposeView composeView;
        public View emptyStateView;
        public ImageView emptyIcon;
        public TextView emptyLabel;
        public CalendarView calendar;
        public CalendarView dayStrip;
        public Chip filterChip;
        public TextView offlineBanner;
        public View loading;
        public MessageView msgView;
    }

    /** A message over the agenda (the new content banner): shown again while it stands. */
    public static class MessageView {
        public final TextView view;
        public boolean shown;

        MessageView(TextView view) {
            this.view = view;
        }

        public void show() {
            view.setVisibility(View.VISIBLE);
            view.bringToFront();
            shown = true;
        }
    }

    private final View root;
    private final boolean isInOfflineMode;
    public Views views = new Views();
    public Views binding = views;
    public Views content = views;
    public Views chipGroup = views;
    public Views viewHolder = views;
    public final List<View> pageIndicators = new ArrayList<>();

    public AgendaNavView(Fragment fragment, AgendaNavDoc navDoc, boolean isInOfflineMode, View view) {
        this.root = view;
        this.isInOfflineMode = isInOfflineMode;
        views.refreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        views.swipeRefresh = views.refreshLayout;
        views.headerView = view.findViewById(R.id.agendaCL);
        views.contentView = views.headerView;
        views.viewPager = view.findViewById(R.id.sessions_pager);
        views.listView = views.viewPager;
        views.bannerView = view.findViewById(R.id.newContentBanner);
        views.msgView = new MessageView(views.bannerView);
        views.emptyIcon = view.findViewById(R.id.noDataImage);
        views.emptyStateView = views.emptyIcon;
        views.emptyLabel = view.findViewById(R.id.noDataDescription);
        views.filterChip = view.findViewById(R.id.appliedFiltersChip);
        views.offlineBanner = view.findViewById(R.id.offlineBanner);
        views.loading = view.findViewById(R.id.loading_progressBar);
        views.documentView = views.loading;

        FrameLayout calendarFrame = view.findViewById(R.id.flCalendar);
        views.calendar = new CalendarView(view.getContext());
        calendarFrame.addView(views.calendar);
        views.dayStrip = views.calendar;

        // the banner that tells of new agenda content sits above the agenda
        views.captureState = new ComposeView(view.getContext());
        ViewGroup bannerParent = (ViewGroup) views.bannerView.getParent();
        bannerParent.addView(views.captureState, bannerParent.indexOfChild(views.bannerView));
    }

    /** The loading indicator shows until the calendar is there. */
    @Override
    public DocumentNavView.Document currentDocument() {
        return views;
    }

    public View getNavView() {
        return root;
    }

    public <T extends View> T findViewById(int id) {
        return root.findViewById(id);
    }

    /** Shows the agenda as being loaded again: the offline banner as the mode says, no empty state, the loading indicator. */
    public void refresh() {
        views.offlineBanner.setVisibility(isInOfflineMode ? View.VISIBLE : View.GONE);
        views.bannerView.setVisibility(View.GONE);
        views.emptyIcon.setVisibility(View.GONE);
        views.emptyLabel.setVisibility(View.GONE);
        views.loading.setVisibility(View.VISIBLE);
    }
}
