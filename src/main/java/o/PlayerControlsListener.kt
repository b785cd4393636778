package o

/** Hears the taps and the controller visibility of a [PlayerControlsView]. */
interface PlayerControlsListener {
    fun onControlsVisibilityChanged(visible: Boolean) {}

    fun onFullscreenClicked() {}

    fun onSubtitlesClicked() {}
}
