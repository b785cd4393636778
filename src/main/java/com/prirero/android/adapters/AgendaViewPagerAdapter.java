package com.prirero.android.adapters;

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

    public AgendaViewPagerAdapter(FragmentManager fm, AgendaProvider agendaProvider, boolean isInOfflineMode) {
        super(fm, 1);
        this.agendaProvider = agendaProvider;
        this.isInOfflineMode = isInOfflineMode;
    }

    @Override
    public AgendaDayFragment getItem(int position) {
        // The pager position is only an index into the provider's list; the calendar index passed
        // to the fragment comes from that list.
        int calendarIndex = (Integer) agendaProvider.getCalendarIndices().get(position);
        return AgendaDayFragment.newInstance(calendarIndex, isInOfflineMode);
    }

    @Override
    public int getCount() {
        return agendaProvider.getNumberOfDays();
    }

    public void onNavReady() {
        // Refreshes only once the provider has days, so the pager is not rebuilt while empty.
        if (agendaProvider != null && agendaProvider.getNumberOfDays() > 0)
            notifyDataSetChanged();
    }

}
