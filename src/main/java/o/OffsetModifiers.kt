/*
 * Exposes a modifier chain built once when the file's properties initialize, and a composable that
 * remembers an announceForAccessibility value per context and fragment.
 */
package o

import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.layout.LayoutModifierElement

// From API 31 on, the content is wrapped in two layouts that trade reported size for an offset.
private val modifier: ec =
    if (Build.VERSION.SDK_INT >= 31) {
        ec
            .findIgnoreUnknownProperties(LayoutModifierElement(CenterOffsetFunction) as ec)
            .findIgnoreUnknownProperties(LayoutModifierElement(EndOffsetFunction) as ec)
    } else {
        ec
    }

fun centerEndOffsetModifier(): ec = modifier

@Composable
fun rememberFragmentAccessibility(): announceForAccessibility {
    val context = od.findIgnoreUnknownProperties().current
    val fragment = setSpinnerEventsListener.native_onBookmarkMouseUpEvent().current

    // Without a fragment, the shared KClassImplgetLocalProperty211 value is returned and nothing
    // is remembered. Otherwise the value is rebuilt only when context or fragment changes.
    return if (fragment != null) {
        remember(context, fragment) {
            otc_subscriber_callbacks_on_reconnected_get(context, fragment)
        }
    } else {
        KClassImplgetLocalProperty211
    }
}
