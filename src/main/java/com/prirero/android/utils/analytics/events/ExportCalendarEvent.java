package com.prirero.android.utils.analytics.events;

/**
 * {@link Event} sent when the user exports a calendar entry to the device's calendar.
 */
public class ExportCalendarEvent extends Event {

  private static final String EXPORT_CALENDAR_EVENT = "export_calendar_evt";

  public ExportCalendarEvent() {
    super(ExportCalendarEvent.EXPORT_CALENDAR_EVENT);
  }
}
