/*
 * Shows the nav document's menu as a vertical list whose rows come from a shared view model and
 * stay in sync with it. setupViews builds the row list from headers plus elements that are not in
 * the bottom bar, sets the theme and click handling on the adapter, and asks the view model to
 * load them. The view model's state flow then drives the progress bar, the pull-to-refresh spinner
 * and the adapter contents through handleState. App reload notifications and document changes
 * rerun setupViews with a forced update, but only while a view exists.
 */
package com.prirero.android.spotmanmenu

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import com.prirero.android.R
import com.prirero.android.appreload.BaseAppReloadReceiver
import com.prirero.android.databinding.FragmentSpotmanMenuBinding
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.Themer
import com.prirero.android.models.SpotManRowNavDoc
import com.prirero.android.models.navdoc.EnumNavDoc
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.models.navdoc.RowNavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.utils.ReloadTriggers
import kotlinx.coroutines.flow.update
import o.NumberInput
import o.inLongRange
import o.writeTree

class SpotManMenuNavFragment : NavFrg<EnumNavDoc>(R.layout.fragment_spotman_menu) {

    private var _binding: FragmentSpotmanMenuBinding? = null
    /**
     * Throws if read before onViewCreated binds the view or after onDestroyView clears it.
     */
    private val binding: FragmentSpotmanMenuBinding get() = _binding!!
    /**
     * Scoped to the activity, so the loaded rows outlive this fragment's view.
     */
    private val viewModel: NumberInput by activityViewModels { NumberInput.Factory() }
    /**
     * Created once per fragment instance and reused if the view is recreated, which is why
     * onDestroyView detaches it.
     */
    private val spotManAdapter by lazy { inLongRange() }

    override var themeUpdateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Theme updates are intentionally ignored here.
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        hasToolbar = false
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        _binding = FragmentSpotmanMenuBinding.bind(view)

        with(binding) {
            with(content) {
                adapter = spotManAdapter
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            }

            // Collection pauses below STARTED and is cancelled with the view lifecycle, so
            // handleState never runs against a cleared binding.
            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                viewModel.listOfRowNavDocData
                    .collect { handleState(it) }
            }

            setupViews()
            themeViews()
        }
    }

    private fun handleState(state: writeTree<List<Pair<RowNavDoc, BaseRowInfo>>>) = with(binding) {
        progressBar.isVisible = state.progressVisible
        refreshLayout.isRefreshing = state.refreshing
        // A null value clears the list instead of leaving stale rows.
        spotManAdapter.submitList(state.value.orEmpty(), null)
    }

    override fun getReloadTriggers(): ReloadTriggers? {

        return super.getReloadTriggers()?.apply {
            // Headers or elements with no data source or no triggers are skipped; if the base
            // returns null, no triggers are added.
            navDoc.headers.forEach { addAll(it.dataSource?.reloadTriggers ?: return@forEach) }
            navDoc.elements.forEach { addAll(it.dataSource?.reloadTriggers ?: return@forEach) }
        }
    }

    override fun onReloadTriggered() = Unit

    override fun getAppReloadReceiver(): BaseAppReloadReceiver = object : BaseAppReloadReceiver() {

        override fun onNotify() {
            // setupViews touches binding, so notifications arriving while no view exists are
            // dropped.
            if (_binding != null) {
                this@SpotManMenuNavFragment.onNotify()
            }
        }

        override fun onNotificationData(notificationsData: Map<String, ArrayList<HashMap<String, Any?>>>) {
            if (_binding != null) {
                this@SpotManMenuNavFragment.onNotify()
            }
        }

        override fun onDocumentChanged(changedDocs: List<HashMap<String, Any?>>) {
            if (_binding != null) {
                this@SpotManMenuNavFragment.onDocumentChanged()
            }
        }
    }

    private fun onDocumentChanged() = setupViews(themeUpdate = true)

    private fun onNotify() {
        setupViews(themeUpdate = true)
    }

    fun setupViews(themeUpdate: Boolean = false) {
        // May be replaced by the banner-adjusted directives below.
        var theme = navThemeDirectives

        val menuItems: MutableList<RowNavDoc> = mutableListOf()
        menuItems.addAll(navDoc.headers)
        // Elements are added after headers, so headers always appear at the top of the menu.
        val navRowDocElements = removeElementsPresentInTheBottomBar(navDoc)
        if (navDoc.isBannerLayoutEnabled) { // Replace the old profile row type when the banner layout is enabled
            replaceOldProfileRow(navRowDocElements)
            theme = updateNavThemeDirectives(theme)
        }
        menuItems.addAll(navRowDocElements)

        spotManAdapter.theme = theme

        spotManAdapter.onItemClickListener = { (rowNavDoc, rowInfo) ->
            rowNavDoc.navEventSpecs.launch(activity = null, fragment = rowInfo.fragment, context = context)
        }

        if (themeUpdate) {
            // Document changes and notifications force an update; the first setup only refreshes.
            viewModel.update(menuItems, theme, isForceUpdate = true)
        } else {
            viewModel.refresh(menuItems, theme)
        }

        binding.refreshLayout.setOnRefreshListener {
            // Mark the current state as refreshing, then request a reload
            viewModel._listOfRowNavDocData.update { it.asRefreshing() }
            viewModel.reloadTrigger.trigger()
        }
    }

    /**
     * Elements flagged isInNavBar are dropped; for elements [A in bar, B, C] only [B, C] remain,
     * and a null document gives an empty list.
     */
    @Suppress("UNCHECKED_CAST")
    private fun removeElementsPresentInTheBottomBar(enumNavDoc: EnumNavDoc?): List<SpotManRowNavDoc> =
        enumNavDoc
            ?.let { it.elements as List<SpotManRowNavDoc> }
            ?.filter { it.isInNavBar.not() }
            .orEmpty()

    private fun replaceOldProfileRow(rows: List<SpotManRowNavDoc>) {
        // The render type is changed in place on the shared element, and only when exactly one row
        // matches; zero or several matches leave every row unchanged.
        rows.singleOrNull { it.renderInfo.rowNavRenderType == "profilerow_nav" }
            ?.renderInfo
            ?.rowNavRenderType = "profile_new_row_nav"
    }

    private fun updateNavThemeDirectives(navDirectives: JsonNode): JsonNode {
        // Mutates the fragment's own directives, copying the old row type's styling under the new
        // key so the renamed profile row still finds its theme.
        return (navDirectives as ObjectNode).set<JsonNode>(
            "profile_new_row_nav",
            (navDirectives.get("profilerow_nav"))
        )
    }

    fun themeViews() {
        with(binding) {
            progressBar.indeterminateDrawable.setColorFilter(Themer.getColorPrimary(), PorterDuff.Mode.SRC_ATOP)
            // Reads navThemeDirectives, which may already carry the banner entry added in
            // setupViews.
            Themer.setBackground("view", root, navThemeDirectives, ContrastModeColor.Background4)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter outlives the view, so its click listener and its link to the RecyclerView
        // are cleared before the binding is released.
        spotManAdapter.onItemClickListener = null
        binding.content.adapter = null
        _binding = null
    }

    companion object {
        @JvmStatic
        fun bundleFromNavDoc(navDoc: NavDoc): Bundle = bundleOf()
    }
}
