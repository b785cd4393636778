/*
 * Declares seven constants naming action kinds; none carries data or behavior.
 */
package com.prirero.android.eventlist.data

enum class EventListActionType {
    SWITCH_EVENT,
    POP_FRAGMENT,
    CLEAR_TOOLBAR_NAVIGATION,
    INSTALL_INVITATION,
    SHOW_WATERMARK,
    HIDE_WATERMARK,
    UPDATE_LAYOUT
}
