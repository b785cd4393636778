/*
 * Creates a nav_pip_evt event that packs the duration, the picture-in-picture state and optional
 * extra parameters into one PictureInPictureProperty, attached during construction.
 */
package com.prirero.android.utils.analytics.events

import o.PictureInPictureProperty

class PictureInPictureEvent(
    duration: Long,
    state: State,
    analyticsParams: Map<String, Any?>?
) :
    Event("nav_pip_evt") {
    enum class State(val value: String) {
        ACTIVE("active"),
        THEATRE("theatre")
    }

    init {
        initProperty(duration, state, analyticsParams)
    }

    private fun initProperty(duration: Long, state: State, analyticsParams: Map<String, Any?>?) {
        setProperty(PictureInPictureProperty(duration, state, analyticsParams))
    }
}
