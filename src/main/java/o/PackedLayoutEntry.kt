/*
 * Pairs a packed long value with an optional layout key.
 */
package o

class PackedLayoutEntry(
    internal val packedValue: Long,
    internal val layoutId: LayoutKey?
)
