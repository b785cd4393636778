/*
 * Keeps a document's uri and configuration with an int state seeded from resolution, plus a
 * companion serializer that saves this as a three-item list and rebuilds it.
 */
package app

import android.net.Uri
import com.pspdfkit.configuration.activity.PdfActivityConfiguration

internal class DocumentState(
    val uri: Uri,
    val configuration: PdfActivityConfiguration,
    resolution: Int
) {
    /**
     * Only the starting value comes from resolution; later changes live in this state, and the
     * serializer saves its current value.
     */
    val bitrateLimits = DefaultFactory.intStateOf(resolution)

    /**
     * Restore reads items by position, so the save and restore orders must match; a wrong type at
     * any index makes its cast throw.
     */
    companion object {
        // Saved as [uri string, configuration, int value] and rebuilt from that list
        val serializer: SerializerFactory<DocumentState, *> = listSerializer(
            { limits ->
                listOf(
                    limits.uri.toString(),
                    limits.configuration,
                    limits.bitrateLimits.value
                )
            },
            { list ->
                DocumentState(
                    uri = Uri.parse(list[0] as String),
                    configuration = list[1] as PdfActivityConfiguration,
                    resolution = list[2] as Int
                )
            }
        )
    }
}
