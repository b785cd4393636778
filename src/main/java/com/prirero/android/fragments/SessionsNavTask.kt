/*
 * Runs a background step that does nothing; success pushes the fragment's filters document into
 * the nav view, and failure shows a general error dialog.
 */
package com.prirero.android.fragments

import java.io.IOException
import app.BackgroundTask
import app.ErrorDialogs

class SessionsNavTask(private val fragment: SessionsNavFragment) : BackgroundTask() {

    @Throws(IOException::class)
    override fun doInBackground() { }

    override fun onError(e: Throwable) {
        super.onError(e)
        ErrorDialogs.show(fragment.childFragmentManager, 1600, "general.operation_failed")
    }

    override fun onSuccess() {
        val view = fragment.navView ?: return
        view.updateFilters(fragment.filtersDocument)
    }
}
