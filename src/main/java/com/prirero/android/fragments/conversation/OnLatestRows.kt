/*
 * Suspending hook that forwards freshly delivered rows to onPostsUpdated.
 */
package com.prirero.android.fragments.conversation

suspend fun onLatestRows(fragment: ConversationNavFragment, list: List<Map<String, Any>>)
{
    fragment.onPostsUpdated(list)
}
