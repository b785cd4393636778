package common

import coil.size.Scale

/**
 * Utility class to compute sampling sizes and scaling factors
 */
object SampleSizeCalculator {
    /**
     * Computes the appropriate sampling size for the given destination size and scale.
     */
    @JvmStatic
    fun computeSampleSize(
        srcWidth: Int,
        srcHeight: Int,
        dstWidth: Int,
        dstHeight: Int,
        scale: Scale
    ): Int {
        // Integer division, then the highest set bit, gives a power of two not above the ratio:
        // 1000 / 300 = 3 gives 2. A zero destination side throws.
        val widthInSampleSize = Integer.highestOneBit(srcWidth / dstWidth)
        val heightInSampleSize = Integer.highestOneBit(srcHeight / dstHeight)
        val sampleSize = when (scale) {
            // FILL takes the smaller factor so both sides stay at least the destination size; FIT
            // takes the larger.
            Scale.FILL -> Math.min(widthInSampleSize, heightInSampleSize)
            Scale.FIT -> Math.max(widthInSampleSize, heightInSampleSize)
        }
        // A source smaller than the destination gives 0 here, raised to 1 so the image is never
        // upsampled.
        return sampleSize.coerceAtLeast(1)
    }

    /**
     * Computes the factor that scales a source size to a destination size.
     */
    @JvmStatic
    fun computeScaleFactor(
        srcWidth: Int,
        srcHeight: Int,
        dstWidth: Int,
        dstHeight: Int,
        scale: Scale
    ): Double {
        // Double division: a zero source side gives Infinity or NaN instead of throwing.
        val widthPercent = dstWidth / srcWidth.toDouble()
        val heightPercent = dstHeight / srcHeight.toDouble()
        return when (scale) {
            // 200x100 into 100x100 gives 0.5 and 1.0: FILL returns 1.0 to cover, FIT returns 0.5
            // to fit.
            Scale.FILL -> Math.max(widthPercent, heightPercent)
            Scale.FIT -> Math.min(widthPercent, heightPercent)
        }
    }

    /**
     * See [computeScaleFactor].
     */
    @JvmStatic
    fun computeScaleFactorDouble(
        srcWidth: Double,
        srcHeight: Double,
        dstWidth: Double,
        dstHeight: Double,
        scale: Scale
    ): Double {
        val widthPercent = dstWidth / srcWidth
        val heightPercent = dstHeight / srcHeight
        return when (scale) {
            Scale.FILL -> Math.max(widthPercent, heightPercent)
            Scale.FIT -> Math.min(widthPercent, heightPercent)
        }
    }
}
