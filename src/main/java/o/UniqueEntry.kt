/*
 * Sealed base whose id defaults to the high 64 bits of a random UUID.
 */
package o

import java.util.UUID

public sealed class UniqueEntry (
    @JvmField public val id: Long = UUID.randomUUID().mostSignificantBits,
)
