/*
 * Turns loose values into typed ones: wraps any data in a ContextDataProvider unless it already is
 * one, maps a mode to a Coil Scale, clamps floats between bounds derived from a Long, and packs
 * two rounded dimensions into one Long.
 */
package o

import android.content.Context
import coil.size.Scale
import kotlin.math.roundToInt

private val zeroPackedSize = wm.BuiltInFictitiousFunctionClassFactory_3.ProtoBufTypeBuilder(0, 0)

/**
 * An existing ContextDataProvider passes through unchanged; anything else, null included, becomes
 * the data of a new one built with the Context that composer resolves.
 */
fun contextDataProvider(data: Any?, composer: b3): ContextDataProvider {
    if (data is ContextDataProvider) {
        return data
    }
    val context = composer.BuiltInFictitiousFunctionClassFactory(
        od.findIgnoreUnknownProperties() as setBoxBackgroundMode
    ) as Context
    val builder = ContextDataProvider.ProtoBufTypeBuilder(context)
    builder.effectTypeIsVoIP_3 = data
    return builder.BuiltInFictitiousFunctionClassFactory()
}

/**
 * Only the two listed modes give FIT; every other mode gives FILL.
 */
fun scaleOf(mode: kn): Scale {
    if (mode == kn.BuiltInFictitiousFunctionClassFactory.native_onBookmarkMouseUpEvent() ||
        mode == kn.BuiltInFictitiousFunctionClassFactory.ProtoBufTypeBuilder()
    ) {
        return Scale.FIT
    }
    return Scale.FILL
}

fun coerceToIconSize(l: Long, f: Float): Float {
    return f.coerceIn(
        minimumValue = wm.setIconSize(l),
        maximumValue = wm.onScreenBlur(l)
    )
}

fun coerceToAppearanceRange(l: Long, f: Float): Float {
    return f.coerceIn(
        minimumValue = wm.removeAppearanceStreamGenerator(l),
        maximumValue = wm.OverwritingInputMerger(l)
    )
}

fun packedRoundedSize(l1: Long): Long {
    // First dimension goes to the high 32 bits, second to the low 32 bits
    val high = successHandler.BuiltInFictitiousFunctionClassFactory(l1).roundToInt()
    // Masking the low half stops a negative value from sign-extending over the high half: a first
    // value of 3.6 and a second of -1.2 round to 4 and -1, giving 0x00000004FFFFFFFF.
    return y5.effectTypeIsVoIP(
        (successHandler.ProtoBufTypeBuilder(l1).roundToInt().toLong() and 0xffffffffL) or
            (high.toLong() shl 32)
    )
}

fun zeroSize() = zeroPackedSize
