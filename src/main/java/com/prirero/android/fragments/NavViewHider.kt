/*
 * Hides the current document's nav view on each slide list, ignoring the list's contents.
 */
package com.prirero.android.fragments

import android.view.View
import common.MediaNavViewListener

/**
 * Hides the nav view widget when a slide list arrives.
 */
private class NavViewHider(private val fragment: CarouselNavFragment) : suspend (List<Map<String, Any>>) -> Unit {
    override suspend fun invoke(slides: List<Map<String, Any>>) {
        // A null listener or a null document nav view leaves everything unchanged.
        val mediaNavView = fragment.navView as MediaNavViewListener?
        if (mediaNavView != null && mediaNavView.currentDocument.navView != null) {
            mediaNavView.currentDocument.navView.visibility = View.GONE
        }
    }
}
