/*
 * Builds one shared Encoder on first request, with its cache in an image_cache folder under the
 * app's root directory, and returns that same instance to later callers.
 */
package app

import android.content.Context

object EncoderProvider {
    private var imageCacheEncoder: Encoder? = null

    /**
     * Synchronized so two first calls cannot both build an Encoder. The context is read only on
     * the first call.
     */
    @Synchronized
    fun getEncoder(context: Context): Encoder {
        var encoder: Encoder? = imageCacheEncoder
        if (encoder == null) {
            val builder: Encoder.Builder = Encoder.Builder()
            builder.cache = FileCache.create(AppDirectories.root(context).resolve("image_cache"))
            encoder = builder.build()
            imageCacheEncoder = encoder
        }
        return encoder
    }
}
