/*
 * Analytic event named nav_filter_evt whose FilterProperty records whether the filter was visible
 * and whether it was linked.
 */
package com.prirero.android.utils.analytics.events;

import common.FilterProperty;

public class FilterEvent extends Event {

  private static final String NAV_FILTER_EVENT = "nav_filter_evt";

  public FilterEvent(boolean isFilterVisible, boolean linked) {
    super(FilterEvent.NAV_FILTER_EVENT);
    // Runs after the Event constructor, replacing its default property.
    initProperties(isFilterVisible, linked);
  }

  private void initProperties(boolean isFilterVisible, boolean isLinked) {
    FilterProperty properties = new FilterProperty();
    properties.setFilterVisible(isFilterVisible);
    properties.setLinked(isLinked);
    super.setProperty(properties);
  }
}
