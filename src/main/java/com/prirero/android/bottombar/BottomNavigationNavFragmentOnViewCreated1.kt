/*
 * A three-argument callback that receives a view, its window insets and a ViewInsetsState, and
 * ignores all three.
 */
package com.prirero.android.bottombar

import android.view.View
import androidx.core.view.WindowInsetsCompat
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda
import core.ViewInsetsState

internal object BottomNavigationNavFragmentOnViewCreated1 : Lambda<Unit>(3),
    Function3<View, WindowInsetsCompat, ViewInsetsState, Unit> {
    override fun invoke(view: View, insets: WindowInsetsCompat, viewState: ViewInsetsState) {
        // Intentionally left empty
    }
}
