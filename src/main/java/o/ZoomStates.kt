/*
 * Fetches or creates values held in SlotComposer groups, and decides whether scrolling is
 * reversed. obtainZoomState reuses the ZoomableState stored in the slot until the controller from
 * ScrollControllers changes, and it closes both of its groups on either return path.
 */
package o

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.ui.unit.LayoutDirection

object ZoomStates {
    /** Returns the zoom state stored in [composer], creating a new one when the scroll controller changed. */
    @JvmStatic
    fun obtainZoomState(composer: SlotComposer): ZoomHandle {
        composer.startGroup(1107739818)
        var rememberScrollableState = ScrollControllers.obtain(composer)
        composer.startGroup(1157296644)
        var new = composer.hasChanged(rememberScrollableState)
        val getSaveableMutableInteractionSource = composer.storedValue()
        // The stored state is reused only if the controller is unchanged and the slot holds a
        // value rather than the empty marker.
        if ((!new) && (getSaveableMutableInteractionSource != SlotComposer.Companion.empty())) {
            composer.endGroup()
            val stored = getSaveableMutableInteractionSource as ZoomableState
            composer.endGroup()
            return stored as ZoomHandle
        }
        val new2 = ZoomableState(rememberScrollableState)
        composer.updateStoredValue(new2)
        composer.endGroup()
        composer.endGroup()
        return new2 as ZoomHandle
    }

    @JvmStatic
    fun obtainComposedValue(composer: SlotComposer): ComposedValue {
        composer.startGroup(1809802212)
        val value = ComposedValues.obtain(composer)
        composer.endGroup()
        return value
    }

    @JvmStatic
    fun reverseDirection(layoutDirection:LayoutDirection, orientation:Orientation, z:Boolean): Boolean {
        // Only a right-to-left, non-vertical layout keeps z as given; for example, Ltr with
        // Horizontal and z false returns true.
        if ((layoutDirection == LayoutDirection.Rtl) && (orientation != Orientation.Vertical)) {
            return z
        }
        return !z
    }
}
