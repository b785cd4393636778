/*
 * Shows a full-screen dialog listing open-source components and their licences, acting as the
 * passive view for a presenter. The presenter is created in onCreateView and told viewReady in
 * onViewCreated. After that it drives the UI through the view callbacks: it fills the list
 * adapter, sets the toolbar title, and toggles between the list and an HTML detail in a WebView.
 * Back presses, the toolbar close icon and list-item taps go only to the presenter, which decides
 * whether to dismiss. An analytics event is tracked on both start and stop.
 */
package com.prirero.android.attributions

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prirero.android.R
import com.prirero.android.attributions.adapter.OpenSourceRecyclerAdapter
import com.prirero.android.attributions.data.Component
import com.prirero.android.attributions.data.ComponentLicense
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.utils.analytics.events.OpenSourceEvent
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.DividerItemDecoration
import common.PrireRoAnalytics
import o.PrireRoApplication

class OpenSourceDialog() : DialogFragment(), OpenSourceContract.OpenSourceView {

    private val prireRoApplication: PrireRoApplication = PrireRoApplication.instance
    private lateinit var toolbar: Toolbar
    private lateinit var recyclerView: RecyclerView
    private lateinit var policyWebView: WebView

    /**
     * Assigned in onCreateView, so every path that uses it depends on the view having been created
     * first.
     */
    lateinit var presenter: OpenSourceContract.OpenSourcePresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullScreenDialog()
    }

    private fun setFullScreenDialog() {
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_PrireRo_Fullscreen)
    }

    /**
     * Subclasses Dialog so the system back press is handed to the presenter instead of dismissing
     * directly.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        return object : Dialog(requireActivity(), theme) {

            override fun onBackPressed() {
                presenter.backButtonClicked()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layout = inflater.inflate(R.layout.open_source_dialog, container, false)

        recyclerView = layout.findViewById(R.id.policiesList)
        policyWebView = layout.findViewById(R.id.policyWebView)

        // onCreateDialog runs before onCreateView, so the dialog window already exists for the
        // animation setup; the presenter must be built before returning so onViewCreated can call
        // it.
        initAnimations()
        initToolbar(layout)
        presenter = OpenSourcePresenterImpl(prireRoApplication, this)
        return layout
    }

    /**
     * Sets the window's enter/exit animation style on its attributes; the null-safe chain skips
     * this if there is no dialog window.
     */
    private fun initAnimations() {
        val window = dialog?.window
        val params = window?.attributes
        params?.windowAnimations = R.style.DialogAnimation
    }

    private fun initToolbar(view: View) {
        toolbar = view.findViewById(R.id.toolbar)
        val closeIcon = AppCompatResources.getDrawable(requireContext(), R.drawable.close)
        toolbar.navigationIcon = closeIcon
        themeToolbar(closeIcon)
    }

    private fun themeToolbar(closeDrawable: Drawable?) {
        // Uses the cached theme when present, otherwise the default, then styles the toolbar from
        // its navigation_bar section.
        val theme = ThemeHelper.getInstance().run { cachedTheme ?: defaultTheme }.default
        Themer.applyToolbarStyle("navigation_bar", toolbar, theme)

        val title = theme.path("navigation_bar").path("title")
        // The title font colour falls back to white if it cannot be parsed, and the same colour
        // tints the close icon and the title text.
        val color = ThemeHelper.getInstance()
            .parseColor(title.path("font_color").asText(), Color.WHITE)
        DrawableCompat.setTint(closeDrawable!!, color)
        toolbar.setTitleTextColor(color)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListeners()
        // Listeners are attached before viewReady so UI events are handled once the presenter
        // starts populating the view.
        presenter.viewReady()
    }

    private fun initListeners() {
        toolbar.setNavigationOnClickListener {
            presenter.closeButtonClicked()
        }
    }

    override fun onStart() {
        super.onStart()
        trackEventStart()
    }

    override fun onStop() {
        super.onStop()
        trackEventStop()
    }

    /**
     * Tracks an OpenSourceEvent only when analytics reports it trackable; trackEventStop follows
     * the same check.
     */
    private fun trackEventStart() {
        val eventsManager = PrireRoAnalytics.getInstance()
        val event = OpenSourceEvent()
        if (PrireRoAnalytics.isTrackable(event)) {
            eventsManager.track(event)
        }
    }

    private fun trackEventStop() {
        val eventsManager = PrireRoAnalytics.getInstance()
        val event = OpenSourceEvent()
        if (PrireRoAnalytics.isTrackable(event)) {
            eventsManager.track(event)
        }
    }

    override fun dismissView() {
        dismiss()
    }

    /**
     * Each list-item tap is forwarded to the presenter with its Component; the position is
     * ignored.
     */
    override fun initAdapter(componentLicenses: List<ComponentLicense>) {
        val mAdapter = OpenSourceRecyclerAdapter(
            componentLicenses,
            object : OpenSourceRecyclerAdapter.OpenSourceAdapterListener {
                override fun onClick(item: Component, position: Int) {
                    presenter.fossItemClicked(item)
                }
            }
        )

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.addItemDecoration(DividerItemDecoration(recyclerView.context, LinearLayoutManager.VERTICAL))
        recyclerView.adapter = mAdapter
    }

    override fun displayToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun displayFossList() {
        recyclerView.visibility = View.VISIBLE
    }

    override fun hideFossList() {
        // INVISIBLE keeps the list's layout space, while hideFossDetail uses GONE and releases the
        // WebView's space.
        recyclerView.visibility = View.INVISIBLE
    }

    override fun displayFossDetail(htmlContent: String) {
        policyWebView.visibility = View.VISIBLE
        // Loads the HTML string straight into the WebView as UTF-8 text/html, with no base URL.
        policyWebView.loadData(htmlContent, "text/html; charset=utf-8", "utf-8")
    }

    override fun hideFossDetail() {
        policyWebView.visibility = View.GONE
    }
}
