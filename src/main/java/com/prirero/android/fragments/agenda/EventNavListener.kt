package com.prirero.android.fragments.agenda

import androidx.fragment.app.Fragment

/** The screens that take event navigation while they are shown, the last one active. */
object EventNavListener {
    private val targets = LinkedHashSet<Fragment>()

    /** The screen that came last of those shown. */
    val activeNav: Fragment? get() = targets.lastOrNull()

    fun listenNavTarget(target: Fragment) {
        targets.add(target)
    }

    fun forgetNavTarget(target: Fragment) {
        targets.remove(target)
    }
}
