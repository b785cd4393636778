/*
 * Supplies one AgendaDayFragment per agenda day to a ViewPager, taking the page count and each
 * page's calendar index from the AgendaProvider. instantiateItem and destroyItem keep a
 * position-keyed map of the pages currently alive. The lookup and refresh methods act only on
 * pages in that map, so a day without an instantiated page is skipped. notifyDataSetChanged runs
 * when navigation is ready or a calendar is loaded, so the pager rereads getCount.
 */
package com.prirero.android.adapters;

import android.util.SparseArray;
import android.view.ViewGroup;
import com.prirero.android.models.DataSource;
import com.prirero.android.models.agenda.CalendarInfo;
import java.util.List;

import androidx.fragment.app.FragmentManager;

import com.prirero.android.fragments.agenda.AgendaDayFragment;
import com.prirero.android.fragments.agenda.AgendaProvider;

import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * ViewPageAdapter for agenda days.
 */
public class AgendaViewPagerAdapter extends FragmentStatePagerAdapter {

    private final AgendaProvider agendaProvider;
    private final boolean isInOfflineMode;
    private final SparseArray<AgendaDayFragment> pages = new SparseArray<>();

    public AgendaViewPagerAdapter(FragmentManager fm, AgendaProvider agendaProvider, boolean isInOfflineMode) {
        // Behavior 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible page reaches
        // the resumed state.
        super(fm, 1);
        this.agendaProvider = agendaProvider;
        this.isInOfflineMode = isInOfflineMode;
    }

    @Override
    public AgendaDayFragment getItem(int position) {
        // The pager position is translated to a calendar index through the provider's list, so
        // position 2 gets whatever index sits at element 2.
        int calendarIndex = agendaProvider.getCalendarIndices().get(position);
        return AgendaDayFragment.newInstance(calendarIndex, isInOfflineMode);
    }

    @Override
    public int getCount() {
        return agendaProvider.getNumberOfDays();
    }

    public void onNavReady() {
        if (agendaProvider != null && agendaProvider.getNumberOfDays() > 0)
            notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        AgendaDayFragment page = (AgendaDayFragment) super.instantiateItem(container, position);
        // The page may be an existing fragment rather than one made by getItem, so it is recorded
        // here to keep the map complete.
        pages.put(position, page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The entry is removed first, so lookups never return a page that is being destroyed.
        pages.remove(position);
        super.destroyItem(container, position, object);
    }

    /** The rows that the page of that day shows, or null while it has none. */
    public List<Object> getAgendaEntries(int day) {
        AgendaDayFragment page = pages.get(day);
        return page == null ? null : page.agendaEntries();
    }

    public void refreshAgendas(int day) {
        AgendaDayFragment page = pages.get(day);
        if (page != null) page.refreshRows();
    }

    public void refreshAgenda(String tag) {
        for (int i = 0; i < pages.size(); i++) {
            if (tag.equals(pages.valueAt(i).getTag())) pages.valueAt(i).refreshRows();
        }
    }

    /** The pages follow the days of a newly loaded calendar. */
    public void initAgendasData(CalendarInfo calendarInfo) {
        notifyDataSetChanged();
    }

    public void refreshNotifications() {
        for (int i = 0; i < pages.size(); i++) pages.valueAt(i).refreshRows();
    }

    public boolean hasFilters() {
        DataSource filtersDs = agendaProvider.getAgendaNavDoc().getFiltersDs();
        return filtersDs != null && filtersDs.isEnabled();
    }
}
