/*
 * Analytic event named share_document_evt whose ShareDocumentProperty carries the shared
 * document's document_id analytic parameter. A null document only logs a warning, and missing
 * parameters leave the id unset. In both cases the resulting property still replaces the default.
 */
package com.prirero.android.utils.analytics.events;

import common.AppLog;
import com.prirero.android.models.navdoc.DocumentNavDoc;

import common.ShareDocumentProperty;

public class ShareDocumentEvent extends Event {

  private static final String SHARE_DOCUMENT_EVENT = "share_document_evt";

  public ShareDocumentEvent(DocumentNavDoc document) {
    super(ShareDocumentEvent.SHARE_DOCUMENT_EVENT);
    initProperty(document);
  }

  private void initProperty(DocumentNavDoc document) {
    ShareDocumentProperty properties = new ShareDocumentProperty();

    if (document != null) {
        if(document.getAnalyticParams() != null) {
          // An absent document_id sets a null id. A non-String value throws ClassCastException on
          // the cast.
          properties.setDocumentId((String) document.getAnalyticParams().get("document_id"));
        }

    } else {
      AppLog.warn("navDocument is NULL");
    }

    super.setProperty(properties);
  }
}
