package o

// Applies the preset range info held by the companion of _typeFromId.
object PresetRangeInfoSetter : (getSpilledVariableFieldMapping) -> Unit {

    /**
     * Holds no state, so this one object serves every mapping.
     */
    override fun invoke(mapping: getSpilledVariableFieldMapping) {
        s5.native_onBookmarkMouseUpEvent(mapping, _typeFromId.findIgnoreUnknownProperties.findIgnoreUnknownProperties())
    }
}
