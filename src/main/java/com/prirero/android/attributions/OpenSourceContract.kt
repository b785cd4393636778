/*
 * Splits the notices screen into a view that only shows, hides or closes its parts, and a
 * presenter that receives the view's events and tells the view what to show.
 */
package com.prirero.android.attributions

import com.prirero.android.attributions.data.Component
import com.prirero.android.attributions.data.ComponentLicense

/** Contract of the open-source notices: the list of components, and one component's licences. */
interface OpenSourceContract {

    interface OpenSourceView {
        fun dismissView()
        fun initAdapter(componentLicenses: List<ComponentLicense>)
        fun displayToolbarTitle(title: String)
        fun displayFossList()
        fun hideFossList()
        fun displayFossDetail(htmlContent: String)
        fun hideFossDetail()
    }

    interface OpenSourcePresenter {
        fun viewReady()
        fun fossItemClicked(item: Component)
        fun closeButtonClicked()
        fun backButtonClicked()
    }
}
