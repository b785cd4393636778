/*
 * Sealed base whose mutable id defaults to a new random UUID for each instance.
 */
package o

import java.util.UUID

sealed class UuidHolder(

        var id: String = UUID.randomUUID().toString())
