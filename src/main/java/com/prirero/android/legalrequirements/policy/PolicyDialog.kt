/*
 * Shows a policy page full screen in a WebView and acts as the view half of a presenter pair.
 * onCreateView builds the presenter from the fragment arguments and wires the toolbar, WebView and
 * listeners; onViewCreated then themes the toolbar before telling the presenter the view is ready.
 * The presenter drives the screen back through the load, title, share-icon, offline-alert and
 * sharing methods, and it decides each link click through onOverrideUrlLoading. Both back-press
 * paths step back through the WebView history and close the dialog only when there is no earlier
 * page.
 */
package com.prirero.android.legalrequirements.policy

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment

import com.prirero.android.R
import com.prirero.android.fragments.AlertDialogFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer

import java.io.File

import androidx.activity.addCallback
import androidx.appcompat.content.res.AppCompatResources
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.FileProvider
import androidx.core.graphics.drawable.DrawableCompat
import o.AppComponents
import o.DeviceUtils
import o.PrireRoApplication

class PolicyDialog : DialogFragment(), PolicyContract.PolicyView {

    /**
     * Created in onCreateView; the WebView client and the share listener call it, so neither may
     * fire before that point.
     */
    private lateinit var presenter: PolicyContract.PolicyPresenter
    private lateinit var toolbar: Toolbar
    private lateinit var webView: WebView
    /**
     * Set only after the menu is inflated in initToolbar; the show/hide and listener methods need
     * that to have run, or the lateinit access throws.
     */
    private lateinit var shareMenuItem: MenuItem

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullScreenDialogStyle()
    }

    private fun setFullScreenDialogStyle() {
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.policy_dialog, container, false)
        // The presenter must exist before initListeners and the WebView client can call into it.
        presenter = PolicyPresenterImpl(this, arguments)
        initToolbar(view)
        initWebView(view)
        // Must follow initToolbar, because it reads both toolbar and shareMenuItem.
        initListeners()
        view.requestFocus()

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        themeToolbar()
        // Runs after theming so that any content the presenter loads lands in a fully set-up view.
        presenter.policyViewCreated()
    }

    @Suppress("DEPRECATION")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Bound to viewLifecycleOwner, so the callback is removed when the view is destroyed
        // rather than outliving the dialog.
        requireActivity().onBackPressedDispatcher
            .addCallback(viewLifecycleOwner, true) {
                if (!showPreviousWebPageIfPossible()) {
                    dismiss()
                }
            }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Back presses inside the dialog navigate the web history before closing
        return object : Dialog(requireContext(), theme) {
            @Deprecated("Deprecated in Java")
            override fun onBackPressed() {
                if (!showPreviousWebPageIfPossible()) {
                    super.onBackPressed()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Closes any keyboard left open by the screen underneath each time the dialog resumes.
        DeviceUtils.hideSoftInput(activity, view)
    }

    private fun initToolbar(view: View) {
        toolbar = view.findViewById(R.id.toolbar)

        val closeIconDrawable = AppCompatResources.getDrawable(requireContext(), R.drawable.close)
        tintToolbarButton(toolbar, closeIconDrawable)
        toolbar.navigationIcon = closeIconDrawable

        toolbar.inflateMenu(R.menu.policy_menu)
        shareMenuItem = toolbar.menu.findItem(R.id.policy_menu_share)
    }

    private fun themeToolbar() {
        val themer = ThemeHelper.instance
        val overridingTheme = themer.cachedTheme
        // The event's own theme takes precedence over both the app theme colour and the contrast
        // mode colour.
        if (overridingTheme != null) {
            // When a cached theme exists, its whole navigation_bar style is applied and the frame
            // layout background is left untouched.
            Themer.applyToolbarStyle("navigation_bar", toolbar, overridingTheme.default)
        } else {
            // Reads navigation_bar.background_color as text from the default theme; parseColor
            // falls back to white if that text cannot be parsed.
            val toolBarColorFromTheme = themer.defaultTheme.default
                .path("navigation_bar")
                .path("background_color").asText()
            val contrastModeHelper = AppComponents.getContrastModeHelper()
            // The theme colour is used only in the Default appearance; any other contrast
            // appearance uses Background3, again with white as the fallback.
            val background3Color = if (contrastModeHelper.appearance == ContrastModeHelper.Appearance.Default) {
                themer.parseColor(toolBarColorFromTheme, Color.WHITE)
            } else {
                contrastModeHelper.colorOrDefault(ContrastModeColor.Background3, Color.WHITE)
            }
            toolbar.setBackgroundColor(background3Color)
            val frameLayout = view?.findViewById<FrameLayout>(R.id.frameLayout)
            // The frame behind the toolbar gets the same colour so the two match; view can be null
            // here, in which case only the toolbar is coloured.
            frameLayout?.setBackgroundColor(background3Color)
        }
    }

    private fun tintToolbarButton(toolbar: Toolbar, buttonDrawable: Drawable?) {
        // Resolves colorControlNormal from the toolbar's own theme, defaulting to white, and
        // recycles the TypedArray once the colour is read.
        val attrs = intArrayOf(R.attr.colorControlNormal)
        val typedArray = toolbar.context.obtainStyledAttributes(attrs)
        val defaultColor = typedArray.getColor(0, Color.WHITE)
        typedArray.recycle()

        // The drawable must be non-null; a null from getDrawable throws at the !! before any tint
        // is set.
        DrawableCompat.setTint(DrawableCompat.wrap(buttonDrawable!!), defaultColor)
    }

    private fun initWebView(view: View) {
        webView = view.findViewById(R.id.webview)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = initWebViewClient()
    }

    fun initListeners() {
        toolbar.setNavigationOnClickListener {
            this.dismiss()
        }
        shareMenuItem.setOnMenuItemClickListener {
            presenter.shareMenuItemClicked()
            true
        }
    }

    private fun initWebViewClient(): WebViewClient {
        @Suppress("OverridingDeprecatedMember")
        return object : WebViewClient() {
            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
                // Returning true stops the WebView from loading the URL itself; false lets it
                // navigate normally.
                return presenter.onOverrideUrlLoading(url)
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // A null request is not sent to the presenter and the WebView loads it as usual.
                return if (request != null) {
                    presenter.onOverrideUrlLoading(request.url.toString())
                } else {
                    false
                }
            }
        }
    }

    override fun loadUrlInCustomTabs(url: String) {
        val customTabsIntent = CustomTabsIntent.Builder().build()
        // Opens the URL in a browser custom tab launched from the hosting activity, then closes
        // this dialog.
        customTabsIntent.intent.data = Uri.parse(url)
        requireActivity().startActivity(customTabsIntent.intent)
        this.dismiss()
    }

    override fun showOfflineAlertDialog(title: String, message: String, buttonLabel: String) {
        val noInternetBottomSheet = AlertDialogFragment().apply {
            setTitle(title)
            setMessage(message)
            setSingleButton(buttonLabel)
        }
        // Shown through the child fragment manager so the alert belongs to this dialog.
        noInternetBottomSheet.show(childFragmentManager, "NoInternetConnection")
    }

    /**
     * Returns true when the back press was used to go back a page, so callers know not to close
     * the dialog.
     */
    override fun showPreviousWebPageIfPossible(): Boolean {
        if (webView.canGoBack()) {
            webView.goBack()
            return true
        }
        return false
    }

    override fun loadUrlWithData(baseUrl: String, data: String) {
        // Loads an HTML string in UTF-8, resolving its relative links against baseUrl.
        webView.loadDataWithBaseURL(baseUrl, data, MIME_TYPE, ENCODING, HISTORY_URL_EMPTY)
    }

    override fun loadUrl(baseUrl: String) {
        webView.loadUrl(baseUrl)
    }

    override fun showToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun showPdfSharingIcon() {
        shareMenuItem.isVisible = true
    }

    override fun hidePdfSharingIcon() {
        shareMenuItem.isVisible = false
    }

    override fun sharePdfFile(pdfFile: File) {
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "application/pdf"
        // The authority string must match a FileProvider declared in the manifest, otherwise
        // getUriForFile throws IllegalArgumentException.
        shareIntent.putExtra(
            Intent.EXTRA_STREAM,
            FileProvider.getUriForFile(PrireRoApplication.instance, "com.example.eventapp.fileprovider", pdfFile)
        )
        // Grants the chosen app read access to the content URI, which it could not open otherwise.
        shareIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        startActivity(Intent.createChooser(shareIntent, "Share PDF file"))
    }

    companion object {
        const val PRIRERO_POLICY_LINK_COLOR = "#fb4f15"

        const val MIME_TYPE = "text/html; charset=utf-8"
        const val ENCODING = "utf-8"
        const val HISTORY_URL_EMPTY = ""
    }
}
