/*
 * Singleton factory that hands each View to WindowRecomposers.createFor.
 */
package o

import android.view.View
import androidx.compose.runtime.Recomposer

object RecomposerFactoryImpl : RecomposerFactory {
    override fun createRecomposer(view: View): Recomposer {
        return WindowRecomposers.createFor(view)
    }
}
