package com.prirero.android.fragments.agenda

/** The app as its screens see it: its menu state is the set of shown nav screens. */
object Ice {
    fun getApp(): Ice = this

    val menuState: EventNavListener get() = EventNavListener
}
