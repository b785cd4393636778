/*
 * Carries the clap count for a livestream as a single value.
 */
package com.prirero.android.ui.livestream.model

data class Reactions(val claps: Int)
