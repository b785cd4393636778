package com.prirero.android.utils.analytics.events

import com.prirero.android.models.navdoc.NavDoc

/**
 * The "view" event of a nav document as the analytics sink takes it: the document id and type and the
 * do-not-track flag come from the document's analytic params.
 */
class NewNavEvent(
    name: String,
    docId: String,
    docType: String?,
    appVersion: String?,
    doNotTrack: Boolean
) : PrireRoAnalyticsEvent(name, docId, docType, appVersion ?: "2.27.0", doNotTrack = doNotTrack) {

    constructor(navDoc: NavDoc) : this(
        "view",
        navDoc.analyticParams?.get("document_id") as? String ?: navDoc.id,
        navDoc.analyticParams?.get("document_type") as? String,
        null,
        navDoc.analyticParams?.get("do_not_track") as? Boolean ?: false
    )
}
