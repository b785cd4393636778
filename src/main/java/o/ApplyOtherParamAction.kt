/*
 * Callable action that hands one stored param at its index to the validator, then sets the limits
 * value to null.
 */
package o

import com.prirero.android.attendancescanner.metadata.MetadataParam

internal class ApplyOtherParamAction(
    private val validator: ProspectFormValidator,
    private val index: Int,
    private val param: MetadataParam,
    private val limits: BitrateLimits<Int>,
) : () -> Unit {
    override fun invoke() {
        validator.updateParam(index, param)
        limits.setValue(null)
    }
}
