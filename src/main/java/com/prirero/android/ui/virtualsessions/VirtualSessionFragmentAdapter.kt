/*
 * Supplies the pages of a tab pager, one page per entry in the tabs list, in list order. The
 * caller sets tabs, session and navDoc before the pager asks for pages. Each page title is a
 * translation key that is resolved at lookup time. Any failure while building a title or a page is
 * sent to ErrorReporter, and a blank title or an EmptyFragment is shown in its place, so the pager
 * never gets an exception.
 */
package com.prirero.android.ui.virtualsessions

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.prirero.android.fragments.WebViewNavFragment
import com.prirero.android.models.navdoc.WebViewNavDoc
import com.prirero.android.ui.empty.EmptyFragment
import com.prirero.android.domain.model.livestream.LiveStream as VirtualSession
import com.prirero.android.ui.virtualsessions.qna.QnaFragment
import com.prirero.android.ui.virtualsessions.viewers.ViewersFragment

import common.ErrorReporter
import androidx.fragment.app.FragmentStatePagerAdapter as FragmentTabsPagerAdapter
import o.NavArguments
import o.Injection

class VirtualSessionFragmentAdapter(fragmentManager: FragmentManager) : FragmentTabsPagerAdapter(fragmentManager) {

    enum class Tabs(val title: String) {
        WEB_VIEW("session_detail.title"),
        QNA("qna.title"),
        VIEWERS("viewers.title"),
    }

    /**
     * When this is null, getCount returns 0 and no pages are requested.
     */
    var tabs : ArrayList<Tabs>? = null

    var session: VirtualSession? = null
    var navDoc: WebViewNavDoc? = null

    override fun getPageTitle(position: Int): CharSequence {
        return try {
            Injection.trHelper().getString(tabs!![position].title)
        } catch (e: Exception) {
            ErrorReporter.report(e)
            ""
        }
    }

    override fun getCount(): Int {
        return tabs?.count() ?: 0
    }

    /**
     * The pager may cache the fragments it gets from here, so changing session or navDoc later
     * does not rebuild pages that already exist.
     */
    override fun getItem(position: Int): Fragment {
        return try {
            when (tabs!![position]) {
                Tabs.WEB_VIEW -> WebViewNavFragment().apply {
                    // A null navDoc throws here and the page falls back to an EmptyFragment.
                    arguments = NavArguments.createNavArguments(navDoc!!, withToolbar = false)
                }
                // With no session set, the page gets an empty id instead of failing.
                Tabs.QNA -> QnaFragment.newInstance(session?.id ?: "")

                Tabs.VIEWERS -> ViewersFragment.newInstance(session?.id ?: "")
            }
        } catch (e: Exception) {
            ErrorReporter.report(e)
            EmptyFragment()
        }
    }
}
