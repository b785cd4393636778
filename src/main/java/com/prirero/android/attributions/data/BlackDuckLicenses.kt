package com.prirero.android.attributions.data

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Every section defaults to an empty list, so a report that omits one still has non-null lists.
 */
data class BlackDuckLicenses(

    @JsonProperty("componentLicenses")
    val componentLicenses: List<ComponentLicense> = emptyList(),

    @JsonProperty("licenseTexts")
    val licenseTexts: List<LicenseText> = emptyList(),

    @JsonProperty("componentCopyrightTexts")
    val componentCopyrightTexts: List<ComponentCopyrightText> = emptyList(),

    @JsonProperty("componentNoticeTexts")
    val componentNoticeTexts: List<ComponentNoticeText> = emptyList()
)
