/*
 * Wraps the banner content in AnimatedVisibility, driven by a per-tag visibility flag that a
 * coroutine clears after a delay.
 */
package com.prirero.android.fragments.agenda

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.seconds

/** Shows the agenda updated banner and hides it again five seconds after [tag] is set. */
@Composable
fun AgendaUpdatedBanner(tag: String) {
    // Keyed on tag, so each new tag recreates the flag as true and the banner shows again, while
    // recompositions with the same tag keep the current flag.
    val show = remember(tag) { mutableStateOf(true) }

    // A change of tag cancels the pending delay and starts a new one, so hiding is timed from the
    // latest tag.
    LaunchedEffect(tag) {
        delay(5.seconds)
        show.value = false
    }

    AnimatedVisibility(
        visible = show.value,
        exit = fadeOut() + shrinkVertically() + slideOutVertically()
    ) {
        AgendaNavContent()
    }
}
