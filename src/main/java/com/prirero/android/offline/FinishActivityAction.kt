/*
 * Closes the fragment's host activity when invoked, and does nothing if the fragment has no
 * activity.
 */
package com.prirero.android.offline

/**
 * Finishes the containing activity.
 */
internal class FinishActivityAction(
    private val fragment: OfflineHomeFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.activity?.finish()
    }
}
