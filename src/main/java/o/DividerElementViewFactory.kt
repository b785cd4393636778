/*
 * Supplies a new DividerElementView constructed with Injection.collectionClientId().
 */
package o

object DividerElementViewFactory : () -> DividerElementView {
    override fun invoke(): DividerElementView {
        return DividerElementView(Injection.collectionClientId())
    }
}
