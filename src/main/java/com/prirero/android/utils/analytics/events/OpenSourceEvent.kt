/*
 * Defines a timed nav_evt event whose NavProperty, attached during construction, records
 * open_source_info as the opened URL value.
 */
package com.prirero.android.utils.analytics.events

import com.prirero.android.utils.analytics.properties.NavProperty

class OpenSourceEvent : TimedEvent("nav_evt") {
    init {
        initProperty()
    }

    private fun initProperty() {
        NavProperty().apply {
            this.fepOpenUrl = "open_source_info"
            setProperty(this)
        }
    }
}
