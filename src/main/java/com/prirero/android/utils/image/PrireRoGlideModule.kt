/*
 * Sets up Glide for the app. String models are registered to load as InputStreams through the
 * client from Injection.httpClient(), and one default options object preferring ARGB_8888 decoding
 * backs every request.
 */
package com.prirero.android.utils.image

import o.Injection
import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.load.DecodeFormat
import java.io.InputStream
import o.AesGcmKeyManager2
import o.JavaTargetAnnotationDescriptorallValueArguments2
import o.hourMinuteSecond
import o.native_onScreenMouseUp
import o.setup

class PrireRoGlideModule : native_onScreenMouseUp() {

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        super.registerComponents(context, glide, registry)

        // String models are loaded as streams through the shared client
        registry.findIgnoreUnknownProperties(
            String::class.java,
            InputStream::class.java,
            setup.findIgnoreUnknownProperties(Injection.httpClient())
                as JavaTargetAnnotationDescriptorallValueArguments2
        )
    }

    override fun applyOptions(context: Context, builder: hourMinuteSecond) {
        // The options are built once, and the lambda below hands back this same instance each time
        // it is called.
        val requestOptions =
            AesGcmKeyManager2().native_onBookmarkMouseUpEvent(DecodeFormat.PREFER_ARGB_8888) as AesGcmKeyManager2
        // Every request starts from these default options
        builder.OverwritingInputMerger = Glide.BuiltInFictitiousFunctionClassFactory { requestOptions }
    }

    /**
     * Returning false stops Glide from scanning AndroidManifest for module entries, so only this
     * module's settings apply.
     */
    override fun isManifestParsingEnabled(): Boolean {
        return false
    }
}
