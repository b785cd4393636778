/*
 * Hosts the agenda fragment's Compose content by delegating it entirely to AgendaNavScreen.
 */
package com.prirero.android.fragments.agenda

import androidx.compose.runtime.Composable
import common.AgendaNavScreen

@Composable
fun AgendaFragmentContent() {
    AgendaNavScreen()
}
