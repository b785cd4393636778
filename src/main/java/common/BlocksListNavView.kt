package common

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.AppBarLayout
import com.prirero.android.R
import com.prirero.android.fragments.BlocksListNavFragment
import com.prirero.android.helpers.Themer
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.navdoc.BlocksListNavDoc
import o.Injection
import shared.BaseNavView

/**
 * The view of a blocks list screen (fragment_blocks_list_nav): the list of blocks under a collapsing
 * app bar, pull to refresh, the "new blocks" button and an empty state in place of the list.
 */
class BlocksListNavView(
    fragment: BlocksListNavFragment,
    navDoc: BlocksListNavDoc,
    view: View
) : BaseNavView<BlocksListNavDoc, BlocksListNavFragment>(fragment, navDoc, view) {

    class Views(view: View) : BaseNavView.ViewHolder(view) {
        val recyclerView: RecyclerView = view.findViewById(R.id.rvBlocks)
        val appBar: AppBarLayout = view.findViewById(R.id.appbar)
        val blocksToolbar: Toolbar = view.findViewById(R.id.blocks_toolbar)
        val refreshLayout: SwipeRefreshLayout? = view.findViewById(R.id.swipeRefreshLayout)
    }

    /** The button that shows blocks which arrived while the list was read. */
    class LoadNewViews(view: View) {
        val loadNewButton: TextView = view.findViewById(R.id.btnNewBlocks)
    }

    private val views = Views(view)

    val loadNewViews = LoadNewViews(view)

    val refreshLayout: SwipeRefreshLayout? get() = views.refreshLayout

    private var emptyState: View? = null

    override fun getViewHolder(): Views = views

    fun getViews(): Views? = if (rootView == null) null else views

    fun setAdapter(adapter: RecyclerView.Adapter<*>) {
        views.recyclerView.layoutManager = LinearLayoutManager(rootView.context)
        views.recyclerView.adapter = adapter
    }

    fun addOnOffsetChangedListener(listener: AppBarLayout.OnOffsetChangedListener) {
        views.appBar.addOnOffsetChangedListener(listener)
    }

    /** Pull to refresh reloads the page where the nav doc allows it. */
    override fun initialize() {
        loadNewViews.loadNewButton.visibility = View.GONE
        views.refreshLayout?.isEnabled = navDoc.isPullToRefreshEnabled
        views.refreshLayout?.setOnRefreshListener { fragment?.refreshPage() }
    }

    fun isHeaderExpanded(expanded: Boolean) {
        views.appBar.setExpanded(expanded, false)
    }

    /** Called after the adapter's items changed: a list with items hides the empty state. */
    fun onItemsChanged() {
        if ((views.recyclerView.adapter?.itemCount ?: 0) > 0) hideEmptyState()
    }

    /** A new search or reload starts from the top of the list. */
    fun resetPaging() {
        views.recyclerView.scrollToPosition(0)
    }

    fun styleToolbar() {
        Themer.styleToolbar(views.blocksToolbar)
    }

    fun updateToolbar() {
        applyToolbarBackground()
        styleToolbar()
    }

    fun hideEmptyState() {
        emptyState?.visibility = View.GONE
        views.recyclerView.visibility = View.VISIBLE
    }

    /** Shows the empty state with its image and texts; a button label and action make the text run that action on a tap. */
    private fun showEmptyState(image: Drawable?, title: String?, description: String?, buttonLabel: String?, action: AppScriptInfo?) {
        val state = emptyState ?: LayoutInflater.from(rootView.context)
            .inflate(R.layout.block_empty_state, rootView as ViewGroup, false)
            .also { (rootView as ViewGroup).addView(it); emptyState = it }
        state.findViewById<ImageView>(R.id.emptyStateImage).setImageDrawable(image)
        val text = state.findViewById<TextView>(R.id.emptyStateText)
        text.text = listOfNotNull(title, description, buttonLabel).joinToString("\n")
        text.setOnClickListener(if (buttonLabel != null && action != null) {
            View.OnClickListener { Injection.appScriptsExecutor.executeAppScript(action) }
        } else null)
        state.visibility = View.VISIBLE
        views.recyclerView.visibility = View.GONE
    }

    companion object {
        /** Hidden call: args[0] is the view, which themes itself once its list is set up. */
        @JvmStatic
        fun dispatch(args: Array<Any>, first: Int, second: Int, salt: Int): Any? {
            (args[0] as BlocksListNavView).applyTheme()
            return null
        }

        /** Hidden call: the view, then the empty state's image, title, description, button label and action. */
        @JvmStatic
        fun invokeEmptyState(args: Array<Any?>, first: Int, second: Int, salt: Int): Any? {
            (args[0] as BlocksListNavView?)?.showEmptyState(
                args[1] as Drawable?, args[2]?.toString(), args[3]?.toString(), args[4] as String?, args[5] as AppScriptInfo?
            )
            return null
        }
    }
}
