package com.prirero.android.utils.analytics.events;

/**
 * {@link TimedEvent} for the use of the app: tracked when the app comes to the foreground and
 * again when it leaves it, which ends it.
 */
public class UsageEvent extends TimedEvent {

  private static final String USAGE_EVT_TYPE = "usage_evt";

  public UsageEvent() {
    super(UsageEvent.USAGE_EVT_TYPE);
  }
}
