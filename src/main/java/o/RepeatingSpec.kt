/*
 * Describes a repeating animation: vectorize converts keyFactory through vectorizeDuration and
 * wraps it, together with repeatMode and startOffset, in a VectorizedRepeatingSpec.
 */
package o

import androidx.compose.animation.core.RepeatMode

class RepeatingSpec<T>(
    val keyFactory: DurationSpec<T>,
    val repeatMode: RepeatMode,
    val startOffset: InitialOffset
) : AnimSpec<T> {

    override fun <V : AnimVector> vectorize(param: VectorConverter<T, V>): VectorizedSpec<V> =
        VectorizedRepeatingSpec(
        keyFactory.vectorizeDuration(param),
        this.repeatMode,
        this.startOffset,
    )

    /**
     * Equality ignores T and compares all three properties; hashCode combines the same three with
     * multiplier 31.
     */
    override fun equals(other: Any?): Boolean {
        return other is RepeatingSpec<*> &&
                other.keyFactory == this.keyFactory &&
                other.repeatMode == this.repeatMode &&
                other.startOffset == this.startOffset
    }

    override fun hashCode(): Int =
        (keyFactory.hashCode() * 31 + repeatMode.hashCode()) * 31 + startOffset.hashCode()
}
