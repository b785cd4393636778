/*
 * Measures target the same way as CenterOffsetFunction. It reports the measured
 * native_onBookmarkMouseUpEvent and BuiltInFictitiousFunctionClassFactory_3 plus newSize, and
 * places the content at newSize / 2 on both axes.
 */
package o

object EndOffsetFunction : Function3<lg, lf, wm, JavaAnnotationOwner> {

    override fun invoke(
        scope: lg,
        target: lf,
        constraints: wm
    ) = endOffset(scope, target, constraints.findIgnoreUnknownProperties)

    // Reports a size enlarged by the extra amount and places the content half of it inwards.
    fun endOffset(scope: lg, target: lf, l: Long): JavaAnnotationOwner {
        val measured = target.native_onBookmarkMouseUpEvent(l)
        val newSize = scope.native_onBookmarkMouseUpEvent(
            setEndIconOnLongClickListener.native_onBookmarkMouseUpEvent(EglBase14.BuiltInFictitiousFunctionClassFactory() * 2.0f)
        )
        return scope.findIgnoreUnknownProperties(
            measured.native_onBookmarkMouseUpEvent + newSize,
            measured.BuiltInFictitiousFunctionClassFactory_3 + newSize
        ) {
            // Example: a measured 100 with newSize 20 reports 120 and places the content at 10,
            // leaving 10 on each side.
            lq.BuiltInFictitiousFunctionClassFactory.effectTypeIsVoIP(
                measured,
                newSize / 2,
                newSize / 2
            )
        }
    }
}
