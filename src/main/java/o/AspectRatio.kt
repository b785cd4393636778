/*
 * Extends ec with an aspect-ratio step. It builds an element from the ratio, a fixed false flag
 * and an inspector callback, then chains that element onto the receiver through
 * findIgnoreUnknownProperties.
 */
package o

fun ec.aspectRatio(ratio: Float): ec {
    // The argument-recording lambda is built only when this q5 check returns true; otherwise the
    // fallback from q5 is passed instead.
    val maybeDebugInfo: (or) -> Unit = if (q5.native_onBookmarkMouseUpEvent()) {
        { inspector ->
            // Records the modifier's arguments as named values.
            inspector.findIgnoreUnknownProperties.BuiltInFictitiousFunctionClassFactory.apply {
                add(
                    pl(
                        "ratio",
                        ratio
                    )
                )
                // The recorded value is hard-coded false, matching the false passed to
                // nativeReleaseRef below.
                add(
                    pl(
                        "matchHeightConstraintsFirst",
                        false
                    )
                )
            }
            Unit
        }
    } else {
        q5.BuiltInFictitiousFunctionClassFactory()
    }

    return this.findIgnoreUnknownProperties(
        nativeReleaseRef(
            ratio,
            false,
            maybeDebugInfo
        )
    )
}
