/*
 * Yields the content's params except those whose required value is exactly true, keeping their
 * order.
 */
package o

import com.prirero.android.attendancescanner.metadata.MetadataParam

internal class OptionalFieldsInitializer(
    private val builder: ParamForm.Content,
) : () -> List<MetadataParam> {
    override fun invoke(): List<MetadataParam> {
        return builder.params.filter { it.required != true }
    }
}
