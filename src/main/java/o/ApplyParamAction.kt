/*
 * Invoking it runs updateParam on the validator with the held index and param, then sets limits to
 * null.
 */
package o

import com.prirero.android.attendancescanner.metadata.MetadataParam

internal class ApplyParamAction(
    private val validator: ProspectFormValidator,
    private val index: Int,
    private val param: MetadataParam,
    private val limits: BitrateLimits<Int>
) : () -> Unit {
    override fun invoke() {
        validator.updateParam(index, param)
        limits.setValue(null)
    }
}
