/*
 * Maps navigation strings to fragment destinations: each constant ties a nav string to a
 * navigation action id, the fragment class it opens and that class's name. Callers resolve a
 * string with fromNavString (or from), which scans the constants and falls back to UNKNOWN, the
 * blank fragment, reporting any string it cannot place. Entry is a separate holder that pairs a
 * numeric id and an EntryValue with the Scope key and Scope it was created for, and exposes them
 * through the ScopedEntry interface.
 */
package com.prirero.android

import com.ey.eyvirtualevents.R
import com.prirero.android.fragments.BlankFragment
import com.prirero.android.fragments.BlocksListNavFragment
import com.prirero.android.fragments.BlocksNavFragment
import com.prirero.android.fragments.CarouselNavFragment
import com.prirero.android.fragments.DocumentNavFragment
import com.prirero.android.fragments.EnumNavFragment
import com.prirero.android.fragments.ListNavFragment
import com.prirero.android.fragments.LoadingFragment
import com.prirero.android.fragments.MediaNavFragment
import com.prirero.android.fragments.ScanNavFragment
import com.prirero.android.fragments.SessionsNavFragment
import com.prirero.android.fragments.WebViewNavFragment
import com.prirero.android.fragments.agenda.AgendaNavFragment
import com.prirero.android.fragments.conversation.ConversationNavFragment
import com.prirero.android.fragments.conversation.NewMessageNavFragment
import com.prirero.android.modules.meeting.NewMeetingNavUi
import com.prirero.android.modules.qrscanner.ScannerNavFragment
import com.prirero.android.notes.NoteNavUi
import com.prirero.android.fragments.paginatedlist.PaginatedListNavFrg
import com.prirero.android.fragments.CoreFragment
import com.prirero.android.ui.livestream.LiveStreamComposeFragment

import kotlin.jvm.JvmStatic

import shared.EntryValue
import common.ErrorReporter
import com.prirero.android.models.navdoc.NavDoc
import shared.Scope
import shared.ScopedEntry

/**
 * fragmentName defaults to the class's fully qualified name, so EnumNav's is EnumNavFragment's
 * full name; only OFFLINE_HOME passes its own. The navString values are all distinct, which keeps
 * the lookup in fromNavString unambiguous.
 */
enum class NavDirectionsType (@JvmField val navString: String, @JvmField val fragmentDestination : Int, @JvmField val fragmentClass : Class<*> , @JvmField val fragmentName: String = fragmentClass.name) {
    EnumNav("enum_nav", R.id.to_fragment_enum, EnumNavFragment::class.java),
    BlocksNav("blocks_nav", R.id.to_fragment_blocks, BlocksNavFragment::class.java),
    BetterBlocksNav("blocks_list_nav", R.id.to_fragment_blocks_list, BlocksListNavFragment::class.java),
    ConversationNav("conversation_nav", R.id.to_fragment_conversation, ConversationNavFragment::class.java),
    CarouselNav("carousel_nav", R.id.to_fragment_carousel, CarouselNavFragment::class.java),
    ListNav("list_nav", R.id.to_fragment_list_nav, ListNavFragment::class.java),
    NoteNav("note_nav", R.id.to_fragment_note, NoteNavUi::class.java),
    NewMessageNav("newmessage_nav", R.id.to_fragment_new_message, NewMessageNavFragment::class.java),
    NewMeetingNav("newmeeting_nav", R.id.to_fragment_new_meeting, NewMeetingNavUi::class.java),
    ScanNav("scan_nav", R.id.to_fragment_scan, ScanNavFragment::class.java),
    ScannerNav("scanner_nav", R.id.to_fragment_scanner, ScannerNavFragment::class.java),
    SessionsNav("sessionslist_nav", R.id.to_fragment_sessions, SessionsNavFragment::class.java),
    AgendaNav("agenda_nav", R.id.to_fragment_agenda, AgendaNavFragment::class.java),
    WebViewNav("webview_nav", R.id.to_fragment_webView, WebViewNavFragment::class.java),
    DocumentNav("document_nav", R.id.to_fragment_document, DocumentNavFragment::class.java),
    MediaNav("media_nav", R.id.to_fragment_media, MediaNavFragment::class.java),
    LoadingNav("downloading_nav", R.id.to_fragment_loading, LoadingFragment::class.java),
    REMOTE_DS("paginated_list_nav", com.prirero.android.R.id.to_fragment_paginated_list, PaginatedListNavFrg::class.java),
    LiveStream("livestream_nav", com.prirero.android.R.id.to_fragment_webView, LiveStreamComposeFragment::class.java),
    /** Named by its class name, as the nav graph names it, so that the enum does not need OfflineHomeFragment (a CoreFragment) itself. */
    OFFLINE_HOME("offline_home_nav", com.prirero.android.R.id.to_fragment_offline_home, CoreFragment::class.java, "com.prirero.android.offline.OfflineHomeFragment"),
    /**
     * Because UNKNOWN's navString is empty, an empty string resolves here directly in the scan,
     * without an error report.
     */
    UNKNOWN("", R.id.to_fragment_blank, BlankFragment::class.java);

    /**
     * Round-trips with fromNavString: fromNavString(AgendaNav.toNavString()) returns AgendaNav,
     * since each nav string is distinct.
     */
    fun toNavString() : String {
        return navString
    }

    companion object {
        @JvmStatic
        fun fromNavString(s: String?): NavDirectionsType {
            // Linear scan in declaration order over a fresh values() array, where the first equal
            // navString wins. A null s matches nothing, because no constant has a null navString.
            for (direction in values()) {
                if (direction.navString == s) return direction
            }
            // "navigation_bar_nav" has no direction of its own and is not reported
            if (s != "navigation_bar_nav") {
                ErrorReporter.getInstance().notifyNonFatalException(IllegalStateException("Trying to get direction from: $s"))
            }
            // Null and any unmatched string end here, so callers always get a non-null type and
            // open the blank fragment.
            return UNKNOWN
        }

        /** The type of the nav [id] that opens as [navString]. */
        @JvmStatic
        fun from(id: String?, navString: String?): NavDirectionsType = fromNavString(navString)
    }

    /**
     * The private no-argument constructor leaves only the four-argument one usable from outside,
     * so key and scope are fixed at creation while id and value stay public and writable.
     */
    class Entry private constructor() : ScopedEntry {
        @JvmField
        var id: Long = 0

        @JvmField
        var value: EntryValue? = null

        private var entryKey: Scope.Key? = null
        private var entryScope: Scope? = null

        constructor(id: Long, value: EntryValue?, key: Scope.Key?, scope: Scope?) : this() {
            this.id = id
            this.value = value
            entryKey = key
            entryScope = scope
        }

        /**
         * scope and key return exactly what the constructor received, null included.
         */
        override fun scope(): Scope? {
            return entryScope
        }

        override fun key(): Scope.Key? {
            return entryKey
        }
    }
}
