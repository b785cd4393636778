/*
 * Offers three theme values as composable-only properties, each returning current from the object
 * a call hands back, so callers get the value in effect where they compose.
 */
package o

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

/**
 * Theme values read from the current composition.
 */
object CompositionLocals {

    val currentWithKeyType: withKeyType
        /**
         * Marking the getter read-only lets it skip creating its own group, since it only reads.
         */
        @Composable
        @ReadOnlyComposable
        get() = addFocusables.ProtoBufTypeBuilder().current

    val currentLiveStreamEvent: LiveStreamEvent
        @Composable
        @ReadOnlyComposable
        get() = r8lambda1BxytLwrVPMO2jyWNhiQJaUrwMk.BuiltInFictitiousFunctionClassFactory().current

    val currentResetOverride: resetOverride
        @Composable
        @ReadOnlyComposable
        get() = FileVisitorBuilder.findIgnoreUnknownProperties().current
}
