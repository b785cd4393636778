package o

/**
 * Every Bounds.threshold read returns this one instance; the other thresholds build a new value on
 * each read.
 */
private val defaultBounds: Bounds = Bounds(0.5f, 0.5f, 0.5f, 0.5f)

/**
 * Each factor equals the component value of that type's threshold below, e.g. Bounds 0.5f,
 * ScaledValue 0.1f, Int 1.
 */
val scaleFactors: Map<Key<*, *>, Float> = mapOf(
    Int.converter to 1f,
    MeasureUtils.converter to 1f,
    IntPairValue.converter to 1f,
    Float.converter to 0.01f,
    Bounds.converter to 0.5f,
    FloatPairValue.converter to 0.5f,
    Dimension.converter to 0.5f,
    ScaledValue.converter to 0.1f,
    ScaledPairValue.converter to 0.1f
)

val Bounds.Companion.threshold: Bounds
    get() = defaultBounds

val ScaledValue.Companion.threshold: ScaledValue
    get() = ScaledValue(0.1f)

// Both 0.5f components are packed into one Long: the first in the high 32 bits, the second in the low 32 bits.
val Dimension.Companion.threshold: Dimension
    get() = Dimension((0.5f.toBits().toLong() shl 32) or (0.5f.toBits().toLong() and 0xffffffffL))

// Both 0.5f components are packed into one Long: the first in the high 32 bits, the second in the low 32 bits.
val FloatPairValue.Companion.threshold: FloatPairValue
    get() = FloatPairValue((0.5f.toBits().toLong() shl 32) or (0.5f.toBits().toLong() and 0xffffffffL))

// The pair (1, 1) packed into one Long.
val IntPairValue.Companion.threshold: IntPairValue
    get() = IntPairValue(4294967297L)

// The pair (1, 1) packed into one Long.
val MeasureUtils.Companion.threshold: MeasureUtils
    get() = MeasureUtils(4294967297L)

val Int.Companion.threshold: Int
    get() = 1
