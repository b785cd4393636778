/*
 * Emits an open_url_event carrying an OpenUrlProperty built from the given url during
 * construction.
 */
package com.prirero.android.utils.analytics.events

import o.OpenUrlProperty

class OpenUrlEvent(val url: String) : Event("open_url_event"), AnalyticEvent {
    init {
        initProperty()
    }

    private fun initProperty() {
        setProperty(OpenUrlProperty(url))
    }
}
