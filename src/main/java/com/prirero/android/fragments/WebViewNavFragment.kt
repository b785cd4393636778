/*
 * Shows a document's page in a webview created in code. NavFragment inflates fragment_webview_nav,
 * then calls initViews, which adds an InterceptingWebView to web_view_container and keeps it as
 * navView. It then calls loadData, which opens the document's url with its request headers. Reload
 * triggers reload the page, and the webview is destroyed along with the fragment's view.
 */
package com.prirero.android.fragments

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.InterceptingWebView
import com.prirero.android.R
import com.prirero.android.models.navdoc.WebViewNavDoc

/**
 * The webview_nav screen: the document's page in an InterceptingWebView (which also serves the
 * page's file uploads), with the document's load and appear scripts.
 */
class WebViewNavFragment : NavFragment<WebViewNavDoc, InterceptingWebView>() {

    override fun getLayoutId() = R.layout.fragment_webview_nav

    override fun initViews(container: View) {
        val webView = InterceptingWebView(requireContext())
        // Without a document the page gets no scripts, and loadData below returns before loading
        // anything.
        navDoc?.let { doc ->
            webView.setOnLoadJs(doc.onLoadJs)
            webView.setWillAppearJs(doc.willAppearJs)
            webView.setDidAppearJs(doc.didAppearJs)
        }
        container.requireViewById<ViewGroup>(R.id.web_view_container).addView(
            webView,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        // NavFragment calls loadData right after initViews, so the webview must be stored here for
        // loadData to find it.
        navView = webView
    }

    override fun loadData(arguments: Bundle?, force: Boolean) {
        val doc = navDoc ?: return
        // A document without a url leaves the webview blank. force is ignored, so the first load
        // and a reload from onResume open the same url.
        val url = doc.url ?: return
        navView?.loadUrlWithParams(url, doc.requestHeaders)
    }

    override fun onReloadTriggered() {
        navView?.reload()
    }

    override fun onDestroyView() {
        // navView is destroyed and cleared before super, so reload triggers that fire before
        // onDestroy unregisters them find it null and do nothing.
        navView?.destroy()
        navView = null
        super.onDestroyView()
    }
}
