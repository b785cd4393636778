package com.prirero.android.utils.analytics.events;

/**
 * {@link Event} sent when the user exports a contact to the device's address book.
 */
public class ExportContactEvent extends Event {

  private static final String EXPORT_CONTACT_EVENT = "export_contact_evt";

  public ExportContactEvent() {
    super(ExportContactEvent.EXPORT_CONTACT_EVENT);
  }
}
