/*
 * Supplies the same Fragment, booksName, on every invoke, fixed at construction.
 */
package com.prirero.android.offline

import androidx.fragment.app.Fragment

class OfflineHomeFragmentViewModelsFragmentProvider(
    private val booksName: Fragment
) : Function0<Fragment> {
    override fun invoke(): Fragment = booksName
}
