/*
 * Loads a Typeface from the app resources by the id held in a FontResource.
 */
package app

import android.content.Context
import android.graphics.Typeface

internal object FontLoader {

    fun loadFont(context: Context, fontSource: FontResource): Typeface {
        val font = context.resources.getFont(fontSource.resourceId)

        return font
    }
}
