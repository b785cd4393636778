package com.prirero.android.fragments.agenda

import androidx.fragment.app.Fragment

/** The screens that take event navigation while they are shown. */
object EventNavListener {
    private val targets = LinkedHashSet<Fragment>()

    fun listenNavTarget(target: Fragment) {
        targets.add(target)
    }

    fun forgetNavTarget(target: Fragment) {
        targets.remove(target)
    }
}
