/*
 * Builds display rows from post maps on Dispatchers.IO with the handler in context, then updates
 * the adapter and the view's item count.
 */
package com.prirero.android.fragments.conversation

import com.prirero.android.ui.inflaters.rowinfo.ConversationRowInfo

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import common.PostListView

suspend fun loadPostRows(
    handler: CoroutineExceptionHandler,
    fragment: ConversationNavFragment,
    rows: MutableList<ConversationRowInfo>,
    posts: List<Map<String, Any>>): Unit
{
    // Rows are pre-calculated off the main thread
    withContext(Dispatchers.IO + handler)
    {
        // Appends, so rows already in the list stay and the adapter receives old plus new.
        posts.map { rows.add(fragment.preCalculateRow(it)) }
    }

    fragment.adapter.setList(rows)

    val view: PostListView? = fragment.navView as PostListView?
    view?.updateItemCount(fragment.adapter.itemCount)
}
