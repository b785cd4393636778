/*
 * Value holder whose toString prints its three properties under labels unlike their names.
 */
package o

data class StreamDimensions(
    var updatedValue: Boolean,
    val presence: Boolean,
    var flowVolume: PackedValue,
) {
    override fun toString(): String =
        "getOn_stream_video_dimensions_changed(effectTypeIsVoIP=$updatedValue, ProtoBufTypeBuilder=$presence, findIgnoreUnknownProperties=$flowVolume)"
}
