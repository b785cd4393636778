/*
 * Subclass of LandmarkParcel built from a Context; its overrides only call super, but being final
 * they stop further subclasses from changing activation or binding.
 */
package o

import android.content.Context
import androidx.activity.OnBackPressedDispatcher

public open class ContextLandmarkParcel(context: Context): LandmarkParcel(context) {

    final override fun setActive(isActive: Boolean) {
        super.setActive(isActive)
    }

    final override fun bind(other: LifecycleSource) {
        super.bind(other)
    }

    final override fun bind(other: StateStore) {
        super.bind(other)
    }

    final override fun bind(other: OnBackPressedDispatcher) {
        super.bind(other)
    }
}
