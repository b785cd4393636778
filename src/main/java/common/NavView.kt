package common

import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.prirero.android.R
import com.prirero.android.adapters.pagers.SessionsViewPagerAdapter
import com.prirero.android.fragments.SessionsNavFragment
import com.prirero.android.models.FiltersDocument
import com.prirero.android.models.navdoc.SessionsNavDoc
import o.FilterableNavView
import o.makeGone
import o.show
import shared.BaseNavView

/** The sessions screen's view: one tab and page per group of sessions, or a message when none load. */
class NavView(fragment: SessionsNavFragment, navDoc: SessionsNavDoc?, view: View) :
    FilterableNavView<SessionsNavDoc, SessionsNavFragment>(fragment, navDoc!!, view) {

    class PagerViews(view: View) {
        val viewPager: ViewPager = view.findViewById(R.id.sessions_pager)
        val tabs: TabLayout = view.findViewById(R.id.sessions_tabs)
        val noDataTitle: TextView = view.findViewById(R.id.no_data_title)
        val noDataDescription: TextView = view.findViewById(R.id.no_data_description)
    }

    val pagerViews = PagerViews(view)

    private val holder = BaseNavView.ViewHolder(view)

    var pagerAdapter: SessionsViewPagerAdapter? = null
        set(value) {
            field = value
            pagerViews.viewPager.adapter = value
        }

    override fun getViewHolder(): BaseNavView.ViewHolder = holder

    fun setupTabs() {
        pagerViews.tabs.setupWithViewPager(pagerViews.viewPager)
    }

    /** The tabs follow the pages; a single page needs none. */
    fun updateTabs() {
        pagerAdapter?.notifyDataSetChanged()
        if ((pagerAdapter?.count ?: 0) > 1) pagerViews.tabs.show() else pagerViews.tabs.makeGone()
        showContent()
    }

    fun selectPage(position: Int) {
        if (position < (pagerAdapter?.count ?: 0)) pagerViews.viewPager.setCurrentItem(position, false)
    }

    fun showContent() {
        pagerViews.viewPager.show()
        pagerViews.noDataTitle.makeGone()
        pagerViews.noDataDescription.makeGone()
    }

    fun renderException(error: Throwable) {
        ErrorReporter.report(error)
        pagerViews.viewPager.makeGone()
        pagerViews.noDataTitle.text = TranslationHelper.getInstance().translate("list_nav.noresults.title")
        pagerViews.noDataTitle.show()
    }

    override fun applyFilters(filters: FiltersDocument?) {
        pagerAdapter?.filter(filters)
    }

    companion object {
        const val TAG = "SessionsNavView"
    }
}
