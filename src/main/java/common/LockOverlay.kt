package common

import androidx.fragment.app.FragmentManager
import o.LockPreferences

/** Shows the event lock over the screen when the active event is locked: to unlock it, or to set its lock first. */
fun FragmentManager.setLockOverlayViewIfLocked() = LockPreferences.showLockDialog(this)
