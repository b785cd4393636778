/*
 * Analytic event named nav_search_evt. Its SearchProperty records only whether the search was
 * linked and replaces the default property set by Event.
 */
package com.prirero.android.utils.analytics.events;

import common.SearchProperty;

public class SearchEvent extends Event {

  private static final String NAV_SEARCH_EVENT = "nav_search_evt";

  public SearchEvent(boolean linked) {
    super(SearchEvent.NAV_SEARCH_EVENT);
    initProperties(linked);
  }

  private void initProperties(boolean isLinked) {
    SearchProperty properties = new SearchProperty();
    properties.setLinked(isLinked);
    super.setProperty(properties);
  }
}
