package com.prirero.android.utils.analytics.events;

import common.EventProperty;

/**
 * Base interface for all Analytic Events
 */
public interface AnalyticEvent {

  /**
   * Each event pairs this name with one property object.
   */
  String getEventName();

  EventProperty getProperty();

  void setProperty(EventProperty property);

}
