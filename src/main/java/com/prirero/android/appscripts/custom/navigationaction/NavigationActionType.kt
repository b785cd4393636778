/*
 * Maps each navigation action to the path string scripts use to name it, and resolves a path back
 * to its constant.
 */
package com.prirero.android.appscripts.custom.navigationaction

enum class NavigationActionType(val path: String) {
    MorselVisibility("morsel-simple-spotman-entry/visibility"),
    OpenNewMeeting("actions/open-new-meeting"),
    ComposePost("actions/compose-post"),
    OpenAgenda("actions/open-agenda"),
    EditProfile("actions/edit-profile"),
    OpenDocument("actions/open-document"),
    OpenOnlineDocument("open-online-document"),
    HomeLauncher("nav-helpers/home-launcher"),
    Scanner("actions/scan-bcx"),
    OpenContacts("actions/open-business-cards"),
    OpenLegalDocs("legal-info/show");

    companion object {
        // Also accepts "openDocument" as an alias for OpenDocument.
        fun from(type: String): NavigationActionType? {
            // An exact path match is checked first. For example, "actions/open-document" and
            // "openDocument" both give OpenDocument, while any other unknown string gives null.
            return values().firstOrNull { it.path == type } ?: if (type == "openDocument") OpenDocument else null
        }
    }
}
