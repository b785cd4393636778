/*
 * After the fragment displays a page of post rows, hides the pagination progress bar; the
 * fragment's navView must be a PostListView.
 */
package com.prirero.android.fragments.conversation

import android.view.View

import common.PaginatedView
import common.PostListView

internal class ConversationNavRowsCallback(private val fragment: ConversationNavFragment):
    (List<Map<String, Any>>) -> Unit
{
    override fun invoke(posts: List<Map<String, Any>>)
    {
        fragment.displayPosts(posts)
        val x: PaginatedView = fragment.navView as PostListView
        x.paginationWrapper.progressBar?.visibility = View.GONE
    }
}
