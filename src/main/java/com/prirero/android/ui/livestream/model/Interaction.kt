/*
 * Pairs optional viewer and reaction data, each defaulting to null.
 */
package com.prirero.android.ui.livestream.model

data class Interaction(
    val viewers: Viewers? = null,
    val reactions: Reactions? = null,
)
