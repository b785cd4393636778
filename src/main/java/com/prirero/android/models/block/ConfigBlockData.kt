/*
 * Holds block data read from JSON by Jackson under the annotated keys: navigation bar actions, a
 * searchable flag and a data source, each set only by deserialization.
 */
package com.prirero.android.models.block

import com.fasterxml.jackson.annotation.JsonProperty
import com.prirero.android.models.DataSource
import com.prirero.android.models.actions.NavigationBarAction

class ConfigBlockData<C : BlockContent> : BlockData<C, List<NavigationBarAction>>() {

    /**
     * Falls back to an empty list when the JSON has no nav_bar_actions, so this never returns
     * null.
     */
    override fun getActions(): List<NavigationBarAction> = navBarActions ?: emptyList()

    @JsonProperty("nav_bar_actions")
    private var navBarActions: List<NavigationBarAction>? = null

    @JsonProperty("searchable")
    var searchable: Boolean = false
        private set

    @JsonProperty("ds")
    var dataSource: DataSource? = null
        private set
}
