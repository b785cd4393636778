/*
 * Returns the same fragment it was built with on every call, as a () -> Fragment producer.
 */
package com.prirero.android.attendancescanner.ui.container

import androidx.fragment.app.Fragment

private class SessionCheckInFragmentViewModelFragmentProducer(
    private val fragment: Fragment,
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
