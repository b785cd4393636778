/*
 * Closeable sealed base exposing header top and bottom, a referred type, and a builder.
 */
package o

import java.io.Closeable

sealed class HeaderSource: Closeable {

    abstract fun headerTop(): HeaderTop

    abstract fun headerBottom(): HeaderTop

    abstract fun referredType(): ReferredType

    abstract fun builder(): Builder

    abstract class Builder
}
