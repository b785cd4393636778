/*
 * Fetches legal requirements, cached legal HTML and PDF documents, and an event-list document URL
 * from the backend, and keeps accepted requirement IDs and cache ETags locally. Each network call
 * builds a URL from ApiEnvironment's base URL plus the brand, attaches Accept-Language and
 * platform headers, and enqueues an ApiRequest whose OkHttp callback passes the response to a
 * matching manage method; that method switches on the status code and closes the body. Requirement
 * results reach the caller's callback on the main thread through mainHandler, while the other
 * flows only store data or log. The document cache is conditional: the stored ETag is sent as
 * If-None-Match, and a 200 clears the store manager and refills it with links, PDF links and the
 * new ETag. PDFs are then requested one by one with their own per-file ETags and written to the
 * cache directory.
 */
package com.prirero.android.legalrequirements

import o.PrireRoApplication
import android.content.SharedPreferences
import android.os.Environment
import android.os.Handler
import android.os.Looper

import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.legalrequirements.data.CachedLegalDocumentData
import com.prirero.android.legalrequirements.data.CachedLegalDocumentLink
import com.prirero.android.legalrequirements.data.CachedLegalDocumentsContainer
import com.prirero.android.legalrequirements.data.CachedLegalPdfLink
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.legalrequirements.data.LegalRequirements
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.analytics.events.Event
import com.prirero.android.utils.analytics.events.LegalRequirementEvent

import java.io.File
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.nio.charset.CharacterCodingException
import java.util.Locale

import core.ApiEnvironment
import core.ApiRequest
import common.AppLog
import core.RealService
import core.openEncryptedPreferences

/**
 * Uses two stores: sharedPreferences holds accepted IDs, the document ETag and the event-list URL,
 * while cachedStoreManager holds HTML documents, PDF links and per-PDF ETags. The default
 * preferences come from openEncryptedPreferences under ENCRYPTED_SHARED_PREFERENCES, and a caller
 * may pass its own instead.
 */
class LegalRequirementsManagerImpl constructor(
    private val sharedPreferences: SharedPreferences = openEncryptedPreferences(ENCRYPTED_SHARED_PREFERENCES),
    private val cachedStoreManager: CachedLegalDocumentsStoreManager
) : LegalRequirementsManager {

    /**
     * The path constants are appended straight after ApiEnvironment.getBaseUrl() with no
     * separator, so the base URL must supply its own trailing slash.
     */
    companion object {
        const val CACHED_LEGAL_DOCUMENTS_SERVICE_URL = "legal/documents/"
        const val CACHED_LEGAL_DOCUMENTS_ETAG_PREF = "eyvirtualevents_cached_legal_documents_etag"
        const val APP_LEGAL_DOCUMENTS_ACCEPTED_IDS_PREF = "eyvirtualevents_app_legal_requirements_accepted_ids"
        const val EVENT_LEGAL_DOCUMENTS_ACCEPTED_IDS_PREF = "eyvirtualevents_event_legal_requirements_accepted_ids"
        const val LEGAL_EVENT_LIST_URL_PREF = "eyvirtualevents_legal_event_list_url"
        const val LEGAL_REQUIREMENTS_SERVICES_URL = "legal/requirements/"
        const val ANDROID_VERSION_GET_PARAM = "android_version"
        const val PLATFORM_HEADER = "android"

        /**
         * Stored as a PDF's ETag when its response had no etag header; makePdfDocumentRequest
         * stops at the first PDF carrying this marker.
         */
        const val NO_ETAG = "no_etag"
        private const val ENCRYPTED_SHARED_PREFERENCES = "legal_encrypted_shared_prefs"
    }

    /**
     * OkHttp calls its callbacks on a background thread, so every LoadLegalRequirementsCallback
     * method is posted here to run on the main looper.
     */
    private val mainHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Builds a new map on every read, so a caller that adds If-None-Match to its copy does not
     * affect other requests.
     */
    val headers: HashMap<String, String>
        get() {
            val acceptLanguage = localeDefaultWithDashInsteadOfUnderscore
            val platform = PLATFORM_HEADER
            val headers = HashMap<String, String>()
            headers.put("Accept-Language", acceptLanguage)
            headers.put("platform", platform)
            return headers
        }

    /**
     * toLanguageTag writes BCP 47 tags with dashes, so a locale of language en and country US
     * yields en-US, the form Accept-Language expects.
     */
    val localeDefaultWithDashInsteadOfUnderscore: String
        get() = Locale.getDefault().toLanguageTag()

    /**
     * Sends a LegalRequirementEvent named after the caller when RealService.shouldTrack allows it,
     * then requests with an empty short code so the URL ends at the brand.
     */
    override fun getLegalRequirementsForBrand(
        brand: String,
        callback: LegalRequirementsManager.LoadLegalRequirementsCallback,
        callerClassName: String
    ) {
        val tracker = RealService.getInstance()
        val event: Event = LegalRequirementEvent(callerClassName)
        if (RealService.shouldTrack(event)) {
            tracker.trackEvent(event)
        }
        makeLegalRequirementsRequest(brand, "", callback)
    }

    /**
     * Same tracking step as the brand-only variant; the short code becomes an extra path segment
     * after the brand.
     */
    override fun getLegalRequirementsForBrandAndShortCode(
        brand: String,
        shortCode: String,
        callback: LegalRequirementsManager.LoadLegalRequirementsCallback,
        callerClassName: String
    ) {
        val tracker = RealService.getInstance()
        val event: Event = LegalRequirementEvent(callerClassName)
        if (RealService.shouldTrack(event)) {
            tracker.trackEvent(event)
        }
        makeLegalRequirementsRequest(brand, shortCode, callback)
    }

    /**
     * IO failures reach onDownloadFailed on the main thread. A MalformedURLException or
     * CharacterCodingException thrown while enqueuing is only logged, and the callback is then
     * never called.
     */
    fun makeLegalRequirementsRequest(
        brand: String,
        shortCode: String,
        callback: LegalRequirementsManager.LoadLegalRequirementsCallback
    ) {
        val url = getLegalRequirementsUrl(brand, shortCode)
        val headers = headers
        val request = ApiRequest(url, headers)
        try {
            request.enqueue(null, object : okhttp3.Callback {

                override fun onFailure(call: okhttp3.Call, e: IOException) {
                    mainHandler.post(object : Runnable {

                        override fun run() {
                            callback.onDownloadFailed(e)
                        }
                    })
                }

                // Runs on the OkHttp thread, so the body is parsed there before any result is
                // posted to the main thread.
                override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) {
                    manageResponseErrorCode(response, callback)
                }
            })
        } catch (e: MalformedURLException) {
            showErrorLog(e)
        } catch (e: CharacterCodingException) {
            showErrorLog(e)
        }

    }

    /**
     * For brand b1, an empty short code gives base + legal/requirements/b1; short code x9 gives
     * base + legal/requirements/b1/x9.
     */
    fun getLegalRequirementsUrl(brand: String, shortCode: String): String {
        return if (shortCode.length == 0) {
            val environmentUrl = ApiEnvironment.getBaseUrl()
            val endpoint = LEGAL_REQUIREMENTS_SERVICES_URL
            environmentUrl + endpoint + brand
        } else {
            val environmentUrl = ApiEnvironment.getBaseUrl()
            val endpoint = LEGAL_REQUIREMENTS_SERVICES_URL
            environmentUrl + endpoint + brand + "/" + shortCode
        }
    }

    /**
     * Calls exactly one callback method per response. A 200 with an empty list counts as missing,
     * and that includes a body that failed to parse. A 404 counts as missing, while a 500 or any
     * other code counts as failed, with a Throwable that carries the code.
     */
    private fun manageResponseErrorCode(
        response: okhttp3.Response,
        callback: LegalRequirementsManager.LoadLegalRequirementsCallback
    ) {
            when (response.code) {
                HttpURLConnection.HTTP_OK -> {
                    val legalRequirements = parseLegalRequirementsResponse(response)
                    if (legalRequirements.isEmpty()) {
                        mainHandler.post(object : Runnable {

                            override fun run() {
                                callback.onDownloadMissing()
                            }
                        })
                    } else {
                        mainHandler.post(object : Runnable {

                            override fun run() {
                                callback.onDownloadSuccess(legalRequirements)
                            }
                        })
                    }
                }
                HttpURLConnection.HTTP_NOT_FOUND -> {
                    mainHandler.post(object : Runnable {

                        override fun run() {
                            callback.onDownloadMissing()
                        }
                    })
                }
                HttpURLConnection.HTTP_INTERNAL_ERROR -> {
                    mainHandler.post(object : Runnable {

                        override fun run() {
                            callback.onDownloadFailed(Throwable("500 - Internal Server error"))
                        }
                    })
                }
                else -> {
                    mainHandler.post(object : Runnable {

                        override fun run() {
                            callback.onDownloadFailed(Throwable("Unknown fail reason. http code:" + response.code))
                        }
                    })
                }
            }
            // The posted Runnables use only the parsed list or the status code, never the body, so
            // closing the body here before they run is harmless; this close also covers branches
            // that never read the body.
            closeResponse(response)
    }

    /**
     * Refreshes the local cache of legal documents for a brand. The result is only stored or
     * logged and never reported to a caller.
     */
    fun makeCachedLegalDocumentRequest(brand: String, callerClassName: String) {
        val tracker = RealService.getInstance()
        val event: Event = LegalRequirementEvent(callerClassName)
        if (RealService.shouldTrack(event)) {
            tracker.trackEvent(event)
        }
        val url = getCachedLegalDocumentsUrl(brand)
        // Copies the shared headers and adds the stored ETag. Before any ETag has been stored this
        // is the empty string returned by getCachedDocumentLegalUrlETag.
        val headers = HashMap(headers).apply {
            put("If-None-Match", getCachedDocumentLegalUrlETag())
        }
        val request = ApiRequest(url, headers)
        val params = HashMap<String, String>()
        params.put("android_version", "2.27.0+1")

        try {
            request.enqueue(params, object : okhttp3.Callback {

                // A network failure only logs, so the existing cache and ETag stay as they were
                // until the next call.
                override fun onFailure(call: okhttp3.Call, e: IOException) {
                    showErrorLog(e)
                }

                override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) {
                    manageCachedLegalDocumentResponse(response, cachedStoreManager)
                }
            })
        } catch (e: MalformedURLException) {
            showErrorLog(e)
        } catch (e: CharacterCodingException) {
            showErrorLog(e)
        }

    }

    fun manageCachedLegalDocumentResponse(
            response: okhttp3.Response,
            cachedStoreManager: CachedLegalDocumentsStoreManager
    ) {
            when (response.code) {
                HttpURLConnection.HTTP_OK -> {
                    // Null means the body was missing or could not be parsed. The method closes
                    // the body and returns before clear(), so the previous cache and ETag survive.
                    val legalDocumentContainer = parseCachedLegalDocumentResponse(response)
                        ?: run { closeResponse(response); return }
                    // Everything stored before is replaced by the new response.
                    cachedStoreManager.clear()

                    storeCachedLegalDocumentLinks(legalDocumentContainer.first, cachedStoreManager)
                    storeCachedLegalPdfLinks(legalDocumentContainer.second, cachedStoreManager)
                    // OkHttp matches header names case-insensitively. A missing header stores the
                    // empty string, and the next request then sends an empty If-None-Match.
                    storeCachedDocumentLegalUrlETag(response.header("etag") ?: "")

                    // PDFs are fetched only after a 200, once the new links are stored; a 304
                    // leaves the cached PDFs and their ETags untouched.
                    makePdfDocumentRequest(legalDocumentContainer.second, cachedStoreManager)
                }
                // 304 means the server content still matches the ETag that was sent, so nothing is
                // stored or cleared.
                HttpURLConnection.HTTP_NOT_MODIFIED -> {
                    AppLog.debug("No data changes on the server")
                }
                HttpURLConnection.HTTP_NOT_FOUND -> {
                    showErrorLog(Exception("404"))
                }
                HttpURLConnection.HTTP_INTERNAL_ERROR -> {
                    showErrorLog(Exception("500 - Internal Server error"))
                }
                else -> {
                    showErrorLog(Exception("Unknown fail reason. http code: " + response.code))
                }
            }
            closeResponse(response)
    }

    /**
     * Unlike the cache flow, this request sends no If-None-Match and no analytics event; on a 200
     * the result only updates LEGAL_EVENT_LIST_URL_PREF.
     */
    fun makeEventListLegalDocumentRequest(brand: String) {
        val url = getEventListLegalDocumentsUrl(brand)
        val headers = headers
        val request = ApiRequest(url, headers)

        val params = HashMap<String, String>()
        params.put(ANDROID_VERSION_GET_PARAM, "2.27.0+1")

        try {
            request.enqueue(params, object : okhttp3.Callback {

                override fun onFailure(call: okhttp3.Call, e: IOException) {
                    showErrorLog(e)
                }

                override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) {
                    manageEventListLegalDocumentResponse(response)
                }
            })
        } catch (e: MalformedURLException) {
            showErrorLog(e)
        } catch (e: CharacterCodingException) {
            showErrorLog(e)
        }

    }

    /**
     * Each PDF gets its own header copy with its own ETag, looked up by generatePdfName. Requests
     * are enqueued in list order, but their responses may arrive in any order.
     */
    fun makePdfDocumentRequest(
            cachedLegalPdfLinks: ArrayList<CachedLegalPdfLink>,
            cachedStoreManager: CachedLegalDocumentsStoreManager
    ) {
        cachedLegalPdfLinks.forEach { cachedLegalPdfLink ->
            val headers = HashMap(headers)
            val eTag = getCachedPdfLegalUrlETag(cachedStoreManager, generatePdfName(cachedLegalPdfLink))

            /**
             * If a pdf did not return an etag, all remaining pdf requests are stopped.
             */
            if (eTag == NO_ETAG) return

            headers["If-None-Match"] = eTag

            // pdfUrl is used as a complete URL, not appended to the API base URL.
            val pdfRequest = ApiRequest(cachedLegalPdfLink.pdfUrl, headers)
            try {
                pdfRequest.enqueue(null, object : okhttp3.Callback {

                    override fun onFailure(call: okhttp3.Call, e: IOException) {
                        showErrorLog(e)
                    }

                    override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) {
                        manageCachedPdfDocumentResponse(cachedLegalPdfLink, response, cachedStoreManager)
                    }
                })
            } catch (e: MalformedURLException) {
                showErrorLog(e)
            } catch (e: CharacterCodingException) {
                showErrorLog(e)
            }
        }
    }

    /**
     * Any status other than 200, 304 included, closes the body and leaves both the file and the
     * stored ETag as they were.
     */
    fun manageCachedPdfDocumentResponse(
            cachedLegalPdfLink: CachedLegalPdfLink,
            response: okhttp3.Response,
            cachedStoreManager: CachedLegalDocumentsStoreManager
    ) {
        val pdfName = generatePdfName(cachedLegalPdfLink)
        if (response.code != HttpURLConnection.HTTP_OK) {
            closeResponse(response)
            return
        }
        // The file is written before its ETag is stored. A missing body leaves any existing file
        // untouched.
        savePdfFileOnCacheDir(pdfName, response)
        if (response.header("etag") != null) {
            // header() has already shown an etag exists, so the first value from headers() is
            // stored.
            storeCachedPdfLegalUrlETag(cachedStoreManager, pdfName, response.headers("etag")[0])
        } else {
            // A response without an etag stores NO_ETAG, so on the next run makePdfDocumentRequest
            // stops at this PDF and skips those after it.
            storeCachedPdfLegalUrlETag(cachedStoreManager, pdfName, NO_ETAG)
        }
    }

    /**
     * Joins the language and the last path segment of the URL: language en with a URL ending in
     * /docs/terms.pdf gives en_terms.pdf. A URL ending in a slash gives en_ alone, so two such
     * URLs with the same language share one name.
     */
    fun generatePdfName(cachedLegalPdfLink: CachedLegalPdfLink): String {
        val pdfEndPoint = cachedLegalPdfLink.pdfUrl.split("/")
        val separator = "_"
        return cachedLegalPdfLink.language + separator + pdfEndPoint[pdfEndPoint.size - 1]
    }

    /**
     * The file path depends only on pdfName and getCacheDir(), so a later download of the same PDF
     * targets the same file.
     */
    fun savePdfFileOnCacheDir(pdfName: String, response: okhttp3.Response) {
        val inputStream: InputStream? = response.body?.byteStream()
        val parentCacheDir = getCacheDir()
        val file = File(parentCacheDir, pdfName)
        if (inputStream != null) {
            copyInputStreamToFile(file, inputStream)
        }
    }

    /**
     * Prefers external cache storage when it is mounted. externalCacheDir can still be null, so
     * internal cacheDir is the fallback in both branches.
     */
    fun getCacheDir(): File {
        val activityContext = PrireRoApplication.instance.applicationContext
        return if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            activityContext.externalCacheDir ?: activityContext.cacheDir
        } else {
            activityContext.cacheDir
        }
    }

    /**
     * Links are stored under the brand name currently reported by the application, not the brand
     * passed to the request.
     */
    fun storeCachedLegalPdfLinks(
            cachedLegalPdfLinks: ArrayList<CachedLegalPdfLink>,
            cachedStoreManager: CachedLegalDocumentsStoreManager
    ) {
        cachedStoreManager.storePdfLinks(brandingName, cachedLegalPdfLinks.toTypedArray())
    }

    val brandingName: String
        get() {
            return PrireRoApplication.instance.getBrandName()
        }

    /**
     * On a 200 the parsed URL is stored even when it is empty, which replaces any earlier stored
     * URL.
     */
    fun manageEventListLegalDocumentResponse(response: okhttp3.Response) {
            when (response.code) {
                HttpURLConnection.HTTP_OK -> {
                    val url = parseEventListLegalDocumentResponse(response)
                    storeEventListLegalDocumentLink(url)
                }
                HttpURLConnection.HTTP_NOT_FOUND -> {
                    showErrorLog(Exception("404"))
                }
                HttpURLConnection.HTTP_INTERNAL_ERROR -> {
                    showErrorLog(Exception("500 - Internal Server error"))
                }
                else -> {
                    showErrorLog(Exception("Unknown fail reason. http code: " + response.code))
                }
            }
            closeResponse(response)
    }

    /**
     * Returns the empty string when there is no body, no url field, or a JSON null; otherwise it
     * returns the field's text.
     */
    fun parseEventListLegalDocumentResponse(response: okhttp3.Response): String {
        var eventListDocumentUrl = ""
        if (response.body != null) {
            val objectMapper = ObjectMapperFactory.getMapper()
            val jsonRootNode: JsonNode = objectMapper.readValue(response.body!!.string(), JsonNode::class.java)
            if (jsonRootNode.get("url") != null && !jsonRootNode.get("url").isNull) {
                eventListDocumentUrl = jsonRootNode.get("url").asText()
            }
        }
        return eventListDocumentUrl
    }

    /**
     * A null body or any parse error returns null rather than throwing, so that nothing stored
     * before is replaced.
     */
    fun parseCachedLegalDocumentResponse(
            response: okhttp3.Response
    ): Pair<ArrayList<CachedLegalDocumentLink>, ArrayList<CachedLegalPdfLink>>? {
        // bytes() reads the whole body into memory before Jackson maps it onto
        // CachedLegalDocumentsContainer.
        var listOfLinks: ArrayList<CachedLegalDocumentLink> = ArrayList()
        var listOfPdf: ArrayList<CachedLegalPdfLink> = ArrayList()
        if (response.body != null) {
            try {
                val objectMapper = ObjectMapperFactory.getMapper()
                val parsedResponse: CachedLegalDocumentsContainer =
                    objectMapper.readValue(response.body!!.bytes(), CachedLegalDocumentsContainer::class.java)
                listOfLinks = parseCachedLegalDocumentLinks(parsedResponse.listOfLinks)
                // The PDF section may be absent, and parseCachedLegalPdfLinks turns null into an
                // empty list.
                listOfPdf = parseCachedLegalPdfLinks(parsedResponse.listOfPdf)
            } catch (ex: Exception) {
                showErrorLog(ex)
                return null
            }
        } else {
            showErrorLog(Exception("Legal Document response body is NULL!"))
            return null
        }
        return Pair(listOfLinks, listOfPdf)
    }

    /**
     * Each field of the object is a content ID whose value maps languages to HTML. For example,
     * {"terms":{"en":"…","de":"…"}} gives one link, terms, with two translations. Jackson's
     * fields() on a non-object node yields nothing, so that input gives an empty list.
     */
    fun parseCachedLegalDocumentLinks(listOfLinksJsonNode: JsonNode): ArrayList<CachedLegalDocumentLink> {
        val parsedListOfLinks: ArrayList<CachedLegalDocumentLink> = ArrayList()
        val linksIterator: Iterator<Map.Entry<String, JsonNode>> = listOfLinksJsonNode.fields()
        while (linksIterator.hasNext()) {
            val linksIterator = linksIterator.next()
            val cmsContentIdToOverride = linksIterator.key
            val htmlDataTranslationsJsonNode: JsonNode = linksIterator.value
            val listOfTranslations = parseCachedLegalDocumentData(htmlDataTranslationsJsonNode)
            parsedListOfLinks.add(CachedLegalDocumentLink(cmsContentIdToOverride, listOfTranslations))
        }
        return parsedListOfLinks
    }

    /**
     * asText() returns the text of scalar values and the empty string for nested objects or
     * arrays, so every translation entry is kept even if it holds no HTML.
     */
    fun parseCachedLegalDocumentData(htmlDataTranslationsJsonNode: JsonNode): ArrayList<CachedLegalDocumentData> {
        val parsedListOfDocumentsInDifferentLanguages: ArrayList<CachedLegalDocumentData> = ArrayList()
        val documentTranslationsIterator: Iterator<Map.Entry<String, JsonNode>> = htmlDataTranslationsJsonNode.fields()
        while (documentTranslationsIterator.hasNext()) {
            val documentTranslationsIterator = documentTranslationsIterator.next()
            val language = documentTranslationsIterator.key
            val htmlContentString = documentTranslationsIterator.value.asText()
            parsedListOfDocumentsInDifferentLanguages.add(CachedLegalDocumentData(language, htmlContentString))
        }
        return parsedListOfDocumentsInDifferentLanguages
    }

    /**
     * Each field maps a language to a PDF URL; that pair later determines both the request URL and
     * the file name.
     */
    fun parseCachedLegalPdfLinks(listOfPdfJsonNode: JsonNode?): ArrayList<CachedLegalPdfLink> {
        if (listOfPdfJsonNode == null) return ArrayList(0)
        val parsedlistOfPdf: ArrayList<CachedLegalPdfLink> = ArrayList()
        val pdfIterator: Iterator<Map.Entry<String, JsonNode>> = listOfPdfJsonNode.fields()
        while (pdfIterator.hasNext()) {
            val pdfIterator = pdfIterator.next()
            val language = pdfIterator.key
            val value = pdfIterator.value.asText()
            parsedlistOfPdf.add(CachedLegalPdfLink(language, value))
        }
        return parsedlistOfPdf
    }

    fun storeCachedLegalDocumentLinks(
            cachedLegalDocumentLinks: ArrayList<CachedLegalDocumentLink>,
            cachedStoreManager: CachedLegalDocumentsStoreManager
    ) {
        cachedLegalDocumentLinks.forEach { legalDocumentLink ->
            cachedStoreManager.storeHtmlDocument(legalDocumentLink)
        }
    }

    /**
     * apply() updates the in-memory preferences at once and writes them to disk asynchronously.
     */
    fun storeEventListLegalDocumentLink(eventListDocumentUrl: String) {
        val editor = sharedPreferences.edit()
        val key = LEGAL_EVENT_LIST_URL_PREF
        editor.putString(key, eventListDocumentUrl)
        editor.apply()
    }

    /**
     * Returns the empty string until an event-list URL has been stored.
     */
    fun getStoredEventListLegalDocumentLink(): String? {
        return sharedPreferences.getString(LEGAL_EVENT_LIST_URL_PREF, "")
    }

    fun storeCachedDocumentLegalUrlETag(eTag: String) {
        val editor = sharedPreferences.edit()
        val key = CACHED_LEGAL_DOCUMENTS_ETAG_PREF
        editor.putString(key, eTag)
        editor.apply()
    }

    /**
     * The elvis fallback guarantees a non-null String, so callers can put it straight into a
     * header.
     */
    fun getCachedDocumentLegalUrlETag(): String {
        return sharedPreferences.getString(CACHED_LEGAL_DOCUMENTS_ETAG_PREF, "") ?: ""
    }

    /**
     * The whole set replaces whatever was stored before; it is not merged with it.
     */
    override fun storeAppLegalRequirementsAcceptedIds(legalRequirementIds: Set<String>) {
        val editor = sharedPreferences.edit()
        val key = APP_LEGAL_DOCUMENTS_ACCEPTED_IDS_PREF
        editor.putStringSet(key, legalRequirementIds)
        editor.apply()
    }

    /**
     * Android's getStringSet result must not be modified, so it is copied into a new HashSet; a
     * missing key yields an empty set.
     */
    override fun getAppLegalRequirementsAcceptedIds(): Set<String> {
        val stringSet = sharedPreferences.getStringSet(APP_LEGAL_DOCUMENTS_ACCEPTED_IDS_PREF, null)
        val emptySet = stringSet ?: emptySet()
        return HashSet(emptySet)
    }

    override fun storeEventLegalRequirementsAcceptedIds(legalRequirementIds: Set<String>) {
        val editor = sharedPreferences.edit()
        val key = EVENT_LEGAL_DOCUMENTS_ACCEPTED_IDS_PREF
        editor.putStringSet(key, legalRequirementIds)
        editor.apply()
    }

    override fun getEventLegalRequirementsAcceptedIds(): Set<String> {
        val stringSet = sharedPreferences.getStringSet(EVENT_LEGAL_DOCUMENTS_ACCEPTED_IDS_PREF, null)
        val emptySet = stringSet ?: emptySet()
        return HashSet(emptySet)
    }

    /**
     * Removing the key makes getEventLegalRequirementsAcceptedIds return an empty set.
     */
    override fun clearEventLegalRequirementsAcceptedIds() {
        val editor = sharedPreferences.edit()
        editor.remove(EVENT_LEGAL_DOCUMENTS_ACCEPTED_IDS_PREF)
        editor.apply()
    }

    /**
     * Per-PDF ETags live in the store manager, keyed by file name, so clear() in the cache flow
     * resets them along with the documents.
     */
    fun storeCachedPdfLegalUrlETag(
            cachedStoreManager: CachedLegalDocumentsStoreManager,
            pdfName: String,
            eTag: String
    ) {
        cachedStoreManager.storeETag(pdfName, eTag)
    }

    fun getCachedPdfLegalUrlETag(cachedStoreManager: CachedLegalDocumentsStoreManager, pdfName: String): String {
        return cachedStoreManager.getETag(pdfName)
    }

    /**
     * For brand b1 this gives base + legal/documents/b1/cache-all; getEventListLegalDocumentsUrl
     * differs only in ending with /event-list.
     */
    fun getCachedLegalDocumentsUrl(brand: String): String {
        val endpoint = CACHED_LEGAL_DOCUMENTS_SERVICE_URL
        val action = "/cache-all"
        return ApiEnvironment.getBaseUrl() + endpoint + brand + action
    }

    fun getEventListLegalDocumentsUrl(brand: String): String {
        val endpoint = CACHED_LEGAL_DOCUMENTS_SERVICE_URL
        val action = "/event-list"
        return ApiEnvironment.getBaseUrl() + endpoint + brand + action
    }

    /**
     * Any failure, including a null body hit by !!, is logged and returns an empty list, which
     * manageResponseErrorCode reports as missing.
     */
    fun parseLegalRequirementsResponse(response: okhttp3.Response): ArrayList<LegalRequirement> {
        try {
            val legalRequirements = ObjectMapperFactory.getMapper()
                .readValue(response.body!!.string(), LegalRequirements::class.java)
            return ArrayList(legalRequirements.legalRequirements)
        } catch (e: Exception) {
            showErrorLog(e)
        }

        return ArrayList()
    }

    /**
     * Closing releases the connection behind the body; a response without a body has nothing to
     * close.
     */
    fun closeResponse(response: okhttp3.Response) {
        if (response.body != null) {
            response.body!!.close()
        }
    }

    fun showErrorLog(exception: Exception) {
        AppLog.error(exception)
    }
}
