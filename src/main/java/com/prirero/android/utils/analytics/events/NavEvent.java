/*
 * Timed navigation analytic event built from any of three fragment or screen types that supply a
 * NavDoc. On construction it fills a NavProperty from the document's id, the current connectivity
 * and the document's analytic parameters. It logs a warning when the document or its parameters
 * are missing. Equality and hashing use only the creating object's hash code, not the event name
 * or document.
 */
package com.prirero.android.utils.analytics.events;

import common.AppLog;
import com.prirero.android.fragments.NavFragment;
import com.prirero.android.fragments.utils.NavFrg;
import com.prirero.android.models.navdoc.NavDoc;
import com.prirero.android.utils.analytics.properties.NavProperty;

import java.util.Objects;

import common.ConnectivityStatus;
import common.EventProperty;
import common.NavDocScreen;

/**
 * {@link AnalyticEvent} implementation that represents an Analytic Event for navigation in the Application
 */
public class NavEvent extends TimedEvent {

  private static final String NAV_EVT_TYPE = "nav_evt";

  /* Hash code of the fragment that created this event */
  private int navFragmentInstanceHashCode;
  private long dsLoadStartTimestamp;

  private NavDoc navDocument;

  public NavEvent(NavFragment navFragment) {
    super(NavEvent.NAV_EVT_TYPE);

    this.navDocument = navFragment.getNavDoc();
    // Captured once here and used as this event's identity in hashCode and equals.
    this.navFragmentInstanceHashCode = navFragment.hashCode();
    initProperty();
  }

  public NavEvent(NavFrg navFragment) {
    super(NavEvent.NAV_EVT_TYPE);

    this.navDocument = navFragment.getNavDoc();
    this.navFragmentInstanceHashCode = navFragment.hashCode();
    initProperty();
  }

  public NavEvent(NavDocScreen navFragment) {
    super(NavEvent.NAV_EVT_TYPE);

    this.navDocument = navFragment.getNavDoc();
    this.navFragmentInstanceHashCode = navFragment.hashCode();
    initProperty();
  }

  /**
   * Initializes the properties for this navigation event.
   * Sets the navigation document id, connection mode, document id, document type and do-not-track flag.
   */
  public void initProperty() {
    NavProperty navProperty = new NavProperty();

    // With no document, an empty NavProperty is still set, with no id and no connection mode.
    if (this.navDocument != null) {
      navProperty.setNavDocumentId(navDocument.getId());
      initConnectionModeProperty(navProperty);

      if(this.navDocument.getAnalyticParams() != null){

        // document id
        if(this.navDocument.getAnalyticParams().get("document_id") != null) {
          // The value is cast to String, so a parameter of another type throws ClassCastException.
          navProperty.setDocumentId((String) this.navDocument.getAnalyticParams().get("document_id"));
        }

        if(this.navDocument.getAnalyticParams().get("document_type") != null) {
          // document type
          navProperty.setDocumentType((String) this.navDocument.getAnalyticParams().get("document_type"));
        }

        // do not track
        Boolean dontTrack = (Boolean) this.navDocument.getAnalyticParams().getOrDefault("do_not_track", false);

        // getOrDefault gives false only when the key is absent. A key present with a null value
        // yields null, which the else branch turns into false.
        if(dontTrack != null) {
          navProperty.setDoNotTrack(dontTrack);
        } else {
          navProperty.setDoNotTrack(false);
        }

      } else {

        showWarningLog("AnalyticParams for NavEvent are NULL");

      }
    } else {

      showWarningLog("navDocument is NULL");

    }


    setProperty(navProperty);
  }

  public void initConnectionModeProperty(NavProperty property) {
    // Reads connectivity at the moment the property is built, not when the event is sent.
    NavProperty.ConnectionModeType connectionMode = NavProperty.ConnectionModeType.fromBoolean(ConnectivityStatus.current());
    property.setConnectionMode(connectionMode);
  }

  @Override
  public int hashCode() {
    // Two events created by the same fragment hash alike even when their documents differ.
    return navFragmentInstanceHashCode;
  }

  @Override
  public void setProperty(EventProperty properties) {
    super.setProperty(properties);
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj)
      return true;
    if (!(obj instanceof NavEvent))
      return false;

    NavEvent event = (NavEvent) obj;

    if (Objects.equals(this.navFragmentInstanceHashCode, event.navFragmentInstanceHashCode)) {
      return true;
    }

    return false;
  }

  public void setNavDocument(NavDoc doc) {
    this.navDocument = doc;
  }

  public NavDoc getNavDocument() {
    return this.navDocument;
  }

  public void showWarningLog(String warningMessage) {
    AppLog.warn(warningMessage);
  }
}
