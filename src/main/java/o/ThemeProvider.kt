package o

import com.prirero.android.helpers.Themer

/** The event's theme as the synced screens draw it: after a sync, the themed styles are read again. */
class ThemeProvider : SyncTrigger {
    override fun trigger() = Themer.clearCache()
}
