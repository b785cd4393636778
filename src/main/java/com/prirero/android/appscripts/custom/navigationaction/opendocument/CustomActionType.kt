package com.prirero.android.appscripts.custom.navigationaction.opendocument

/**
 * The event actions (keys of the event's "event_actions", as OpenDocumentAction builds them) that
 * the app resolves on the device.
 */
enum class CustomActionType(val key: String) {
    HomeFeed("fp_type:nav:nav_home_feed"),
    Session("fp_type:session"),
    Meeting("fp_type:meeting"),
    Scan("fp_type:nav:nav_qr_scanner"),
    ScanBCX("fp_type:nav:nav_bcx_scan");

    companion object {
        fun from(type: String): CustomActionType? = values().firstOrNull { it.key == type }
    }
}
