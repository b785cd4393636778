/*
 * Hosts the scanner screen, which has a camera child fragment, a tabbed pager of scan screens and
 * a hideable bottom sheet. The sheet shows a scan result's header block and optional nav content.
 * UI events such as page changes, sheet drags and header or close taps go to ScannerViewModel as
 * events. The fragment then renders what the model's state and scanResults flows emit back, so
 * sheet visibility is driven through the model. The binding lives only between onViewCreated and
 * onDestroyView, where listeners are attached and detached in matching pairs.
 */
package com.prirero.android.modules.qrscanner


import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import com.prirero.android.R
import com.prirero.android.databinding.FragmentScannerNavBinding
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.cardblock.data.CardBlockInfo
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.models.navdoc.ScannerNavDoc
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import o.CollapseSheet
import common.ErrorReporter
import o.ExpandSheet
import o.HideSheet
import o.PrireRoApplication as NavDocsStore
import o.OfflineBannerContent
import o.PageSelected
import o.ScannerViewModel
import o.NavArguments.createNavArguments as buildNavArguments
import o.currentAppConfig

class ScannerNavFragment : NavFrg<ScannerNavDoc>(R.layout.fragment_scanner_nav) {

    override fun getViewName(): String = "scanner"

    companion object {
        /**
         * Translation key for the fallback title, used by setTitle() when the state carries no
         * title.
         */
        const val I18N_NAV_TITLE = "section_title.scan"

        /**
         * Shared by the nav fragment placed in the sheet and every lookup that removes it, so each
         * new result or hide finds the current sheet fragment.
         */
        private const val BOTTOM_SHEET_FRAGMENT_TAG = "BOTTOM_SHEET_FRAGMENT_TAG"
    }

    private var _binding: FragmentScannerNavBinding? = null
    /**
     * Throws if read outside the view's lifetime, since _binding is set in onViewCreated and
     * cleared in onDestroyView.
     */
    private val binding get() = _binding!!

    private var adapter: ScannerPagerAdapter? = null
    /**
     * Kept across view recreation, so onCreateView adds the camera fragment only once per fragment
     * instance.
     */
    private var cameraFragment: ScannerCameraFragment? = null
    /**
     * Built from this fragment's arguments. The same instance is handed to the camera, QR and
     * overlay children, so they all feed one state.
     */
    private val viewModel: ScannerViewModel by viewModels { ScannerViewModel.Factory(this, arguments) }
    /**
     * Creator of the current header block, kept so its change registration can be dropped when a
     * new result arrives or the view is destroyed.
     */
    private var blockCreator: BlockCreator<*, *, *>? = null
    /**
     * Outlives the view, which lets onViewCreated read the previous sheet state before a new
     * behavior replaces it.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflateFragmentView(inflater, container, R.layout.fragment_scanner_nav)
        // The null check keeps a recreated view from getting a second camera fragment.
        if (cameraFragment == null) {
            // Adds the camera fragment on the next pass of the main loop
            Handler(Looper.getMainLooper()).post {
                addCameraFragment()
            }
        }
        return view
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        _binding = FragmentScannerNavBinding.bind(view)

        binding.apply {
            offlineBanner.takeUnless { currentAppConfig().hidesOfflineBanner() }?.apply {
                // Disposes the composition with the view tree's lifecycle, matching the binding's
                // lifetime.
                setViewCompositionStrategy(
                    ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
                )
                setContent {
                    OfflineBannerContent()
                }
            }
            initListeners(this)

            if (bottomSheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED) {
                // Restore the expanded look when the view is recreated with the sheet expanded
                bottomSheet.nav.alpha = 1f
                bottomSheet.header.alpha = 0f
            }

            tabs.addOnTabSelectedListener(tabSelectedListener)

            // A selected tab matches both state sets, but ColorStateList takes the first match, so
            // selected tabs get the theme title color and other enabled tabs the fixed dark color.
            val states = arrayOf(
                intArrayOf(android.R.attr.state_selected),
                intArrayOf(android.R.attr.state_enabled),
            )

            // Color.WHITE is passed as the fallback when the theme's navigation_bar title
            // font_color is read.
            val textColor = intArrayOf(
                themeHelper.parseColor(
                    themeHelper.theme.default.path(
                        "navigation_bar"
                    ).path("title").path("font_color").asText(),
                    Color.WHITE
                ),
                Color.parseColor("#18191A")
            )

            tabs.setTabTextColors(ColorStateList(states, textColor))
            pager.addOnPageChangeListener(pageChangeListener)
            // The tabs then follow whichever adapter showViewPager later installs on the pager.
            tabs.setupWithViewPager(pager)
            bottomSheet.apply {
                bottomSheetFrame.background = createBottomSheetBackground()
                // In dark appearance the close icon uses the contrast foreground color, and any
                // other appearance gets a fixed dark gray.
                closeSheetButton.imageTintList = when {
                    contrastModeHelper.appearance == ContrastModeHelper.Appearance.Dark -> {
                        ColorStateList.valueOf(contrastModeHelper.colorOrDefault(ContrastModeColor.Foreground1))
                    }
                    else -> {
                        ColorStateList.valueOf(
                            themeHelper.parseColor(
                                "#2d3339",
                                Color.BLACK
                            )
                        )
                    }
                }

            }

            // Created again on each view creation because the sheet frame is a new view. It is
            // hideable so handle() can move it to STATE_HIDDEN.
            bottomSheetBehavior = BottomSheetBehavior.from(binding.bottomSheet.bottomSheetFrame)
                .apply {
                    isHideable = true
                    addBottomSheetCallback(bottomSheetCallback)
                }

            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                // Before the sheet is rebuilt, each result decides whether the sheet may be hidden
                // and whether the close button shows.
                viewModel.scanResults.collect { result ->
                    bottomSheetBehavior?.apply {
                        isHideable = result.isDismissable
                    }
                    binding.bottomSheet.closeSheetButton.isVisible = result.isDismissable
                    openBottomSheet(result)
                }
            }

            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                // Every emission updates tabs, title and sheet visibility. The pager is rebuilt
                // only when the screens list changes, so an unchanged list keeps its adapter and
                // fragments.
                viewModel.state
                    .onEach { state ->
                    tabs.isVisible = !state.hasOverlayMode && state.screens.size > 1
                    val screenTitle = state.title
                    when {
                        // A null title falls back to setTitle(), which shows the I18N_NAV_TITLE
                        // translation.
                        screenTitle != null -> setTitle(trHelper.translate(screenTitle))
                        else -> setTitle()
                    }
                    handle(state.visibility)
                    }
                    .map { state -> state.screens }
                    .distinctUntilChanged()
                    .onEach { screens ->
                        showViewPager(screens)
                        binding.tabs.isVisible = screens.size > 1
                    }.launchIn(this@launchWhenStarted)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The behavior field outlives the view, so its callback must be detached here or it would
        // reach a cleared binding.
        bottomSheetBehavior?.removeBottomSheetCallback(bottomSheetCallback)
        // Stops the header block from reacting to changes once its views are gone.
        blockCreator?.unregisterFromChanges()
        binding.apply {
            bottomSheet.apply {
                closeSheetButton.setOnClickListener(null)
                header.setOnClickListener(null)
            }
            pager.removeOnPageChangeListener(pageChangeListener)
            // Clearing the adapter and the tabs' pager link drops the references set up in
            // showViewPager and onViewCreated.
            pager.adapter = null
            tabs.removeOnTabSelectedListener(tabSelectedListener)
            tabs.setupWithViewPager(null)
        }
        _binding = null
    }

    /**
     * Runs the parent version, then sets the translated scanner section title.
     */
    override fun setTitle() {
        super.setTitle()
        setTitle(trHelper.translate(I18N_NAV_TITLE))
    }

    /**
     * Each adapter lazily builds at most one fragment per screen type, so repeated getItem calls
     * return the same instance. A new screens list brings a new adapter and new fragments.
     */
    inner class ScannerPagerAdapter(
        private val screens: List<ScannerScreen>,
        fragmentManager: FragmentManager
    ) : FragmentStatePagerAdapter(fragmentManager) {
        private val qrFragment by lazy {
            ScannerQrFragment().apply {
                withViewModel(this@ScannerNavFragment.viewModel)
            } as Fragment
        }
        private val overlayFragment by lazy {
            ScannerOverlayFragment().apply {
                withViewModel(this@ScannerNavFragment.viewModel)
            } as Fragment
        }

        override fun getItem(position: Int): Fragment {
            // The when covers both ScannerScreen values: Scan shows the overlay fragment and QR
            // shows the QR fragment.
            return when (screens[position]) {
                ScannerScreen.Scan -> overlayFragment
                ScannerScreen.QR -> qrFragment
            }
        }

        override fun getCount(): Int {
            return screens.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return trHelper.translate(screens[position].key)
        }
    }

    private fun initListeners(binding: FragmentScannerNavBinding) {
        // Header taps expand the sheet only while it is draggable, which openBottomSheet allows
        // only for results carrying a nav.
        binding.bottomSheet.header.setOnClickListener {
            if (bottomSheetBehavior?.isDraggable == true) {
                viewModel.sendEvent(ExpandSheet)
            }
        }
        binding.bottomSheet.closeSheetButton.setOnClickListener {
            // Hiding goes through the model, and the sheet moves once handle() receives the
            // resulting visibility.
            viewModel.sendEvent(HideSheet)
        }
    }

    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

        override fun onPageSelected(position: Int) {
            viewModel.sendEvent(PageSelected(position))
        }

        override fun onPageScrollStateChanged(state: Int) {}
    }

    private fun showViewPager(screens: List<ScannerScreen>) {
        // A fresh adapter is made on every call and replaces the previous one on the pager.
        adapter = ScannerPagerAdapter(screens, childFragmentManager)
        binding.pager.visibility = View.VISIBLE
        binding.tabs.isVisible = screens.size > 1
        binding.pager.adapter = adapter
    }

    /**
     * Maps the model's sheet visibility onto the tab bar's bottom margin and the behavior state.
     * The margin is dp times system density: at density 3.0, COLLAPSED or EXPANDED gives 106 × 3 =
     * 318 px and HIDDEN gives 42 × 3 = 126 px.
     */
    private fun handle(visibility: BottomSheetVisibility) {
        binding.apply {
            TransitionManager.beginDelayedTransition(tabs)

            tabs.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                val factor = when (visibility) {
                    BottomSheetVisibility.COLLAPSED, BottomSheetVisibility.EXPANDED -> 106
                    BottomSheetVisibility.HIDDEN -> 42
                }
                bottomMargin = (factor * Resources.getSystem().displayMetrics.density).toInt()
            }

            // Changing the state can fire bottomSheetCallback, which reports it to the model as an
            // event.
            bottomSheetBehavior?.apply {
                state = when (visibility) {
                    BottomSheetVisibility.HIDDEN -> BottomSheetBehavior.STATE_HIDDEN
                    BottomSheetVisibility.COLLAPSED -> BottomSheetBehavior.STATE_COLLAPSED
                    BottomSheetVisibility.EXPANDED -> BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }
    }

    private val bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback =
        object : BottomSheetBehavior.BottomSheetCallback() {
            // Dragging and settling states are ignored, and only collapsed, expanded and hidden
            // are reported.
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_COLLAPSED -> viewModel.sendEvent(CollapseSheet)
                    BottomSheetBehavior.STATE_EXPANDED -> viewModel.sendEvent(ExpandSheet)
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        // On hide, the sheet's nav fragment is removed before the model is told,
                        // so a hidden sheet keeps no content fragment.
                        childFragmentManager.findFragmentByTag(BOTTOM_SHEET_FRAGMENT_TAG)
                            ?.let { fragment ->
                                childFragmentManager.commit {
                                    remove(fragment)
                                }
                            }
                        viewModel.sendEvent(HideSheet)
                    }
                }
            }

            // Cross-fades header and nav as the sheet moves. At offset 0 the header is fully shown
            // and at 1 the nav is; at 0.25 the header alpha is 0.75 and the nav alpha 0.25.
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                binding.bottomSheet.apply {
                    header.alpha = 1 - slideOffset
                    nav.alpha = slideOffset
                }
            }
        }

    private val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            // The selected tab gets a rounded fill in the theme's selected color, bordered in the
            // plain tab color. Unselecting restores that flat color.
            tab?.customView?.setBackgroundDrawable(
                createRounderCornersDrawable(
                    Themer.getSelectedTabColor(),
                    ResourcesCompat.getColor(resources, R.color.tab_bg_color, null)
                )
            )
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
            tab?.customView?.setBackgroundColor(
                ResourcesCompat.getColor(
                    resources,
                    R.color.tab_bg_color,
                    null
                )
            )
        }

    }

    private fun addCameraFragment() {
        // The shared view model is handed over before the fragment is committed into
        // cameraContainer.
        cameraFragment = ScannerCameraFragment()
        cameraFragment?.withViewModel(viewModel)
        childFragmentManager.commit {
            add(R.id.cameraContainer, cameraFragment!!)
        }
    }

    /**
     * Rebuilds the sheet for each result by removing the old nav fragment, replacing the header
     * block and loading a nav fragment only when the result has one.
     */
    private fun openBottomSheet(scanResult: ScanResult) {
        childFragmentManager.findFragmentByTag(BOTTOM_SHEET_FRAGMENT_TAG)
            ?.let { fragment ->
                childFragmentManager.commit {
                    remove(fragment)
                }
            }
        addHeaderLayout(scanResult)

        when {
            // A result with a nav becomes draggable so it can be pulled up. Without one the sheet
            // stays put, and header taps cannot expand it.
            scanResult.nav != null -> {
                loadNavFragment(scanResult.nav)
                bottomSheetBehavior?.isDraggable = true

            }
            else -> {
                bottomSheetBehavior?.isDraggable = false
            }
        }
        // Expansion is requested only when isExpandNav is set and a nav was loaded.
        if (scanResult.isExpandNav && scanResult.nav != null) viewModel.sendEvent(ExpandSheet)
    }

    override fun onReloadTriggered() {
    }

    private fun addHeaderLayout(scanResult: ScanResult) {
        // Unregisters and removes the previous header block first, so it neither listens nor shows
        // when the new result has no header block.
        blockCreator?.unregisterFromChanges()
        binding.bottomSheet.header.removeAllViews()
        // A result without headerCardBlock stops here, leaving the header empty.
        val blockInfo: CardBlockInfo = scanResult.headerCardBlock ?: return
        // The block view is built inside the header container and registered for reload triggers.
        // Once its lazy data loads, HeaderBlockDataLoadedListener sets it up and themes it.
        blockCreator = blockInfo
            .newBlockCreator
            .createNewBlockView(binding.bottomSheet.header, 1)
            .registerReloadTriggers()
            .apply {
                loadLazyBlockData(
                    HeaderBlockDataLoadedListener(
                        this
                    )
                )
                // The view is attached right away, before its lazy data has loaded.
                binding.bottomSheet.header.addView(viewHolder.blockView as View?)
            }
    }

    @Suppress("UNCHECKED_CAST")
    private fun loadNavFragment(nav: HashMap<String, Any>?) {
        if (nav == null) return
        // Default nav docs, looked up by the nav's id
        val navSortedForPageIds = NavDocsStore.dispatch(
            arrayOf<Any?>(NavDocsStore.getInstance()),
            -290551818,
            290551823,
            (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext.applicationInfo.targetSdkVersion + 887519823
        ) as Map<*, *>
        // Defaults are looked up by the nav's _id. A missing or unknown id gives empty defaults.
        val defaultDoc = navSortedForPageIds[nav["_id"] as String?] as Map<String, Any?>?
            ?: emptyMap<String, Any?>()
        // Nav values go in last and win over defaults, so defaults {title: A, color: red} and nav
        // {_id: x, title: B} give {title: B, color: red, _id: x}.
        val finalDoc = HashMap<String, Any?>().apply {
            putAll(defaultDoc)
            putAll(nav)
        }
        displayNavFragment(finalDoc)
    }

    @Suppress("UNCHECKED_CAST")
    private fun displayNavFragment(info: Map<String, Any?>) {
        try {
            val mapper: ObjectMapper = ObjectMapperFactory.getMapper()
            val objectNode = mapper.convertValue(
                info,
                object : TypeReference<NavDoc>() {})

            (objectNode.navDirectionsType.fragmentClass as? Class<out Fragment>)?.let { fragmentClass ->
                childFragmentManager.commit {
                    replace(
                        R.id.nav,
                        fragmentClass,
                        buildNavArguments(objectNode, false, false, false),
                        BOTTOM_SHEET_FRAGMENT_TAG
                    )
                }
            }
        } catch (e: Exception) {
            ErrorReporter.e(e, "Exception while adding nav to Scanner Bottom Sheet")
        }
    }

    /**
     * All eight radii (x and y for four corners) are 16 px. The color is white in the default
     * appearance and the contrast Background3 color otherwise.
     */
    private fun createBottomSheetBackground() = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        cornerRadii = FloatArray(8) { 16f}
        setColor(when(contrastModeHelper.appearance) {
            ContrastModeHelper.Appearance.Default -> Color.WHITE
            else -> contrastModeHelper.colorOrDefault(ContrastModeColor.Background3)
        })
    }

    /**
     * Eight 8 px radii round all four corners, and the 3 px stroke draws the border color around
     * the fill.
     */
    private fun createRounderCornersDrawable(
        backgroundColor: Int,
        borderColor: Int
    ): Drawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadii = floatArrayOf(8f, 8f, 8f, 8f, 8f, 8f, 8f, 8f)
            setColor(backgroundColor)
            setStroke(3, borderColor)
        }
    }
}
