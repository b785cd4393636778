/*
 * Defines onPositionChanged, which wraps an ec receiver through eb.ProtoBufTypeBuilder with an
 * info lambda and a factory lambda. The factory keeps one CrossfadeKtCrossfade31 per callback and
 * returns it as ec. JvmName makes Java callers see these top-level members on
 * PositionObserverModifier.
 */
@file:JvmName("PositionObserverModifier")

package ui

import o.CrossfadeKtCrossfade31
import o.NavControlleractivity1
import o.b3
import o.eb
import o.ec
import o.m4
import o.or
import o.pl
import o.q5

/**
 * Starts as null; onPositionChanged does not read it.
 */
val positionObserverLocal: NavControlleractivity1<((m4) -> Unit)?> = NavControlleractivity1 { null }

fun ec.onPositionChanged(
    onPositioned: (m4) -> Unit
): ec {
    return eb.ProtoBufTypeBuilder(
        this,
        if (q5.native_onBookmarkMouseUpEvent()) { info: or ->
            info.findIgnoreUnknownProperties.BuiltInFictitiousFunctionClassFactory
                .add(pl("onPositioned", onPositioned))
        } else q5.BuiltInFictitiousFunctionClassFactory(),
        { _: ec, composer: b3, _: Int ->
            composer.ProtoBufTypeBuilder(1176407768)
            composer.ProtoBufTypeBuilder(1157296644)
            val callbackChanged = composer.effectTypeIsVoIP(onPositioned)
            var observer = composer.isLayoutRequested()
            // A new observer is only created when the callback changes or none is remembered yet.
            if (callbackChanged || observer == b3.native_onBookmarkMouseUpEvent.effectTypeIsVoIP()) {
                observer = CrossfadeKtCrossfade31(onPositioned)
                // Storing it lets later calls reuse it while the callback is unchanged.
                composer.BuiltInFictitiousFunctionClassFactory(observer)
            }
            composer.toViewConnectivity()
            val result = observer as CrossfadeKtCrossfade31
            composer.toViewConnectivity()
            // Needs CrossfadeKtCrossfade31 to be an ec, or this cast throws ClassCastException.
            result as ec
        }
    )
}
