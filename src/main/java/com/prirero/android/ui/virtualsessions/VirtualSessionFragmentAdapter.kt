package com.prirero.android.ui.virtualsessions

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.prirero.android.fragments.WebViewNavFragment
import com.prirero.android.models.navdoc.WebViewNavDoc
import com.prirero.android.ui.empty.EmptyFragment
import com.prirero.android.ui.virtualsessions.model.VirtualSession
import com.prirero.android.ui.virtualsessions.qna.QnaFragment
import com.prirero.android.ui.virtualsessions.viewers.ViewersFragment

import common.ErrorReporter
import o.FragmentTabsPagerAdapter
import o.NavArguments
import o.id

class VirtualSessionFragmentAdapter(fragmentManager: FragmentManager) : FragmentTabsPagerAdapter(fragmentManager) {

    private enum class Tabs(val title: String) {
        WEB_VIEW("session_detail.title"),
        QNA("qna.title"),
        VIEWERS("viewers.title"),
    }

    private lateinit var tabs : ArrayList<Tabs>

    var session: VirtualSession? = null
    var webViewNavDoc: WebViewNavDoc? = null

    override fun getPageTitle(position: Int): CharSequence {
        return try {
            id.stringResources().getString(tabs[position].title)
        } catch (e: Exception) {
            ErrorReporter.report(e)
            ""
        }
    }

    override fun getCount(): Int {
        if (!::tabs.isInitialized) tabs = ArrayList(3)
        return tabs.count()
    }

    override fun getItem(position: Int): Fragment {
        return try {
            when (tabs[position]) {
                Tabs.WEB_VIEW -> WebViewNavFragment().apply {
                    arguments = NavArguments.create(webViewNavDoc!!, showHeader = false)
                }
                Tabs.QNA -> QnaFragment.newInstance(session?.id ?: "")

                Tabs.VIEWERS -> ViewersFragment.newInstance(session?.id ?: "")
            }
        } catch (e: Exception) {
            ErrorReporter.report(e)
            EmptyFragment()
        }
    }
}
