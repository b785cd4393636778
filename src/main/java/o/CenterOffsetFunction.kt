/*
 * Measures target under the Long taken from the constraints and computes newSize from twice
 * EglBase14.BuiltInFictitiousFunctionClassFactory(). It then reports the measured dimensions minus
 * newSize and places the content at a negative offset.
 */
package o

object CenterOffsetFunction : Function3<lg, lf, wm, JavaAnnotationOwner> {

    override fun invoke(
        scope: lg,
        target: lf,
        constraints: wm
    ) = centerOffset(scope, target, constraints.findIgnoreUnknownProperties)

    // Reports a size reduced by the extra amount and shifts the content back to compensate.
    fun centerOffset(scope: lg, target: lf, l: Long): JavaAnnotationOwner {
        val measured = target.native_onBookmarkMouseUpEvent(l)
        val newSize = scope.native_onBookmarkMouseUpEvent(
            setEndIconOnLongClickListener.native_onBookmarkMouseUpEvent(EglBase14.BuiltInFictitiousFunctionClassFactory() * 2.0f)
        )
        return scope.findIgnoreUnknownProperties(
            measured.toViewConnectivity() - newSize,
            measured.setIconSize() - newSize
        ) {
            // Example: toViewConnectivity() 100, native_onBookmarkMouseUpEvent 120 and newSize 20
            // give a reported 80 and an x offset of -10 - 10 = -20.
            lq.BuiltInFictitiousFunctionClassFactory.effectTypeIsVoIP(
                measured,
                -newSize / 2 - (measured.native_onBookmarkMouseUpEvent - measured.toViewConnectivity()) / 2,
                -newSize / 2 - (measured.BuiltInFictitiousFunctionClassFactory_3 - measured.setIconSize()) / 2
            )
        }
    }
}
