/*
 * Creates a legal_requirement_evt event carrying a LegalRequirementProperty whose source class
 * comes from the constructor argument.
 */
package com.prirero.android.utils.analytics.events

import o.LegalRequirementProperty

class LegalRequirementEvent(isFromClass: String) : Event("legal_requirement_evt") {
    init {
        setProperty(
            LegalRequirementProperty().apply {
                this.setFromClass(isFromClass)
            }
        )
    }
}
