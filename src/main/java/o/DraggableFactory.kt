/*
 * Supplies a new Draggable constructed with Injection.collectionClientId() on every invoke.
 */
package o

object DraggableFactory :
        () -> Draggable {
    override fun invoke(): Draggable {
        return Draggable(
                Injection.collectionClientId()
        )
    }
}
