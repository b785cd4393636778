/*
 * Applies the user's choice from a list of captions: choosing the caption that is already selected
 * turns every text track off in the shared player's track selector, and any other caption is
 * handed to the repository to select. The result is stored in the fragment's showSubtitles flag
 * and pushed to its player view.
 */
package com.prirero.android.ui.player

import androidx.media3.common.C
import o.Page as Caption
import o.RepositoryHolder

internal class CaptionSelectionListener(private val fragment: PlayerFragment) : (Caption) -> Unit {
    override fun invoke(page: Caption) {
        if (page.selected) {
            // The repository must have been set up first; otherwise this throws
            // IllegalStateException and neither the flag nor the view changes.
            val repo = RepositoryHolder.instance
            val controller = repo?.repository;
            if (controller != null) {
                // turn subtitles off
                val parametersBuilder = controller.trackSelector.parameters.buildUpon()
                val parameters = parametersBuilder
                    .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true)
                    .build()
                controller.trackSelector.setParameters(parameters)
            } else {
                throw IllegalStateException("You have to setup the repository before accessing it using setup(context) method.")
            }
            fragment.showSubtitles = false
        } else {
            val repo = RepositoryHolder.instance
            val controller = repo?.repository
                ?: throw IllegalStateException("You have to setup the repository before accessing it using setup(context) method.")
            controller.selectPage(page)
            fragment.showSubtitles = true
        }
        // This runs after either branch, so the view always matches the flag just set.
        fragment.binding?.playerView?.setShowSubtitles(fragment.showSubtitles);
    }
}
