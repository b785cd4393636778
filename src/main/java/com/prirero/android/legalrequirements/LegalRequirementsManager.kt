package com.prirero.android.legalrequirements

import com.prirero.android.legalrequirements.data.LegalRequirement

/**
 * Loads the legal requirements of the app (by brand) or of an event (by brand and short code) and
 * keeps the ids that the user accepted.
 */
interface LegalRequirementsManager {

    fun getLegalRequirementsForBrand(brand: String, callback: LoadLegalRequirementsCallback, callerClassName: String)

    fun getLegalRequirementsForBrandAndShortCode(
        brand: String,
        shortCode: String,
        callback: LoadLegalRequirementsCallback,
        callerClassName: String
    )

    fun storeAppLegalRequirementsAcceptedIds(legalRequirementIds: Set<String>)

    fun getAppLegalRequirementsAcceptedIds(): Set<String>

    fun storeEventLegalRequirementsAcceptedIds(legalRequirementIds: Set<String>)

    fun getEventLegalRequirementsAcceptedIds(): Set<String>

    fun clearEventLegalRequirementsAcceptedIds()

    /** Answers on the main thread, exactly once per request that was sent. */
    interface LoadLegalRequirementsCallback {
        fun onDownloadSuccess(list: ArrayList<LegalRequirement>)
        fun onDownloadFailed(e: Throwable)
        fun onDownloadMissing()
    }
}
