/*
 * Opens a legal-document link from a function call. execute reads the "url" parameter and wraps it
 * in a LegalRequirement with an empty label. It then hands that requirement to a
 * PrireRoPolicyCreator built for the hosting activity. A fresh creator is made on each call, and
 * its check-box callbacks are discarded.
 */
package com.prirero.android.functions

import androidx.fragment.app.Fragment
import com.prirero.android.PrireRoActivity
import com.prirero.android.legalrequirements.PrireRoPolicyCreator
import com.prirero.android.legalrequirements.data.LegalRequirement

class ShowLegalRequirementsFunction : PrireRoFunction() {

    /**
     * Requires the fragment to be attached to a PrireRoActivity; otherwise the non-null assertion
     * or the cast throws.
     */
    override fun execute(mFrg: Fragment) {
        // If the "url" entry is missing, toString turns the null into the text "null" instead of
        // failing, and that text is used as the link.
        val legalDocumentUrl = getParameters()[urlParameter].toString()
        openPolicyLink(mFrg.activity!! as PrireRoActivity, legalDocumentUrl)
    }

    fun openPolicyLink(prireRoActivity: PrireRoActivity, legalDocumentUrl: String) {
        val requirement = createLegalRequirement(legalDocumentUrl)
        // The creator is built per call and not stored, so no state carries over between calls.
        getPrireRoPolicyCreator(prireRoActivity).openPolicyLink(requirement)
    }

    fun createLegalRequirement(legalDocumentUrl: String) =
        LegalRequirement().also {
            it.linkLabel = ""
            it.link = legalDocumentUrl
        }

    fun getPrireRoPolicyCreator(prireRoActivity: PrireRoActivity): PrireRoPolicyCreator {
        // check box changes are ignored here
        val prireRoPolicyCheckBoxListener = object : PrireRoPolicyCreator.PrireRoPolicyCheckBoxListener {
            override fun onPolicyCheckBoxClicked() = Unit
        }
        return PrireRoPolicyCreator(prireRoActivity, prireRoPolicyCheckBoxListener)
    }

    companion object {
        /**
         * Parameter key that execute reads the document link from.
         */
        const val urlParameter = "url"
    }
}
