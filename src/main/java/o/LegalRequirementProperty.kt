package o

import common.EventProperty

/** Property of the legal requirement event: the class that asked for the requirements. */
class LegalRequirementProperty : EventProperty() {
    private var fromClass: String = ""

    val isFromClass: String get() = fromClass

    fun setFromClass(fromClass: String) {
        this.fromClass = fromClass
    }
}
