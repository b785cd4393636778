package com.prirero.android.utils.analytics.events;

import common.TimingProperty;

public class PendingEvent extends Event implements AnalyticEvent {

  /**
   * Constant hash value shared by all instances of this class.
   */
  private static final int CONSTANT_HASH = 303543139;


  public PendingEvent(String eventName) {
    super(eventName);
    super.setProperty(new TimingProperty());
  }

  @Override
  public int hashCode() {
    return CONSTANT_HASH;
  }
}
