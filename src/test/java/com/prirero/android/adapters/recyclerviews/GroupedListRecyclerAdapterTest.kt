/*
 * Builds a navigation document from JSON with indexed decoration, a search template and one
 * filter, turns three data rows into row infos through RowInfoSource, and then narrows the
 * adapter's visible list step by step: by filter choice, by search, and by section letter.
 */
package com.prirero.android.adapters.recyclerviews

import com.prirero.android.models.Filter
import com.prirero.android.models.FiltersDocument
import com.prirero.android.models.navdoc.DecoratedNavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.utils.ObjectMapperFactory
import o.RowInfoSource
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The list screen's adapter keeps the rows whose filter values hold a selected choice, whose search template holds
 * the query, and, for an indexed list, whose first letter is the chosen section.
 */
@RunWith(RobolectricTestRunner::class)
class GroupedListRecyclerAdapterTest {
    @Test
    fun filtersSearchAndSectionLeaveTheMatchingRows() {
        val doc = ObjectMapperFactory.getMapper().readValue(
            """{"id":"people","render":{"row_type":"txtrow_nav"},"mustache_templates":{"title":"{{name}}"},"decoration":"indexed",
               "index_key":"name","search_template":"{{name}} {{company}}","filters":[{"title":"Track","value":"{{tracks}}"}]}""",
            DecoratedNavDoc::class.java
        )
        val rows = listOf(
            mapOf("name" to "ada", "company" to "Analytical", "tracks" to "AI, Web"),
            mapOf("name" to "Alan", "company" to "Bletchley", "tracks" to "AI"),
            mapOf("name" to "Grace", "company" to "Navy", "tracks" to "Web")
        ).map { RowInfoSource<BaseRowInfo>(doc, emptyList()).toRowInfo(it)!! }
        val adapter = GroupedListRecyclerAdapter(doc)
        adapter.addAll(rows)
        fun names() = adapter.getVisibleList().map { it.title }

        // Sections are first letters upper-cased and merged: "ada" and "Alan" both fall under "A",
        // "Grace" under "G".
        assertEquals(listOf("A", "G"), adapter.sections)
        adapter.filter(FiltersDocument().apply {
            availableFilters = arrayListOf(Filter().apply { choicesName = arrayListOf("AI", "Web") })
            // Selects choice index 1, "Web": "ada" (tracks "AI, Web") and "Grace" ("Web") match,
            // "Alan" ("AI") does not.
            selectedFilterChoices[0] = setOf(1)
        })
        assertEquals(listOf("ada", "Grace"), names())
        // The search ignores case against the filled template, so "NAVY" matches "Grace Navy"
        // only.
        adapter.search("NAVY")
        assertEquals(listOf("Grace"), names())
        adapter.search("")
        // The filter stays selected after the search is cleared, so section "A" leaves only "ada",
        // since "Alan" was already filtered out.
        adapter.filterByHeader("A")
        assertEquals(listOf("ada"), names())
        // itemCount follows the narrowed list, not the three rows added.
        assertEquals(1, adapter.itemCount)
    }
}
