package com.prirero.android.ui.player

import shared.Repositories

/**
 * Turns subtitles off and keeps the fragment flag and view in step. It throws when the repository
 * has not been set up.
 */
internal class CaptionsOffListener(private val fragment: PlayerFragment) : () -> Unit {
    override fun invoke() {
        val repo = Repositories.instance
        val controller = repo?.playerController;
        if (controller != null) {
            // turn subtitles off
            val parametersBuilder = controller.engine.parameters.buildUpon()
            val parameters = parametersBuilder.setDisabledTrackType(3).build()
            controller.engine.setParameters(parameters);
            fragment.showSubtitles = false
            // Throws if the fragment's view has already been destroyed.
            fragment.binding.playerView.setShowSubtitles(fragment.showSubtitles)
        } else {
            throw IllegalStateException("You have to setup the repository before accessing it using setup(context) method.")
        }
    }
}
