/*
 * Measures the single child with the incoming constraints, then reports a layout sized from the
 * resulting placeable and places it at offset 0,0 with [block] passed along. [block] is a var that
 * is read inside the placement lambda, so a replaced block is used on the next placement pass.
 */
package o

/**
 * A layout modifier node that places the content in a new layer configured by the supplied [block].
 */
class BlockGraphicsLayerModifier(
    var block: i2.() -> Unit
) : ec.BuiltInFictitiousFunctionClassFactory(), mq {
    override fun native_onBookmarkMouseUpEvent(
        measureScope: lg,
        measurable: lf,
        constraints: Long
    ): JavaAnnotationOwner {
        val placeable = measurable.native_onBookmarkMouseUpEvent(constraints)
        return lg.findIgnoreUnknownProperties(
            measureScope,
            placeable.native_onBookmarkMouseUpEvent,
            placeable.BuiltInFictitiousFunctionClassFactory_3,
            null,
            { _: lq.BuiltInFictitiousFunctionClassFactory ->
                lq.BuiltInFictitiousFunctionClassFactory.effectTypeIsVoIP(placeable, 0, 0, block, 4)
            },
            4,
            null
        )
    }

    override fun toString(): String =
        "BlockGraphicsLayerModifier(block=$block)"
}
