/*
 * Stays valid while its clock's owner is attached; the companion action refreshes the clocks of
 * valid items only.
 */
package o

class DismissableItem(
        @JvmField val clock: MillisClock
) : Expirable {

    override fun isValid(): Boolean = clock.getOwner().isAttached()

    companion object {
        val action = { item: DismissableItem ->
            if (item.isValid()) {
                item.clock.refresh()
            }
        }
    }

}
