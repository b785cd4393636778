package com.prirero.android.ui.virtualsessions

import o.PlayerControlsListener

/** The virtual session's player: its controls show or hide, or the full screen player is asked for. */
interface VirtualSessionFragmentPlayerListener : PlayerControlsListener {
    fun onToggle(show: Boolean)

    fun onPlayerRequest()

    override fun onControlsVisibilityChanged(visible: Boolean) = onToggle(visible)

    override fun onFullscreenClicked() = onPlayerRequest()
}
