package com.prirero.android.fragments.agenda;

import com.prirero.android.models.navdoc.AgendaNavDoc;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * What the agenda's day pages read from the agenda screen that hosts them: its nav doc, days,
 * search and filters.
 */
public interface AgendaProvider {
    AgendaNavDoc getAgendaNavDoc();

    String getSearchText();

    List<Map<String, Object>> getFilters();

    Map<String, Object> getFirstPage(int position);

    String getSimpleDayInfo(int position);

    AgendaNavDoc.EmptyStateData getEmptyStateData();

    int getNumberOfDays();

    ArrayList<Integer> getCalendarIndices();

    long getLastNarrowingTimestamp();
}
