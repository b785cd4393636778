package com.prirero.android.ui.player

import shared.Caption
import shared.Repositories

/**
 * Handles a caption tapped in the sheet. A caption already selected turns subtitles off; any other
 * is selected and shown.
 */
internal class CaptionSelectionListener(private val fragment: PlayerFragment) : (Caption) -> Unit {
    override fun invoke(page: Caption) {
        if (page.selected) {
            val repo = Repositories.instance
            val controller = repo?.playerController;
            if (controller != null) {
                // turn subtitles off
                val parametersBuilder = controller.engine.parameters.buildUpon()
                val parameters = parametersBuilder
                    .setDisabledTrackType(3)
                    .build()
                controller.engine.setParameters(parameters)
            } else {
                throw IllegalStateException("You have to setup the repository before accessing it using setup(context) method.")
            }
            fragment.showSubtitles = false
        } else {
            val repo = Repositories.instance
            val controller = repo?.playerController
                ?: throw IllegalStateException("You have to setup the repository before accessing it using setup(context) method.")
            controller.selectCaption(page)
            fragment.showSubtitles = true
        }
        // The view is updated in both branches so it matches showSubtitles.
        fragment.binding?.playerView?.setShowSubtitles(fragment.showSubtitles);
    }
}
