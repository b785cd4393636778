/*
 * A WebView subclass that records the XMLHttpRequests a page sends and answers intercepted
 * resource requests through an injected responder. After each page finishes, scripts hook
 * XMLHttpRequest so that every send first calls JsInterceptor.interceptSend, which stores a
 * RequestRecord in the shared requests map. shouldInterceptRequest later takes the matching record
 * out of that map and passes it to the responder, together with a cleaned, rewritten URL and a
 * MIME type guessed from the extension. Navigation to mailto:, sms: and acme-prefixed URLs goes to
 * intents or to the UrlRequestListener. File inputs open a file or camera chooser once the
 * activity reports a permission result.
 */
package app

import cipher.IndexHolder as CipherCursor
import o.Injection
import android.content.ActivityNotFoundException
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PointF
import android.net.MailTo
import android.net.Uri
import android.net.http.SslError
import android.os.Environment
import android.preference.PreferenceManager
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.webkit.ConsoleMessage
import android.webkit.JavascriptInterface
import android.webkit.JsPromptResult
import android.webkit.MimeTypeMap
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.PrireRoActivity
import com.prirero.android.utils.ObjectMapperFactory
import o.findActivityOf
import java.io.File
import java.io.IOException
import java.lang.reflect.Method
import java.net.URI
import java.net.URISyntaxException
import java.net.URL
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.runBlocking
import common.AppLog as Logger

class InterceptingWebView : WebView {
    /**
     * Scripts run by processJavascripts after every finished page load; a null value is skipped.
     */
    private var onLoadJs: String? = null
    private var willAppearJs: String? = null
    private var didAppearJs: String? = null
    /**
     * Consulted by ViewClient for each navigation and resource request. While it is null, every
     * request goes to the responder and normal navigation is left to the WebView.
     */
    private var urlRequestListener: UrlRequestListener? = null
    private var progressListener: ProgressListener? = null
    /**
     * Set to true by onPageFinished and back to false by clearView.
     */
    private var isPageLoaded = false
    /**
     * Only read and written through isActive and setActive.
     */
    private var isWebViewTrustedPage = false
    /**
     * Builds the response for each intercepted request. shouldInterceptRequest calls it through
     * runBlocking, so a slow responder holds up that request's thread.
     */
    private val requestResponder: InterceptedRequestResponder
    private val postConfig: PostConfig
    private val currentFragment: CurrentFragment
    private val specialInput: SpecialInput
    val activityItem: ActivityItem

    /**
     * Written from the JavaScript bridge thread by interceptSend and drained from WebView request
     * threads by shouldInterceptRequest, hence the concurrent map. Keys are resolved request URLs
     * that still carry the injected fragment. An entry is removed only when a matching request
     * arrives; one that never matches stays.
     */
    private val requests: MutableMap<String, RequestRecord> = ConcurrentHashMap()

    /**
     * Called once, from the private constructor, after every field is assigned, because both
     * clients are inner classes that read those fields.
     */
    private fun loadDefaultSettings() {
        // With caching off, resources are fetched again on each load rather than served from the
        // WebView cache.
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        overScrollMode = OVER_SCROLL_NEVER
        webChromeClient = ChromeClient()
        webViewClient = ViewClient()
        val webSettings = getSettings()
        AppGlobals.appContext()
        webSettings.userAgentString = AppGlobals.userAgent()
        webSettings.javaScriptEnabled = true
        // A fixed 100 percent zoom keeps page text at the page's own size whatever the system font
        // scale is.
        webSettings.textZoom = 100
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        webSettings.domStorageEnabled = true

        isFocusable = true
        isFocusableInTouchMode = true
        isHapticFeedbackEnabled = true
        isClickable = true

        // Remote debugging follows a boolean in the default shared preferences, whose key is
        // produced by decodeString; it stays off when the key is absent.
        val pref =
            PreferenceManager.getDefaultSharedPreferences(super.getContext())
        val debuggingEnabled = pref.getBoolean(
            decodeString(TextUtils.getTrimmedLength("") + 17, charArrayOf()).intern(),
            false
        )
        WebView.setWebContentsDebuggingEnabled(debuggingEnabled)

        // The listener returns false, so the WebView still receives every touch after focus has
        // been requested.
        setOnTouchListener { view, event -> handleTouchFocus(view, event) }
    }

    /**
     * Takes its collaborators directly; the public constructor supplies them from Injection.
     */
    private constructor(
        context: Context,
        requestResponder: InterceptedRequestResponder,
        postConfig: PostConfig,
        currentFragment: CurrentFragment,
        specialInput: SpecialInput,
        activityItem: ActivityItem
    ) : super(context) {
        this.requestResponder = requestResponder
        this.postConfig = postConfig
        this.currentFragment = currentFragment
        this.specialInput = specialInput
        this.activityItem = activityItem
        loadDefaultSettings()
    }

    constructor(context: Context) : this(
        context,
        Injection.requestResponder(),
        Injection.postConfig(),
        Injection.currentFragment(),
        Injection.specialInput.value,
        Injection.activityItem()
    )

    fun setOnLoadJs(js: String?) {
        onLoadJs = js
    }

    fun setWillAppearJs(js: String?) {
        this.willAppearJs = js
    }

    fun setDidAppearJs(js: String?) {
        this.didAppearJs = js
    }

    /**
     * Records the load state. onPageFinished calls it with true and clearView with false.
     */
    fun setPageLoaded(isPageLoaded: Boolean) {
        if (isPageLoaded && this.progressListener != null) {
            this.progressListener!!
        }
        this.isPageLoaded = isPageLoaded
    }

    /**
     * Returns the URL request listener, which ViewClient reaches through this getter on the view
     * it is given.
     */
    fun getPages(): UrlRequestListener? {
        return this.urlRequestListener
    }

    fun setOnUrlRequestedListener(client: UrlRequestListener?) {
        this.urlRequestListener = client
    }

    fun isActive(): Boolean {
        return this.isWebViewTrustedPage
    }

    fun setActive(isFrozenProfile: Boolean) {
        this.isWebViewTrustedPage = isFrozenProfile
    }

    fun getRequests(): MutableMap<String, RequestRecord> {
        return this.requests
    }

    fun setProgressListener(progressListener: ProgressListener?) {
        this.progressListener = progressListener
    }

    fun isPageLoaded(): Boolean {
        return this.isPageLoaded
    }

    /**
     * Starts the three optional scripts with evaluateJavascript in a fixed order: willAppear, then
     * onLoad, then didAppear.
     */
    fun processJavascripts() {
        val willAppear = this.willAppearJs
        if (willAppear != null) {
            loadJs(willAppear)
        }

        val onLoad = this.onLoadJs
        if (onLoad != null) {
            loadJs(onLoad)
        }

        val didAppear = this.didAppearJs
        if (didAppear != null) {
            loadJs(didAppear)
        }
    }

    /**
     * The callback discards the script's result.
     */
    fun loadJs(s: String) {
        this.evaluateJavascript(s) { activityItem }
    }

    /**
     * Stores HTTP auth taken from the URL's user info, registers the "interceptor" bridge that the
     * injected XMLHttpRequest hooks call, and then loads the URL with auth_key and private_key
     * removed. Extra headers are sent only when a map is given.
     */
    fun loadUrlWithParams(url: String, header: Map<String, String>?) {
        applyAuthParams(url)
        this.addJavascriptInterface(JsInterceptor(), "interceptor")
        if (header != null) {
            loadUrl(stripPrivateParams(url), header)
        } else {
            loadUrl(stripPrivateParams(url))
        }

    }

    private fun applyAuthParams(url: String) {
        try {
            val url = URL(url)
            // A URL without user info makes this assignment throw, and a value without ':' makes
            // split[1] throw. In both cases the catch logs a warning and nothing is stored.
            val auth: String = url.userInfo
            val split = auth.split(":".toRegex()).toTypedArray()
            val port: String
            if (url.protocol == "http") {
                port = ":80"
            } else if (url.protocol == "https") {
                port = ":443"
            } else {
                port = ""
            }

            val host = url.host + port
            setHttpAuthUsernamePassword(host, "server", split[0], split[1])
        } catch (e: Exception) {
            Logger.warn("Unable to apply auth params")
        }

    }

    // Hooks XMLHttpRequest so every request is reported to the "interceptor" interface before it is sent.
    private fun injectRequestInterceptor() {
        // The open hook appends "#acmefix" and a random number to the URL, so two requests to the
        // same address get different record keys. The guard on reallyOpen makes the repeated
        // injection on every page finish a no-op.
        loadUrl("javascript:if(!XMLHttpRequest.prototype.reallyOpen) {XMLHttpRequest.prototype.reallyOpen=XMLHttpRequest.prototype.open;XMLHttpRequest.prototype.open=function(method,url,async,user,password){this._url = url + '#acmefix' + Math.random(); this._headers={}; this._method = method; this.reallyOpen(method,this._url,async,user,password);}}")
        loadUrl("javascript:if(!XMLHttpRequest.prototype.reallySetRequestHeader) {XMLHttpRequest.prototype.reallySetRequestHeader=XMLHttpRequest.prototype.setRequestHeader;XMLHttpRequest.prototype.setRequestHeader=function(key, value){this._headers[key]=value; this.reallySetRequestHeader(key, value);}}")
        // interceptSend is a synchronous bridge call made before reallySend. Its record is
        // therefore already in the map when the request reaches shouldInterceptRequest.
        loadUrl("javascript:if(!XMLHttpRequest.prototype.reallySend) {XMLHttpRequest.prototype.reallySend=XMLHttpRequest.prototype.send;XMLHttpRequest.prototype.send=function(body){window.interceptor.interceptSend(location.href, this._url, this._method, JSON.stringify(this._headers), body);this.reallySend(body);}}")
    }

    // Removes the auth_key and private_key query parameters unless the URL is to be kept as it is.
    private fun stripPrivateParams(url: String): String {
        // When specialInput says so, the URL passes through untouched.
        if (specialInput.skipUrlSanitizing()) {
            return url
        }
        val stripped = runCatching {
            val uri = Uri.parse(url)
            val builder = uri.buildUpon().clearQuery()
            val kept = uri.queryParameterNames.filter { !listOf("auth_key", "private_key").contains(it) }
            for (name in kept) {
                builder.appendQueryParameter(name, uri.getQueryParameter(name))
            }
            builder.build().toString()
        }.getOrNull()
        return stripped ?: url
    }

    /**
     * Requests focus on press and release, so that page inputs can receive key events. Errors are
     * only logged.
     */
    private fun handleTouchFocus(view: View, event: MotionEvent): Boolean {
        try {
            val action = event.action
            if ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) && !view.hasFocus()) {
                view.requestFocus()
            }
        } catch (e: Exception) {
            Logger.error(e, "Failed to request focus from webview")
        }
        return false
    }

    /**
     * Takes the activity's single pending file callback slot. The result of the chosen intent
     * returns to the activity under request code 1004.
     */
    private fun openFileChooser(
        activity: PrireRoActivity,
        withCamera: Boolean,
        withFiles: Boolean,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: WebChromeClient.FileChooserParams?
    ) {
        // A request that is still waiting is first answered with null and cleared, so the slot
        // never holds two requests.
        if (activity.filePathCallback != null) {
            activity.filePathCallback?.onReceiveValue(null)
            activity.filePathCallback = null
            activity.pendingUpload = null
        }
        try {
            activity.filePathCallback = filePathCallback
            val fileIntent = if (fileChooserParams != null && withFiles) fileChooserParams.createIntent() else null
            val cameraIntent = if (withCamera) createCameraIntent(activity) else null
            // If there are both a file intent and a camera intent, the result is a chooser over
            // the files with the camera offered as an initial intent. If only one exists, that one
            // is used. If neither exists, the exception below is thrown.
            val intent: Intent = if (fileIntent == null && cameraIntent != null) {
                cameraIntent
            } else if (fileIntent != null && cameraIntent == null) {
                fileIntent
            } else if (fileIntent != null && cameraIntent != null) {
                val chooser = Intent.createChooser(fileIntent, null)
                chooser.putExtra("android.intent.extra.INITIAL_INTENTS", arrayOf(cameraIntent))
                chooser
            } else {
                throw ActivityNotFoundException("PrireroWebView: Unable to find intent for profile picture upload")
            }
            activity.startActivityForResult(intent, 1004)
        } catch (e: ActivityNotFoundException) {
            activity.filePathCallback = null
            activity.pendingUpload = null
            filePathCallback?.onReceiveValue(null)
            Toast.makeText(activity, "Cannot open file chooser", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Builds an IMAGE_CAPTURE intent whose output is a new MediaStore image entry. Any failure
     * yields null, and openFileChooser then offers the file picker alone.
     */
    private fun createCameraIntent(activity: PrireRoActivity): Intent? {
        return runCatching {
            val intent = Intent("android.media.action.IMAGE_CAPTURE")
            // Files go under "Acme/Photos" in the cache directory when scoped storage is in use,
            // and in the app's external pictures directory otherwise.
            val directory = File(
                if (StorageSupport.usesScopedStorage()) activity.cacheDir
                else activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "Acme/Photos"
            )
            directory.mkdirs()
            val name = SimpleDateFormat("yyyy.MM.dd HH-mm-ss").format(Date())
            val file = File.createTempFile(name, ".jpg", directory)
            val contentResolver = AppGlobals.appContext().contentResolver
            val values = ContentValues()
            values.put("title", name)
            values.put("mime_type", "image/jpeg")
            // Under scoped storage, the entry gets a relative path and a capture time. Otherwise
            // it points at the temp file through the _data column.
            val uri = if (StorageSupport.usesScopedStorage()) {
                values.put("datetaken", System.currentTimeMillis())
                values.put("relative_path", Environment.DIRECTORY_PICTURES)
                contentResolver.insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            } else {
                values.put("_data", file.absolutePath)
                contentResolver.insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            }
            // When the insert returns a uri, the camera writes there, and the uri is kept both on
            // the activity and in capturedPhotoUri. Without a uri, the intent has no output extra.
            if (uri != null) {
                intent.putExtra("output", uri)
                capturedPhotoUri.set(uri)
                activity.pendingUpload = uri
            }
            intent
        }.getOrNull()
    }

    private fun showPermissionsDialog(activity: PrireRoActivity) {
        val builder = DialogBuilder(activity)
        builder.setTitle("Grant permissions")
        builder.setPositiveButton("Settings") { _, _ -> openAppSettings(activity) }
        builder.setNegativeButton("Cancel", null)
        builder.setMessage("You have to grant Storage permissions in order to pick a picture")
        builder.create().show()
    }

    private fun openAppSettings(activity: PrireRoActivity) {
        PermissionUtils.openAppSettings(activity)
    }

    /**
     * Calls the WebView loadUrl directly; clearView is its only caller here.
     */
    private fun super_loadUrl(url: String) {
        super.loadUrl(url)
    }

    /**
     * Replaces the base clearView: it loads about:blank, marks the page not loaded and resets
     * scrolling to the top left.
     */
    override fun clearView() {
        super_loadUrl("about:blank")
        setPageLoaded(false)
        scrollX = 0
        scrollY = 0
    }

    /**
     * Exposed to pages as window.interceptor by loadUrlWithParams.
     */
    protected inner class JsInterceptor {

        @JavascriptInterface
        @Throws(URISyntaxException::class, IOException::class)
        fun interceptSend(baseUrl: String?, url: String?, method: String?, requestHeaders: String?, body: String?) {
            try {
                val uri = URI(baseUrl)
                val resolvedUrl = uri.resolve(URI(url))
                val headers: Map<String, String> = ObjectMapperFactory.getMapper()
                    .readValue(requestHeaders, object : TypeReference<Map<String, String>>() {})
                val record = RequestRecord(resolvedUrl.toString(), method, headers, body)
                // A later send with the same resolved URL replaces the earlier record.
                requests[record.url] = record
            } catch (e: Exception) {
                Logger.report(e, "Impossible to parse url")
            }

        }

    }

    inner class ChromeClient : WebChromeClient() {

        /**
         * Every prompt() is confirmed at once without a dialog, and true tells the WebView the
         * prompt was handled.
         */
        override fun onJsPrompt(view: WebView, url: String, message: String, defaultValue: String, result: JsPromptResult): Boolean {
            result.confirm()
            return true
        }

        /**
         * Page console output goes to the debug log, and returning true marks the message as
         * handled.
         */
        override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
            Logger.debug("[console message]: %s", consoleMessage.message())
            return true
        }

        /**
         * Always returns true, so the WebView waits for filePathCallback to be answered. The
         * lambda opens the chooser with both camera and files when it receives true. When it
         * receives false, it answers null and shows the settings dialog. It is handed, with the
         * activity, to PrireRoActivity.dispatch.
         */
        override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: WebChromeClient.FileChooserParams?): Boolean {
            val activity = this@InterceptingWebView.findActivityOf()
            if (activity != null) {
                val onPermissionsResult: (Boolean) -> Unit = { granted ->
                    if (granted) {
                        openFileChooser(activity, true, true, filePathCallback, fileChooserParams)
                    } else {
                        filePathCallback?.onReceiveValue(null)
                        showPermissionsDialog(activity)
                    }
                }
                PrireRoActivity.dispatch(
                    arrayOf(activity, onPermissionsResult),
                    1583703068,
                    -1583703063,
                    System.identityHashCode(activity)
                )
            }
            return true
        }
    }

    inner class ViewClient : WebViewClient() {

        /**
         * The hooks are injected first, so requests made by the load scripts that run afterwards
         * are already recorded.
         */
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            injectRequestInterceptor()
            setPageLoaded(true)
            processJavascripts()
            activityItem
        }

        /**
         * mailto: links become an ACTION_SEND intent with the recipient, subject, cc and body; a
         * parse or launch failure returns false and leaves the link to the WebView. sms: links
         * open through ACTION_VIEW and always return true, even when no app handles them.
         */
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            val uri = request.url
            val url = uri.toString()
            if (url.startsWith("mailto:")) {
                try {
                    val mailTo = MailTo.parse(url)
                    val i = Intent(Intent.ACTION_SEND)
                    i.type = "text/plain"
                    i.putExtra(android.content.Intent.EXTRA_EMAIL, arrayOf(mailTo.to))
                    i.putExtra(android.content.Intent.EXTRA_SUBJECT, mailTo.subject)
                    i.putExtra(android.content.Intent.EXTRA_CC, mailTo.cc)
                    i.putExtra(android.content.Intent.EXTRA_TEXT, mailTo.body)
                    context.startActivity(i)
                    return true
                } catch (e: Exception) {
                    Logger.report(e, "Unable to parse mailto url! :: $url")
                }

                return false
            }

            else if (url.startsWith("sms:")) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                try {
                    context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Logger.report(e, "No app to open sms url! :: $url")
                }
                return true
            }

            // Any URL starting with "acme" goes to the listener and never navigates. Other URLs
            // are blocked only when a listener exists and declines them; with no listener, or when
            // the listener throws, the WebView loads them.
            return if (url.startsWith("acme")) {
                val listener = (view as InterceptingWebView).getPages()
                listener?.onUrlRequested(url)
                true
            } else {
                try {
                    val client = (view as InterceptingWebView).getPages()
                    client != null && !client.shouldHandle(uri)
                } catch (e: Exception) {
                    Logger.error(e, "Unable to execute listener!")
                    false
                }
            }
        }

        /**
         * Returning null lets the WebView fetch the resource itself. That happens when the
         * listener declines the URI, when cleaning or responding throws, or when the responder
         * returns null.
         */
        override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
            val uri = request.url
            var url = uri.toString()
            val listener = (view as InterceptingWebView).getPages()
            if (listener != null && !listener.shouldHandle(uri)) {
                return null
            }

            try {
                var cleanUrl = url
                var record: RequestRecord? = null
                try {
                    activityItem
                    // The record is looked up with the URL as received, fragment included, before
                    // the fragment is cut off.
                    record = requests.remove(url)
                    if (url.contains("#")) {
                        url = url.split(Regex("#"))[0]
                    }
                    val last = url.substring(url.length - 1)
                    cleanUrl = if (last == "?") url.substring(0, url.length - 1) else url
                } catch (e: Exception) {
                    cleanUrl = url
                    Logger.error(e, "Unable to process url: " + Uri.parse(cleanUrl).buildUpon().clearQuery().build())
                    return null
                }

                try {
                    // The decoded URL is rewritten, then its extra '?' marks are joined, then
                    // private params are stripped; the final form decides the MIME type. The
                    // responder receives both the decoded and the final URL, the original request
                    // and any record.
                    val decodedUrl = URLDecoder.decode(cleanUrl, "UTF-8")
                    val finalUrl = stripPrivateParams(normalizeQuery(rewriteDbNodeUrl(decodedUrl)))
                    val extension = MimeTypeMap.getFileExtensionFromUrl(finalUrl)
                    val mimeType = if (extension != null) MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) else null
                    return runBlocking {
                        requestResponder.respond(mimeType, decodedUrl, finalUrl, request, record)
                    }
                } catch (e: Exception) {
                    // The log shows the URL with its query removed.
                    Logger.error(e, "Unable to process url: " + Uri.parse(cleanUrl).buildUpon().clearQuery().build())
                    return null
                }
            }
            finally {
                activityItem
            }
        }

        /**
         * URLs starting with "acme" go to the listener and are not passed on to the base class.
         */
        override fun onLoadResource(view: WebView, url: String) {
            if (url.startsWith("acme")) {
                val listener = (view as InterceptingWebView).getPages()
                listener?.onUrlRequested(url)

                return
            }

            super.onLoadResource(view, url)
        }

        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            // The handler is left unanswered, so the request does not proceed.
        }
    }

    /**
     * As an inner class, each record holds a reference to its view. url is also the record's key
     * in the requests map.
     */
    inner class RequestRecord(
        internal val url: String,
        private val method: String?,
        @JvmField val headers: Map<String, String>,
        @JvmField val body: String?
    )

    /**
     * shouldHandle returning false leaves a URI to the WebView for both navigation and
     * interception. onUrlRequested receives the "acme" URLs seen during navigation and resource
     * loading.
     */
    interface UrlRequestListener {
        fun shouldHandle(uri: Uri): Boolean

        fun onUrlRequested(url: String)
    }

    /**
     * Has no members; only its presence is checked in setPageLoaded.
     */
    interface ProgressListener

    companion object {
        /**
         * Constants used by decodeString's rounds: the first pair updates the second char of each
         * block and the second pair updates the first char.
         */
        private val firstMixKey = '\ua73b'
        private val secondAddKey = '\u67a0'
        private val firstAddKey = '\uc854'
        private val secondMixKey = '\u7c4a'
        /**
         * Step values that decodeMethodName adds between bytes.
         */
        private val methodNameBytes = byteArrayOf()

        /**
         * Shared by every instance; createCameraIntent writes the uri of the latest camera output
         * here.
         */
        val capturedPhotoUri = AtomicReference<Uri?>(null)

        // Joins further '?' after the first one into the query with '&'.
        private fun normalizeQuery(url: String): String {
            val count = url.count { it == '?' }
            if (count <= 1) {
                return url
            }
            val index = url.indexOf('?')
            return url.substring(0, index + 1) + url.substring(index + 1).replace("?", "&")
        }

        // Maps database node paths onto the matching webapp endpoints, trying the longest pattern first.
        private fun rewriteDbNodeUrl(url: String): String {
            // When no pattern matches, regex.find returns null, the !! throws, and the next
            // pattern is tried. The greedy groups let the first pattern absorb any extra segments
            // into the design group. For the path "/dbnode-ev-X/_design/app/img/logo.png", with X
            // the 32-char id, only the third pattern fits, and the matched part becomes
            // "X/webapp/doc?attachment=img/logo.png&id=_design/app". Any '?' from the original
            // query is turned into '&' later by normalizeQuery.
            if (!url.contains("dbnode-ev")) {
                return url
            }
            try {
                val regex = Regex("/dbnode-ev-([0-9a-z]{32})/_design/(.*)/(.*)/(.*)/(.*)/(.*)$")
                val groups = regex.find(url)!!.groupValues
                return regex.replace(
                    url,
                    "${groups[1]}/webapp/doc?attachment=${groups[3]}/${groups[4]}/${groups[5]}/${groups[6]}&id=_design/${groups[2]}"
                )
            } catch (e: Exception) {
                // fall through to the next pattern
            }
            try {
                val regex = Regex("/dbnode-ev-([0-9a-z]{32})/_design/(.*)/(.*)/(.*)/(.*)$")
                val groups = regex.find(url)!!.groupValues
                return regex.replace(
                    url,
                    "${groups[1]}/webapp/doc?attachment=${groups[3]}/${groups[4]}/${groups[5]}&id=_design/${groups[2]}"
                )
            } catch (e: Exception) {
                // fall through to the next pattern
            }
            try {
                val regex = Regex("/dbnode-ev-([0-9a-z]{32})/_design/(.*)/(.*)/(.*)$")
                val groups = regex.find(url)!!.groupValues
                return regex.replace(
                    url,
                    "${groups[1]}/webapp/doc?attachment=${groups[3]}/${groups[4]}&id=_design/${groups[2]}"
                )
            } catch (e: Exception) {
                // fall through to the next pattern
            }
            try {
                val regex = Regex("/dbnode-ev-([0-9a-z]{32})/_design/(.*)/(.*)$")
                val groups = regex.find(url)!!.groupValues
                return regex.replace(url, "${groups[1]}/webapp/doc?attachment=${groups[3]}&id=_design/${groups[2]}")
            } catch (e: Exception) {
                // fall through to the next pattern
            }
            try {
                val regex = Regex("/dbnode-ev-([0-9a-z]{32})/_all_docs(.*)$")
                val groups = regex.find(url)!!.groupValues
                return regex.replace(url, "${groups[1]}/webapp/bootstrap-resources-fstg?${groups[2]}")
            } catch (e: Exception) {
                // fall through to the next pattern
            }
            try {
                val regex = Regex("/dbnode-ev-([0-9a-z]{32})/(.*)/(.*)$")
                val groups = regex.find(url)!!.groupValues
                return regex.replace(url, "${groups[1]}/webapp/doc?attachment=${groups[3]}&id=${groups[2]}")
            } catch (e: Exception) {
                // fall through to the next pattern
            }
            try {
                // The last pattern takes everything after the id as the document id. If even this
                // fails, the URL is returned unchanged.
                val regex = Regex("/dbnode-ev-([0-9a-z]{32})/(.*)$")
                val groups = regex.find(url)!!.groupValues
                return regex.replace(url, "${groups[1]}/webapp/doc?id=${groups[2]}")
            } catch (e: Exception) {
                return url
            }
        }

        // Block cipher over pairs of chars; the round function lives in a class loaded at runtime.
        private fun decodeString(length: Int, chars: CharArray): String {
            // Works on the chars two at a time through a 16-round loop. Each round updates one
            // char and then the other through a method invoked by reflection. An odd number of
            // chars fails when the second char of the last pair is read.
            val cursor = CipherCursor()
            val decoded = CharArray(chars.size)
            cursor.index = 0
            val block = CharArray(2)
            while (cursor.index < chars.size) {
                block[0] = chars[cursor.index]
                block[1] = chars[cursor.index + 1]
                // sum starts at 58224 and drops by 40503 each round, so the second round uses
                // 17721.
                var sum = 58224
                for (round in 0 until 16) {
                    val high = block[1]
                    val low = block[0]
                    val lowMix = (low.code + sum) xor
                        ((low.code shl 4) + ((firstAddKey.code.toLong() xor 0x5aca0d87e006d4f7L).toInt() and 0xFFFF))
                    val lowShift = low.code ushr 5
                    val newHigh = try {
                        // The reflected method is loaded and looked up once, then cached in
                        // ClassCache.methods under a fixed number that later rounds and calls
                        // reuse.
                        var method = ClassCache.methods[75544473]
                        if (method == null) {
                            val cipherClass = ClassCache.loadClass(
                                AndroidCharacter.getMirror('0') - 48,
                                TextUtils.indexOf("", '0') + 1501,
                                TextUtils.indexOf("", "") + 4
                            ) as Class<*>
                            method = cipherClass.getMethod(
                                decodeMethodName(1, 0, 0),
                                Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE
                            )
                            ClassCache.methods[75544473] = method
                        }
                        (method as Method).invoke(null, high.code, lowMix, lowShift, firstMixKey.code) as Char
                    } catch (e: Throwable) {
                        // Reflection wraps thrown exceptions, so the cause is rethrown when there
                        // is one.
                        throw e.cause ?: e
                    }
                    block[1] = newHigh
                    val current = block[0]
                    val highMix = (newHigh.code + sum) xor
                        ((newHigh.code shl 4) + ((secondAddKey.code.toLong() xor 0x5aca0d87e006d4f7L).toInt() and 0xFFFF))
                    val highShift = newHigh.code ushr 5
                    val newLow = try {
                        var method = ClassCache.methods[75544473]
                        if (method == null) {
                            val cipherClass = ClassCache.loadClass(
                                (TextUtils.indexOf("", '0') + 1).toChar(),
                                android.os.Process.getGidForName("") + 1501,
                                4 - KeyEvent.keyCodeFromString("")
                            ) as Class<*>
                            method = cipherClass.getMethod(
                                decodeMethodName(1, 0, 0),
                                Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE
                            )
                            ClassCache.methods[75544473] = method
                        }
                        (method as Method).invoke(null, current.code, highMix, highShift, secondMixKey.code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    block[0] = newLow
                    sum -= 40503
                }
                decoded[cursor.index] = block[0]
                decoded[cursor.index + 1] = block[1]
                // Nothing else in this loop changes cursor.index. The loop relies on this
                // reflected call, given the cursor twice, to move it forward.
                try {
                    var method = ClassCache.methods[84843138]
                    if (method == null) {
                        val length = PointF.length(0.0f, 0.0f)
                        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                        val cursorClass = ClassCache.loadClass(
                            Color.alpha(0).toChar(),
                            1623 - (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1),
                            (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1) + 3
                        ) as Class<*>
                        method = cursorClass.getMethod(
                            decodeMethodName(0, 0, 0),
                            Any::class.java, Any::class.java
                        )
                        ClassCache.methods[84843138] = method
                    }
                    (method as Method).invoke(null, cursor, cursor)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Only the first length chars of the decoded array form the result.
            return String(decoded, 0, length)
        }

        /**
         * Builds a byte array of length 1 - 4*count, starting from 120 - 2*seed and adding one
         * step from methodNameBytes per later byte. With count 0, the single byte is written and
         * the loop returns before reading methodNameBytes.
         */
        private fun decodeMethodName(seed: Int, offset: Short, count: Short): String {
            val source = methodNameBytes
            var value = 120 - seed * 2
            val scaled = count * 4
            var position = 3 - offset * 3
            val bytes = ByteArray(1 - scaled)
            val last = 0 - scaled
            var index = -1
            while (true) {
                index++
                bytes[index] = value.toByte()
                position++
                if (index == last) {
                    // each byte becomes one char with a zero high byte
                    return String(CharArray(bytes.size) { (bytes[it].toInt() and 0xFF).toChar() })
                }
                value += source[position]
            }
        }
    }
}
