/*
 * Event that starts with a TimingProperty and treats two timed events as equal when their names
 * match. hashCode hashes the name so that it agrees with equals.
 */
package com.prirero.android.utils.analytics.events;

import java.util.Objects;

import common.TimingProperty;

public class TimedEvent extends Event implements AnalyticEvent {

  public TimedEvent(String eventName) {
    super(eventName);
    super.setProperty(new TimingProperty());
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj)
      return true;
    if (!(obj instanceof TimedEvent))
      return false;

    TimedEvent event = (TimedEvent) obj;

    // Objects.equals lets two null names compare equal.
    if (Objects.equals(this.getEventName(), event.getEventName())) {
      return true;
    }

    return false;
  }

  @Override
  public int hashCode() {
    // Requires a non-null event name; a null name throws NullPointerException here.
    return this.getEventName().hashCode();
  }

}
