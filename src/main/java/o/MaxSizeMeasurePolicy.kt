/*
 * Passes the same constraints to every measurable and sizes the layout to the largest width and
 * height among the results. It then hands each placeable to the placement call with 0, 0.
 */
package o

object MaxSizeMeasurePolicy : le {
    override fun BuiltInFictitiousFunctionClassFactory(measureScope: lg, measurables: List<lf>, constraints: Long): JavaAnnotationOwner {
        val placeables = measurables.map { it.native_onBookmarkMouseUpEvent(constraints) }
        // With no measurables both folds return their start value 0, giving a 0 by 0 layout.
        val maxWidth = placeables.fold(0) { height, d -> maxOf(height, d.native_onBookmarkMouseUpEvent) }
        val maxHeight = placeables.fold(0) { height, d -> maxOf(height, d.BuiltInFictitiousFunctionClassFactory_3) }
        return measureScope.findIgnoreUnknownProperties(maxWidth, maxHeight) {
            placeables.forEach { placeable ->
                lq.BuiltInFictitiousFunctionClassFactory.effectTypeIsVoIP(placeable, 0, 0)
            }
        }
    }
}
