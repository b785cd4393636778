package com.prirero.android.fragments

/** Rebuilds the sessions screen's filters from its loaded rows and applies them again, e.g. after they are cleared. */
class ReloadFiltersTask(private val fragment: SessionsNavFragment) {
    fun execute() {
        fragment.loadAndBuildFiltersChoices(false, fragment.allDaysSessionData?.filterNotNull())
    }
}
