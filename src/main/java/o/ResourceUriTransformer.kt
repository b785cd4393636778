/*
 * Turns a numeric resource ID into an android.resource URI for the holder's package, or null when
 * the ID does not resolve.
 */
package o

import android.content.Context
import android.content.res.Resources
import android.net.Uri

class ResourceUriTransformer : ValueTransformer {

    override fun transform(value: Any, holder: ContextHolder): Any? {
        // A non-Number value throws ClassCastException; a Long is narrowed to Int.
        val resourceId = (value as Number).toInt()
        return if (resourceExists(resourceId, holder.context))
            Uri.parse("android.resource://${holder.context.packageName}/$resourceId")
        else
            null
    }

    private fun resourceExists(resourceId: Int, context: Context): Boolean =
        try {
            // A missing ID throws NotFoundException, so the catch is what reports false.
            context.resources.getResourceEntryName(resourceId) != null
        } catch (e: Resources.NotFoundException) {
            false
        }

}
