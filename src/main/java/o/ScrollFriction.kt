/*
 * Exposes the platform scroll friction, read from ViewConfiguration once when the top-level
 * property initialises. It also provides a composer-backed helper that caches a decay spec keyed
 * on the density's scale value.
 */
package o

import android.view.ViewConfiguration

private val scrollFriction = ViewConfiguration.getScrollFriction()

fun scrollFriction() = scrollFriction

/**
 * Remembers a decay spec built for the current density; it is only recreated when the density changes.
 */
fun <T> rememberDecaySpec(composer: b3): getNetworkInterceptorsokhttp<T> {
    composer.ProtoBufTypeBuilder(904445851)
    val density = composer.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.native_onBookmarkMouseUpEvent()) as wn
    val scale = density.ProtoBufTypeBuilder()
    composer.ProtoBufTypeBuilder(1157296644)
    val changed = composer.effectTypeIsVoIP(scale as Any)
    var remembered = composer.isLayoutRequested()
    // The spec is rebuilt only when the scale changed or when the stored value is the instance
    // returned by b3.native_onBookmarkMouseUpEvent.effectTypeIsVoIP(); otherwise the earlier
    // instance is reused.
    if (changed || remembered === b3.native_onBookmarkMouseUpEvent.effectTypeIsVoIP()) {
        val floatSpec: getOwnTypeParameters = MessageLiteToString(density)
        remembered = getRumApplicationIddd_sdk_android_release<T>(floatSpec)
        composer.BuiltInFictitiousFunctionClassFactory(remembered)
    }
    // Each of the two ProtoBufTypeBuilder(key) calls above is matched by one toViewConnectivity
    // call, here and below.
    composer.toViewConnectivity()
    @Suppress("UNCHECKED_CAST")
    val spec = remembered as getNetworkInterceptorsokhttp<T>
    composer.toViewConnectivity()
    return spec
}
