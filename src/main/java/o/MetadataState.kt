/*
 * Holds metadata parameters, an optional header, extra values and an enabled flag as a value
 * object compared field by field.
 */
package o

import com.prirero.android.attendancescanner.metadata.MetadataParam

data class MetadataState(
    internal val metadata: List<MetadataParam>,
    internal val summary: ProspectHeader?,
    internal val extras: Map<String, Any>,
    internal val enabled: Boolean
) {

    /**
     * Values appear under the labels written here, not under the property names.
     */
    override fun toString(): String =
        "MobileSegmentPaddingCompanion(findIgnoreUnknownProperties=$metadata, native_onBookmarkMouseUpEvent=$summary, effectTypeIsVoIP=$extras, BuiltInFictitiousFunctionClassFactory=$enabled)"
}
