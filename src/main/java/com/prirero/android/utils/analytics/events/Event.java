/*
 * Basic analytic event holding a name and a replaceable property object. Subclasses pass their
 * name up and then swap in their own property type through setProperty.
 */
package com.prirero.android.utils.analytics.events;

import com.fasterxml.jackson.annotation.JsonProperty;

import common.EventProperty;
import common.DefaultEventProperty;

public class Event implements AnalyticEvent {

  private EventProperty properties;

  /**
   * Jackson serializes this field under the key "name".
   */
  @JsonProperty("name")
  private String eventName;

  public Event(String eventName) {
    // Starts with a DefaultEventProperty until a subclass replaces it.
    this(eventName, new DefaultEventProperty());
  }

  public Event(String eventName, DefaultEventProperty properties) {
    this.eventName = eventName;

    this.properties = properties;
  }

  @Override
  public EventProperty getProperty() {
    return properties;
  }

  @Override
  public void setProperty(EventProperty properties) {
    this.properties = properties;
  }

  @Override
  public String getEventName() {
    return eventName;
  }
}
