/*
 * Function0 that returns the same fragment it was constructed with on every invoke.
 */
package com.prirero.android.offline.sessiondetails

import androidx.fragment.app.Fragment

import kotlin.jvm.internal.Lambda

class SessionDetailsFragmentProvider(
    private val fragment: Fragment
) : Lambda<Fragment>(0), Function0<Fragment> {

    override fun invoke(): Fragment {
        return fragment
    }
}
