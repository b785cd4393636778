/*
 * Chooses between two values by comparing criterion with a scaled threshold. valueAt switches from
 * valueOne to valueTwo at that point. extraValueAt always returns extraValue, and the reported
 * duration is zero.
 */
package o

class ThresholdSelector<V : VectorValue>(
    private val threshold: Int = 0
) : TimedValueSpec<V> {

    override fun getThreshold(): Int {
        return threshold
    }

    override fun valueAt(
        criterion: Long,
        valueOne: V,
        valueTwo: V,
        extraValue: V
    ): V {
        // The threshold is scaled by 1,000,000 to match the unit of the criterion
        return if (criterion < threshold * 1000000L) {
            // With threshold 5, a criterion of 4,999,999 returns valueOne and 5,000,000 returns
            // valueTwo.
            valueOne
        } else {
            valueTwo
        }
    }

    override fun extraValueAt(
        criterion: Long,
        valueOne: V,
        valueTwo: V,
        extraValue: V
    ): V {
        return extraValue
    }

    override fun getDuration(): Int {
        return 0
    }
}
