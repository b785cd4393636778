/*
 * Suspend handler that, for any incoming string, shows the fragment's agenda-updated banner and
 * then triggers its reload.
 */
package com.prirero.android.fragments.agenda

private class AgendaUpdateReloadHandler(
        private val fragment: AgendaNavFragment
) : suspend (String) -> Unit {
    override suspend operator fun invoke(str: String) {
        fragment.showAgendaUpdatedBanner()
        fragment.onReloadTriggered()
    }
}
