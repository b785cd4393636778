/*
 * Decides how a policy screen shows a legal document (the live URL, inline HTML or cached HTML)
 * and whether a cached PDF can be shared. Bundle arguments fill the title, text and base URL at
 * construction. policyViewCreated then loads the content, sets the toolbar title and picks the PDF
 * link that matches the device language. shareCachedPdfFile later reads that link. Link taps go
 * through onOverrideUrlLoading, which serves cached HTML while offline and opens PDF URLs in
 * custom tabs.
 */
package com.prirero.android.legalrequirements.policy

import o.Injection
import android.os.Bundle
import android.os.Environment
import com.prirero.android.legalrequirements.CachedLegalDocumentsStoreManager
import com.prirero.android.legalrequirements.data.CachedLegalDocumentData
import com.prirero.android.legalrequirements.data.CachedLegalPdfLink
import java.io.File
import java.util.Locale
import o.PrireRoApplication
import o.NetworkUtils
import o.DeviceUtils

class PolicyPresenterImpl(
    val view: PolicyContract.PolicyView,
    bundleArgs: Bundle?,
    private val cachedStoreManager: CachedLegalDocumentsStoreManager = Injection.getCachedStoreManager()
) : PolicyContract.PolicyPresenter {

    private var title = ""
    private var text = ""
    private var baseUrl = ""

    private var cachedLegalPdfLink: CachedLegalPdfLink? = null

    /**
     * A missing bundle or missing key leaves the empty-string defaults in place.
     */
    init {
        bundleArgs?.apply {
            title = getString(TITLE_POLICY_ARG, "")
            text = getString(TEXT_POLICY_ARG, "")
            baseUrl = getString(BASE_URL_POLICY_ARG, "")
        }
    }

    private val isDeviceOffline: Boolean
        get() = !NetworkUtils.isOnline()

    override fun policyViewCreated() {
        loadBaseUrl()
        view.showToolbarTitle(title)
        hideOrShowPdfSharingMenuItem()
    }

    fun loadBaseUrl() {
        // When offline, inline text passed in the bundle is used before the cache, and the cache
        // is read only when that text is empty.
        if (isDeviceOffline) {
            if (text.isEmpty()) {
                openCachedLegalDocument(baseUrl)
            } else {
                view.loadUrlWithData(baseUrl, text)
            }
        } else {
            view.loadUrl(baseUrl)
        }
    }

    fun hideOrShowPdfSharingMenuItem() {
        // Re-resolving the link also refreshes the field that shareCachedPdfFile reads.
        val cachedLegalPdfs = cachedStoreManager.getPdfLinks(brandingName)

        initCachedLegalPdfEventually(cachedLegalPdfs)

        if (cachedLegalPdfLink != null) {
            view.showPdfSharingIcon()
        } else {
            view.hidePdfSharingIcon()
        }
    }

    fun initCachedLegalPdfEventually(cachedLegalPdfArray: Array<CachedLegalPdfLink>) {
        val defaultSystemLanguage = getSystemDefaultLanguage()

        // find yields null when no link matches, and apply still runs, so any earlier link is
        // cleared. For example, with links for "de" and "en" and a device language of "fr", the
        // field becomes null and the share icon is hidden.
        cachedLegalPdfArray.find {
            it.language == defaultSystemLanguage
        }.apply {
            this@PolicyPresenterImpl.cachedLegalPdfLink = this
        }
    }

    val brandingName: String
        get() = PrireRoApplication.instance.brandName

    override fun onOverrideUrlLoading(url: String): Boolean {
        // The offline check comes first, so an offline tap on a PDF link goes to the cache lookup
        // rather than to custom tabs. Returning true means the URL was handled here.
        if (isDeviceOffline) {
            openCachedLegalDocument(url)
            return true
        } else if (url.endsWith(PDF_FILE_EXT)) {
            view.loadUrlInCustomTabs(url)
            return true
        }
        return false
    }

    fun openCachedLegalDocument(baseUrl: String?) {
        // Only the second component, the list of per-language entries, is used. A null URL throws
        // here.
        val (_, cachedLegalDocumentDataList) = cachedStoreManager.getHtmlDocument(baseUrl!!)
        if (cachedLegalDocumentDataList.isNotEmpty()) {
            val defaultSystemLanguage = getSystemDefaultLanguage()
            val htmlContent = getHtmlContentDependingFromDeviceLanguage(
                defaultSystemLanguage,
                cachedLegalDocumentDataList
            )
            view.loadUrlWithData(baseUrl, htmlContent)
        } else {
            // An empty cache for this URL shows a translated alert instead of any content.
            val translator = Injection.provideTrHelper()
            view.showOfflineAlertDialog(translator.translate(ALERT_DIALOG_TITLE_I18N_KEY),
                translator.translate(ALERT_DIALOG_MESSAGE_I18N_KEY),
                translator.translate(ALERT_DIALOG_OK_I18N_KEY))
        }
    }

    fun getSystemDefaultLanguage(): String {
        return DeviceUtils.getLanguageCode()
    }

    fun getHtmlContentDependingFromDeviceLanguage(
        selectedLanguage: String,
        cachedLegalDocumentDataList: List<CachedLegalDocumentData>
    ): String {
        val cachedLegalDocumentData = cachedLegalDocumentDataList.filter {
            it.language == selectedLanguage
        }

        // This falls back to US English: with entries for "de" and "en" and a device language of
        // "fr", the "en" HTML is returned. If no "en" entry exists either, first() throws.
        return if (cachedLegalDocumentData.isEmpty()) {
            val cachedLegalDocumentDataDefaultLanguage = cachedLegalDocumentDataList.filter {
                it.language == Locale.US.language
            }.first()
            cachedLegalDocumentDataDefaultLanguage.htmlContent
        } else {
            cachedLegalDocumentData.first().htmlContent
        }
    }

    override fun shareMenuItemClicked() {
        shareCachedPdfFile()
    }

    fun shareCachedPdfFile() {
        // Does nothing when no PDF link matched the device language.
        cachedLegalPdfLink?.also { cachedLegalPdfLink ->

            val pdfFileName = Injection.getLegalRequirementsManager().generatePdfName(cachedLegalPdfLink)
            val pdfFile = File(getCacheDir(), pdfFileName)
            // A missing file skips the share without notifying the view.
            if (pdfFile.exists()) {
                view.sharePdfFile(pdfFile)
            }
        }
    }

    fun getCacheDir(): File {
        val config = PrireRoApplication.instance
        val context = config.applicationContext
        // Uses the external cache while external storage is mounted and the internal cache
        // otherwise. A null directory throws at the return.
        val cacheDir = if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            context.externalCacheDir
        } else {
            context.cacheDir
        }
        return cacheDir!!
    }

    companion object {
        const val TITLE_POLICY_ARG = "title_policy_arg"
        const val TEXT_POLICY_ARG = "text_policy_arg"
        const val BASE_URL_POLICY_ARG = "url_policy_arg"
        const val PDF_FILE_EXT = ".pdf"
        const val ALERT_DIALOG_TITLE_I18N_KEY = "general.legal_document_load_error.title"
        const val ALERT_DIALOG_MESSAGE_I18N_KEY = "general.legal_document_load_error.body"
        const val ALERT_DIALOG_OK_I18N_KEY = "general.ok"
    }
}
