/*
 * Turns all subtitles off when the user picks the off entry. It disables the text track type in
 * the shared player's track selector, clears the fragment's showSubtitles flag and tells the
 * player view to hide subtitles.
 */
package com.prirero.android.ui.player

import androidx.media3.common.C
import o.RepositoryHolder

internal class CaptionsOffListener(private val fragment: PlayerFragment) : () -> Unit {
    override fun invoke() {
        val repo = RepositoryHolder.instance
        val controller = repo?.repository;
        if (controller != null) {
            // turn subtitles off
            val parametersBuilder = controller.trackSelector.parameters.buildUpon()
            val parameters = parametersBuilder.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true).build()
            controller.trackSelector.setParameters(parameters);
            fragment.showSubtitles = false
            fragment.binding.playerView.setShowSubtitles(fragment.showSubtitles)
        } else {
            // The player and flag stay untouched when no repository has been set up.
            throw IllegalStateException("You have to setup the repository before accessing it using setup(context) method.")
        }
    }
}
