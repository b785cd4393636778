/*
 * Builds a Recomposer for a View, and the companion's instance always resolves to
 * RecomposerFactoryImpl.
 */
package o

import android.view.View
import androidx.compose.runtime.Recomposer

interface RecomposerFactory {
    fun createRecomposer(view: View): Recomposer

    companion object {
        val instance: RecomposerFactory
            get() = RecomposerFactoryImpl
    }
}
