package com.prirero.android.utils.analytics.events;

import com.prirero.android.utils.analytics.properties.NavProperty;

import common.ConnectivityStatus;

/**
 * {@link Event} class that represents a Home navigation event in the Application
 */
public class HomeEvent extends PendingEvent {

  private static final String NAV_EVT_TYPE = "nav_evt";
  /**
   * Fixed nav document id used instead of a NavDoc id.
   */
  private static final String NAV_DOCUMENT_ID = "nav_home";

  public HomeEvent() {
    super(HomeEvent.NAV_EVT_TYPE);

    initProperty();
  }

  /**
   * Initializes the properties for this navigation event.
   * Sets the navigation document id and the connection mode.
   */
  private void initProperty() {
    NavProperty navProperty = new NavProperty();

    navProperty.setNavDocumentId(HomeEvent.NAV_DOCUMENT_ID);
    initConnectionModeProperty(navProperty);

    super.setProperty(navProperty);
  }

  public void initConnectionModeProperty(NavProperty property) {
    // Connection mode is captured when the event is built.
    NavProperty.ConnectionModeType connectionMode = NavProperty.ConnectionModeType.fromBoolean(ConnectivityStatus.current());
    property.setConnectionMode(connectionMode);
  }
}
