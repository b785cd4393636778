/*
 * Closes the universal capture screen and then runs the follow-up functions listed under
 * "completion".
 */
package com.prirero.android.functions

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment

import com.prirero.android.universalcapture.ui.container.UniversalCaptureFragment
import com.prirero.android.utils.RenderValues

import common.ErrorReporter
import common.TemplateRenderer
import core.PrireRoUri

class HideUniversalCaptureFunction : PrireRoFunction() {

    override fun execute(root: Fragment) {
        // Calls from any other fragment are ignored.
        if (root !is UniversalCaptureFragment) return

        // 1. resolve the completion functions
        // 2. pop the backstack
        // 3. execute the resolved functions

        try {
            // Each entry is rendered as a template and parsed as a URI before the pop. A missing
            // or non-list value only pops.
            val values = RenderValues()
            ((parameters["completion"] as? List<String>)
                ?.map { PrireRoUri.parseUri(TemplateRenderer.render(it, values)) }
                ?: emptyList())
                .also {
                    NavHostFragment.findNavController(root).popBackStack()
                }
                .forEach { it.run { toFunction().execute(root) } }
        } catch (e: Exception) {
            // Any exception, including one from a single function, stops the remaining ones and is
            // reported, not thrown.
            ErrorReporter.report(e, "Unable to pop backstack or execute functions")
        }
    }

}
