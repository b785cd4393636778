/*
 * Wraps the given fragment in a no-argument function that returns that same fragment on every
 * call.
 */
package com.prirero.android.bottombar

import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class BottomNavigationFragmentProvider(private val owner: Fragment) :
    Lambda<Fragment>(0), Function0<Fragment> {
    override fun invoke(): Fragment = owner
}
