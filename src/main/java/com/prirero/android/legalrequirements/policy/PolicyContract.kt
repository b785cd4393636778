package com.prirero.android.legalrequirements.policy

import java.io.File

/** Contract of the policy dialog: a legal document in a web view, or its copy kept for offline use. */
interface PolicyContract {

    interface PolicyView {
        fun loadUrlInCustomTabs(url: String)
        fun showOfflineAlertDialog(title: String, message: String, buttonLabel: String)
        fun showPreviousWebPageIfPossible(): Boolean
        fun loadUrlWithData(baseUrl: String, data: String)
        fun loadUrl(baseUrl: String)
        fun showToolbarTitle(title: String)
        fun showPdfSharingIcon()
        fun hidePdfSharingIcon()
        fun sharePdfFile(pdfFile: File)
    }

    interface PolicyPresenter {
        fun policyViewCreated()
        fun onOverrideUrlLoading(url: String): Boolean
        fun shareMenuItemClicked()
    }
}
