/*
 * Draws a feed card from an image request built on title: the image sits in a clickable box sized
 * by a chosen ratio, and a play button is added when fullscreen is allowed and imageUrl is
 * non-empty. Each parameter gets a three-bit field in a change mask so that an unchanged call can
 * be skipped. Otherwise, remembered values are read or rebuilt between paired composer calls.
 * Clicks go to FeedCardClickAction and the image's own ratio comes from AspectRatioProvider. A
 * callback registered at the end reruns FeedCard with the same arguments.
 */
package o

import android.content.Context
import android.view.View
import coil.size.Scale
import com.prirero.android.R

/**
 * Shows the feed image; a click on it opens the video or the image full screen.
 * The image is hidden again once loading reports the failing state.
 */
fun FeedCard(
    title: String,
    imageUrl: String?,
    videoUrl: String?,
    aspectRatio: Float?,
    allowVideoFullscreen: Boolean,
    parentComposer: b3,
    changed: Int,
    defaults: Int,
) {
    val composer = parentComposer.findIgnoreUnknownProperties(-1115188898)
    // dirty gives each parameter a three-bit field above bit 0: title in 0xe, imageUrl in 0x70,
    // videoUrl in 0x380, aspectRatio in 0x1c00 and allowVideoFullscreen in 0xe000. A set defaults
    // bit fills its field's two low bits (6, 0x30, 0x180, 0xc00, 0x6000). A field the caller left
    // at zero is filled from a composer check, with true giving 4 and false giving 2 in title's
    // field. A field the caller already set is kept.
    var dirty: Int = when {
        (defaults and 1) != 0 -> changed or 6
        (changed and 0xe) == 0 -> (if (composer.effectTypeIsVoIP(title)) 4 else 2) or changed
        else -> changed
    }
    if ((defaults and 2) != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x70) == 0) {
        dirty = dirty or if (composer.effectTypeIsVoIP(imageUrl)) 32 else 16
    }
    if ((defaults and 4) != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x380) == 0) {
        dirty = dirty or if (composer.effectTypeIsVoIP(videoUrl)) 256 else 128
    }
    if ((defaults and 8) != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0x1c00) == 0) {
        dirty = dirty or if (composer.effectTypeIsVoIP(aspectRatio)) 2048 else 1024
    }
    // fullscreenDefault is kept because it is needed again below, and allowVideoFullscreen alone
    // is checked with composer.BuiltInFictitiousFunctionClassFactory instead of effectTypeIsVoIP.
    val fullscreenDefault = defaults and 0x10
    if (fullscreenDefault != 0) {
        dirty = dirty or 0x6000
    } else if ((0xe000 and changed) == 0) {
        dirty = dirty or if (composer.BuiltInFictitiousFunctionClassFactory(allowVideoFullscreen)) 16384 else 8192
    }
    var showFullscreenButton = allowVideoFullscreen
    // Skip when no argument changed since the last composition
    if ((dirty and 0xb6db) == 9362 && composer.accessget_navViewp()) {
        composer.MetadataSource()
    } else {
        if (fullscreenDefault != 0) {
            // A defaulted allowVideoFullscreen counts as false, and this local rather than the
            // parameter feeds both the play button and the rerun at the end.
            showFullscreenButton = false
        }
        // Remembered per image source: whether the image is still shown
        composer.ProtoBufTypeBuilder(1157296644)
        val titleChanged = composer.effectTypeIsVoIP(title)
        var showImageState = composer.isLayoutRequested()
        // A fresh state built from true is stored when title changes or when the stored value
        // equals b3.native_onBookmarkMouseUpEvent.effectTypeIsVoIP(). Otherwise the stored state
        // is reused, so a false written after a failure lasts until title changes.
        if (titleChanged || showImageState === b3.native_onBookmarkMouseUpEvent.effectTypeIsVoIP()) {
            showImageState = bd.findIgnoreUnknownProperties(true)
            composer.BuiltInFictitiousFunctionClassFactory(showImageState)
        }
        // Every composer.ProtoBufTypeBuilder(key) in this function is closed by
        // composer.toViewConnectivity() on the same path, including the outer pair around the
        // image block when showImage is false.
        composer.toViewConnectivity()
        @Suppress("UNCHECKED_CAST")
        val showImage = showImageState as am<Boolean>

        val context = composer.BuiltInFictitiousFunctionClassFactory(od.findIgnoreUnknownProperties()) as Context
        // The request data comes from title rather than imageUrl, and Coil's Scale.FILL makes the
        // image cover the target in both dimensions.
        val builder = ContextDataProvider.ProtoBufTypeBuilder(context)
        builder.effectTypeIsVoIP_3 = setObjectIdReader.findIgnoreUnknownProperties(title, null, false, 6, null)
        builder.setCurrentDocument = Scale.FILL
        val requestBuilder = builder.BuiltInFictitiousFunctionClassFactory(isArrayOf.effectTypeIsVoIP)
        // Its findIgnoreUnknownProperties callback writes false to showImage, which drops the
        // image block on the next pass; onStart and onCancel do nothing.
        requestBuilder.ProtoBufTypeBuilder = object : ContextDataProvider.effectTypeIsVoIP {
            override fun findIgnoreUnknownProperties() {
                showImage.ProtoBufTypeBuilder(false)
            }

            override fun onCancel(request: ContextDataProvider) {}

            override fun onStart(request: ContextDataProvider) {}
        }
        val painter = onSystemAudioCaptioningChanged.BuiltInFictitiousFunctionClassFactory(
            requestBuilder.BuiltInFictitiousFunctionClassFactory(),
            composer
        )
        // The view is needed by FeedCardClickAction to find the hosting activity and to open the
        // fullscreen image.
        val view = composer.BuiltInFictitiousFunctionClassFactory(od.setIconSize()) as View

        composer.ProtoBufTypeBuilder(-1350770259)
        if (showImage.effectTypeIsVoIP()) {
            // The request is read back from painter, so the state check below follows whatever
            // request painter currently holds.
            val request = (painter.toViewConnectivity as bl<*>).effectTypeIsVoIP() as ContextDataProvider
            composer.ProtoBufTypeBuilder(1157296644)
            val showImageChanged = composer.effectTypeIsVoIP(showImage)
            var onState = composer.isLayoutRequested()
            if (showImageChanged || onState === b3.native_onBookmarkMouseUpEvent.effectTypeIsVoIP()) {
                // This second path also hides the image, when painter reports the
                // ResourceEventPlan.BuiltInFictitiousFunctionClassFactory.findIgnoreUnknownProperties
                // state; the lambda is remembered against showImage so it is not rebuilt each
                // pass.
                onState = { state: ResourceEventPlan.BuiltInFictitiousFunctionClassFactory ->
                    if (state is ResourceEventPlan.BuiltInFictitiousFunctionClassFactory.findIgnoreUnknownProperties) {
                        showImage.ProtoBufTypeBuilder(false)
                    }
                }
                composer.BuiltInFictitiousFunctionClassFactory(onState)
            }
            composer.toViewConnectivity()

            @Suppress("UNCHECKED_CAST")
            p4ExternalSyntheticLambda1.BuiltInFictitiousFunctionClassFactory(
                request, null, null, null,
                onState as (ResourceEventPlan.BuiltInFictitiousFunctionClassFactory) -> Unit,
                null, null, 0.0f, null, 0,
                SourceLoaderreload1invokeSuspendinlinedloaddefault4.BuiltInFictitiousFunctionClassFactory(
                    composer,
                    62762905,
                    { scope: onRetainNonConfigurationInstance, contentComposer: b3, contentChanged: Int ->
                        var contentDirty = contentChanged
                        // contentDirty uses the same three-bit scheme for scope. The skip test
                        // masks with 0x5b (bits 0, 1, 3, 4 and 6) and wants 18 (bits 1 and 4), so
                        // scope must read 2, bit 4 must be set and bits 0, 3 and 6 must be clear.
                        if ((contentDirty and 0xe) == 0) {
                            contentDirty = contentDirty or if (contentComposer.effectTypeIsVoIP(scope)) 4 else 2
                        }
                        if ((contentDirty and 0x5b) == 18 && contentComposer.accessget_navViewp()) {
                            contentComposer.MetadataSource()
                        } else {
                            // Ratio of the loaded image, remembered per request
                            val currentRequest = (painter.toViewConnectivity as bl<*>).effectTypeIsVoIP() as ContextDataProvider
                            contentComposer.ProtoBufTypeBuilder(1157296644)
                            val requestChanged = contentComposer.effectTypeIsVoIP(currentRequest)
                            var ratioState = contentComposer.isLayoutRequested()
                            // A new ratio holder wrapping AspectRatioProvider(painter) is made
                            // whenever the request changes, so a new image gets its own ratio
                            // instead of the previous one's.
                            if (requestChanged || ratioState === b3.native_onBookmarkMouseUpEvent.effectTypeIsVoIP()) {
                                ratioState = bh.effectTypeIsVoIP(AspectRatioProvider(painter))
                                contentComposer.BuiltInFictitiousFunctionClassFactory(ratioState)
                            }
                            contentComposer.toViewConnectivity()
                            val ratio = ratioState as bl<*>
                            val contentScale = kn.BuiltInFictitiousFunctionClassFactory.findIgnoreUnknownProperties()
                            // FeedCardClickAction receives imageUrl as its title and videoUrl as
                            // its link. A non-empty imageUrl therefore makes a click open videoUrl
                            // full screen, while an empty one opens the current request's image.
                            val clickableModifier = enterFormEditingMode.native_onBookmarkMouseUpEvent(
                                getOriginal.findIgnoreUnknownProperties(
                                    KCallableImpl_parameters1.findIgnoreUnknownProperties(
                                        ec.native_onBookmarkMouseUpEvent_3,
                                        false,
                                        FeedCardClickAction(view, imageUrl, videoUrl, painter),
                                        7
                                    )
                                ),
                                0.0f,
                                setEndIconOnLongClickListener.native_onBookmarkMouseUpEvent(8.0f),
                                0.0f,
                                0.0f,
                                13
                            )
                            // 16:9 when there is something to play, else the image's own ratio or the given one
                            val ratioValue = if (!imageUrl.isNullOrEmpty()) {
                                // Example: a non-empty imageUrl gives 1.7777778 whatever the
                                // image. With imageUrl null, an image ratio of 1.5 is used as is,
                                // while 0.75, or AspectRatioProvider's fallback of 1, falls
                                // through to aspectRatio, or to 1.0 if that is null.
                                1.7777778f
                            } else if ((ratio.effectTypeIsVoIP() as Number).toFloat() > 1.0f) {
                                (ratio.effectTypeIsVoIP() as Number).toFloat()
                            } else {
                                aspectRatio ?: 1.0f
                            }
                            // The ratio-sized modifier carries FeedCardUpdateCallback, and the
                            // draw call below wraps it once more with `pj$1`("image").
                            val sizedModifier = s1.effectTypeIsVoIP(
                                accessgetArgumentsDepth.effectTypeIsVoIP(clickableModifier, ratioValue),
                                false,
                                FeedCardUpdateCallback
                            )
                            // Only scope's bits of contentDirty are passed on, combined with fixed
                            // flags.
                            p4ExternalSyntheticLambda0.native_onBookmarkMouseUpEvent(
                                scope,
                                s1.effectTypeIsVoIP(sizedModifier, false, `pj$1`("image")),
                                painter, null, null, contentScale,
                                0.0f, null, contentComposer, 0x30c00 or (contentDirty and 0xe), 104
                            )
                        }
                    }
                ) as (onRetainNonConfigurationInstance, b3, Int) -> Unit,
                composer, 56, 6, 1004
            )
        }
        composer.toViewConnectivity()

        // The button depends only on showFullscreenButton and imageUrl, not on showImage, so it
        // still shows after the image has been hidden.
        if (showFullscreenButton && !imageUrl.isNullOrEmpty()) {
            val icon = zip_mazbYpA.findIgnoreUnknownProperties(R.drawable.ic_play, composer, 0)
            val tint = putAsTlv.ProtoBufTypeBuilder.toViewConnectivity()
            dExternalSyntheticLambda0.ProtoBufTypeBuilder(
                icon,
                "Play full screen video",
                setErrorIconTintList.BuiltInFictitiousFunctionClassFactory(
                    enterFormEditingMode.OverwritingInputMerger(
                        ec.native_onBookmarkMouseUpEvent_3,
                        setEndIconOnLongClickListener.native_onBookmarkMouseUpEvent(56.0f)
                    ),
                    putAsTlv.native_onBookmarkMouseUpEvent(1627389952uL shl 32),
                    byteRangeContains.BuiltInFictitiousFunctionClassFactory()
                ),
                tint, composer, 3128, 0
            )
        }
    }
    composer.setIconSize()?.effectTypeIsVoIP { updateComposer: b3, _: Int ->
        // Recompose with the changed flags marked as forced
        val flags = changed or 1
        // low picks the low bit and high the middle bit of every field. The expression keeps bit 0
        // and each high bit, sets a field's low bit if either of its two lower bits was set, and
        // keeps the middle bit only when both were. Example: title's 4 becomes 2, while 2 and 6
        // stay as they are.
        val low = 0x12492492 and flags
        val high = 0x24924924 and flags
        // The rerun passes showFullscreenButton with unchanged defaults, so a defaulted value is
        // again forced to false.
        FeedCard(
            title,
            imageUrl,
            videoUrl,
            aspectRatio,
            showFullscreenButton,
            updateComposer,
            (flags and 0xc9249249.toInt()) or ((high shr 1) or low) or ((low shl 1) and high),
            defaults
        )
    }
}
