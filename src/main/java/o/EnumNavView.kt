/*
 * Builds and themes a scrolling list of row views for an EnumNavDoc. The constructor binds the
 * holder to the scroller and content container, creates the RowViewFactory and applies the base
 * theme and scroll style. Rows are built only on refresh. There, buildRows puts the doc's headers
 * before its elements that are not in the nav bar. When the banner layout is on, it may switch a
 * lone profile row to a new render type. It then has the factory create views from the theme's nav
 * config and replaces the content's children, after which theming is applied again.
 */
package o

import android.view.View
import shared.BaseNavView
import android.widget.LinearLayout
import android.widget.ScrollView
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import com.prirero.android.R
import com.prirero.android.fragments.EnumNavFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.SpotManRowNavDoc
import com.prirero.android.models.navdoc.EnumNavDoc

class EnumNavView (fragment: EnumNavFragment, doc: EnumNavDoc, v: View) : BaseNavView<EnumNavDoc, EnumNavFragment?>(fragment, doc, v) {
    private var holder: NavHolder
    private val layoutParams: RowViewFactory

    inner class NavHolder(v: View) : BaseNavView.ViewHolder(v) {
        val scroller: ScrollView
        val content: LinearLayout

        init {
            scroller = v.findViewById(R.id.scroller)
            content = v.findViewById(R.id.content)
        }
    }

    override fun getViewHolder(): BaseNavView.ViewHolder {
        return holder!!
    }

    fun buildRows() {
        var navUtil = ThemeHelper.getInstance().theme.getNav(navDoc)
        val rows = ArrayList<Any>()
        // Headers are added first, so they always appear above the element rows.
        rows.addAll((navDoc as EnumNavDoc).headers)
        val filteredRows = getRowsNotInNavBar(navDoc as EnumNavDoc)
        if ((navDoc as EnumNavDoc).isBannerLayoutEnabled) {
            markProfileRow(filteredRows)
            // set mutates the node that getNav returned and returns that same node. Copying the
            // "profilerow_nav" config under the new key gives the re-marked row a config to render
            // with.
            navUtil = (navUtil as ObjectNode).set<JsonNode>("profile_new_row_nav", navUtil.get("profilerow_nav"))
        }
        rows.addAll(filteredRows)
        val entries = layoutParams.createRowViews(rows, navUtil)
        // Clearing first keeps repeated refreshes from stacking a second copy of every row.
        holder!!.content.removeAllViews()
        for (v in entries) {
            holder!!.content.addView(v)
        }
    }

    private fun getRowsNotInNavBar(doc: EnumNavDoc?): List<SpotManRowNavDoc> {
        // A null doc gives an empty list; elements flagged isInNavBar are dropped.
        return doc?.let { (it.elements as List<SpotManRowNavDoc>).filter { row -> !row.isInNavBar } } ?: listOf()
    }

    // Only a single profile row is switched to the new render type
    private fun markProfileRow(filteredRows: List<SpotManRowNavDoc>) {
        val asSideBarRows = filteredRows.filter { row -> row.renderInfo.rowNavRenderType == "profilerow_nav" }
        // With zero or two or more profile rows nothing is changed; for example, two
        // "profilerow_nav" rows both keep their old render type.
        val asbTemp = if (asSideBarRows.size == 1) asSideBarRows[0] else null
        if (asbTemp != null) {
            asbTemp.renderInfo?.rowNavRenderType = "profile_new_row_nav"
        }
    }

    override fun applyTheme() {
        super.applyTheme()
        val config = ThemeHelper.getInstance().theme.getNav(navDoc)
        Themer.applyScrollStyle("view", holder!!.scroller, config, ContrastModeColor.Background4)
    }

    init {
        // The holder must exist before theming, because the scroll style is applied to
        // holder.scroller.
        holder = NavHolder(getNavView())
        layoutParams = RowViewFactory()
        super.applyTheme()

        val config = ThemeHelper.getInstance().theme.getNav(navDoc)
        Themer.applyScrollStyle("view", holder!!.scroller, config, ContrastModeColor.Background4)
    }

    override fun refresh() {
        super.refresh()
        // Rows are rebuilt before the theme and scroll style are applied again.
        buildRows()
        super.applyTheme()

        val config = ThemeHelper.getInstance().theme.getNav(navDoc)
        Themer.applyScrollStyle("view", holder!!.scroller, config, ContrastModeColor.Background4)
    }
}
