/*
 * Holds per-scope observation state: an owner, an anchor, a current scopeId and lazily created
 * maps of the values read and their dependencies. recordRead tags each read with scopeId. A scope
 * counts as valid only while it has an owner and an anchor whose value is not Int.MIN_VALUE.
 */
package o

class ObservationScope(
    @JvmField var owner: ObserverOwner?
) : ListenerSlot, ViewHolderBinder {
    @JvmField
    var anchor: ScopeAnchor? = null
    @JvmField
    var flags: Int = 0
    @JvmField
    var scopeId: Int = 0
    @JvmField
    var content: ((Composer, Int) -> Unit)? = null
    @JvmField
    var observed: ObjectIntMap? = null
    @JvmField
    var dependencies: MultiMap<Observable<*>, Any?>? = null

    val isValid: Boolean
        get() = owner != null && anchor.let { it != null && it.value != Int.MIN_VALUE }

    override fun clear() {
        owner?.observe(this, null)
    }

    override fun setContent(content: (Composer, Int) -> Unit) {
        this.content = content
    }

    fun recordRead(value: Any) {
        // Reads are not recorded while flag bit 0x20 is set.
        if (flags and 0x20 != 0) return

        (observed ?: run {
            // The maps stay null until the first recorded read creates them.
            ObjectIntMap().also { observed = it }
        }).add(value, scopeId)
        if (value is Observable<*>) {
            (dependencies ?: run {
                MultiMap<Observable<*>, Any?>().also { dependencies = it }
            }).add(value, value.dependencies())
        }
    }
}
