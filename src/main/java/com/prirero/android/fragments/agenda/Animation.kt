package com.prirero.android.fragments.agenda

/** A screen transition: its animation's name and speed (null: the default). */
data class Animation(val name: String, val speed: Any?)
