/*
 * Builds an analytics event whose single property is an AgendaFiltersProperty keyed by listId. The
 * constructor runs initProperty, which attaches that property and then copies each optional
 * argument onto it only when the argument is non-null.
 */
package com.prirero.android.utils.analytics.events

import o.AgendaFiltersProperty

open class AgendaFiltersEvent(
    agendaFilterEventName: String,
    private val listId: String,
    private val hasBeenApplied: Boolean? = null,
    private val filters: String? = null,
    private val query: String? = null
) : Event(agendaFilterEventName), AnalyticEvent {
    init {
        initProperty()
    }

    private fun initProperty() {
        AgendaFiltersProperty(listId).apply {
            setProperty(this)
            // A null argument leaves the corresponding property field as the property itself sets
            // it, instead of assigning null.
            this@AgendaFiltersEvent.hasBeenApplied?.let {
                this.hasBeenApplied = it
            }
            this@AgendaFiltersEvent.filters?.let {
                this.filters = it
            }
            this@AgendaFiltersEvent.query?.let {
                this.query = it
            }
        }
    }
}
