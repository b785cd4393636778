/*
 * Rebuilds the sessions pager whenever it is invoked with raw rows. On the fragment's lifecycle
 * scope, the rows become renderable row infos and are added to the fragment. They are then grouped
 * into titled pages, sorted, placed in the pager, and the pager slides to the current day. The
 * view ends on content, the empty state or a bare list, and filter choices are rebuilt from the
 * per-day data.
 */
package com.prirero.android.fragments

import android.view.View
import com.prirero.android.fragments.SessionsNavFragment.SessionGroup
import com.prirero.android.fragments.SessionsNavFragment.SessionGrouping
import com.prirero.android.models.navdoc.RenderableNavDoc
import com.prirero.android.models.navdoc.SessionsNavDoc
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import common.ErrorReporter
import app.LifecycleScopes
import app.RenderableSessionsFlow
import app.TemplateRenderer

private class SessionsPagesRefresher(
    private val fragment: SessionsNavFragment
) : (List<Map<String, Any?>>) -> Unit {

    /**
     * Keeps the last launched refresh so that the next invocation can cancel it.
     */
    private var refreshJob: Job? = null

    /**
     * A refresh still running is cancelled, and per-day data and pager pages are cleared at once,
     * before the coroutine starts, so old pages never mix with the rebuilt ones.
     */
    override fun invoke(sessionRowsRaw: List<Map<String, Any?>>) {
        refreshJob?.cancel()
        fragment.allDaysSessionData?.clear()
        fragment.pagerAdapter?.clear()
        refreshJob = LifecycleScopes.scopeOf(fragment.lifecycle).launch {
            // The nav document must be both a RenderableNavDoc and a SessionsNavDoc; otherwise one
            // of the casts throws inside the coroutine.
            val navDoc = fragment.navDoc as RenderableNavDoc
            // A failing row stream is logged and ends early; toList still returns the rows emitted
            // before the error.
            val baseRowInfos = RenderableSessionsFlow.toFlow(RenderableSessionsFlow(navDoc, sessionRowsRaw))
                .catch { error -> ErrorReporter.log(error) }
                .toList()
            fragment.addSessionsInList(baseRowInfos)
            val paginationTemplates = (fragment.navDoc as SessionsNavDoc)
                .renderInfo.paginationTemplates
            val titleTemplate = paginationTemplates.title
            val useSessionGrouping = SessionGrouping(baseRowInfos, titleTemplate)
            // One page per group key, titled by rendering the template with the group's values
            val rowsByKey = useSessionGrouping.rowInfos?.groupBy { it.groupKey }
            val sessionGroups = rowsByKey?.entries?.map {
                // The first row of each group supplies the template values, and the group key is
                // written into that row's own map under "key".
                val models = it.value.iterator().next().renderValues.apply {
                    this["key"] = it.key
                }
                val title = TemplateRenderer.render(useSessionGrouping.titleTemplate, models)
                SessionGroup(it.key, title, it.value)
            }?.sorted()

            // Null only when the grouping yields no row infos.
            if (sessionGroups != null) {
                fragment.addInSessionPagesList(sessionGroups)
                fragment.slideToCurrentDay(paginationTemplates)
                val view = fragment.navView
                if (view != null && view.tabsBinding().tabsErrorView != null) {
                    view.tabsBinding().tabsErrorView.visibility = View.GONE
                }
                val errorView = fragment.navView
                errorView?.showContent()
            }

            // Empty input ends on the empty state, even if the content was shown just before.
            if (sessionRowsRaw.isEmpty()) {
                val view = fragment.navView
                if (view?.tabsBinding()?.tabsErrorView != null) {
                    view.tabsBinding().tabsErrorView.visibility = View.GONE
                }
                val errorView = fragment.navView
                errorView?.showEmptyState()
            } else {
                val errorView = fragment.navView
                errorView?.let {
                    it.viewHolder.emptyView.visibility = View.GONE
                    it.viewHolder.progressView.visibility = View.GONE
                    it.viewHolder.errorView.visibility = View.GONE
                }
            }
            fragment.loadAndBuildFiltersChoices(true, fragment.allDaysSessionData)
        }
    }
}
