/*
 * Mutable holder of an optional span style, handler, settings and fork info, each null by default.
 */
package o

internal data class TextSpanState(
    var textStyle: TextStyleSource? = null,
    var handler: Handler2? = null,
    var qualifier: SpanSettings? = null,
    @JvmField var extra: ForkInfo? = null,
)
