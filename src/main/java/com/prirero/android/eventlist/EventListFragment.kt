/*
 * Shows the user's installed events and pending invitations as a filterable, searchable list, with
 * a card for the current event above it. The fragment observes four LiveData streams from
 * EventListViewModel: rows, the active event, actions and errors. Each action type is routed to a
 * UI or navigation method, so the view model drives watermark visibility, layout changes and event
 * switching. Switching to an event, or installing an invitation once any legal requirements are
 * accepted, navigates to the sync screen. The view binding exists only between onViewCreated and
 * onDestroyView, and every view access depends on that window.
 */
package com.prirero.android.eventlist

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.inputmethod.EditorInfo
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.viewModels
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.GridLayoutManager
import com.prirero.android.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.adapters.decoration.SpacingDecoration
import com.prirero.android.databinding.FragmentEventsBinding
import com.prirero.android.di.PictureInPictureActivities
import com.prirero.android.dialogs.RemoveInstalledEventDialog
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.eventlist.data.EventListActionType
import com.prirero.android.eventlist.data.EventRowInfo
import com.prirero.android.eventlist.view.EventListFilterLayout
import com.prirero.android.fragments.CoreFragment
import com.prirero.android.fragments.sync.SyncFragment
import com.prirero.android.fragments.sync.data.SyncParams
import com.prirero.android.legalrequirements.LegalRequirementsManager
import com.prirero.android.legalrequirements.PrireRoPolicyCreator
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.legalrequirements.dialog.EventPolicyDialog
import com.prirero.android.modules.watermark.WatermarkViewModel
import com.prirero.android.utils.analytics.events.TimedEvent
import com.prirero.android.utils.analytics.events.UsageEvent
import o.AccountsDialog
import androidx.appcompat.app.AppCompatActivity
import o.AnalyticsTracker
import common.PictureInPictureManager
import o.Injection
import common.TranslationHelper
import common.AppLog
import o.PrireRoApplication
import common.toBase24
import o.addDebouncedTextWatcher
import o.DeviceUtils
import o.makeGone
import o.show
import o.setVisibleOrGone
import common.showBackEndError
import app.EventListAdapter
import app.ImageLoader
import o.EventListAction
import o.EventListError
import o.EventRowsData
import org.joda.time.format.DateTimeFormat
import java.util.ArrayList
import java.util.LinkedHashMap

class EventListFragment :
    CoreFragment(R.layout.fragment_events),
    RemoveInstalledEventDialog.Listener {

    companion object {

        /**
         * Argument keys and timing constants; SEARCH_ANIMATION_DURATION goes to
         * ViewPropertyAnimator.setDuration, so it is in milliseconds.
         */
        const val NEW_ACCOUNT = "new_account"
        const val HIDE_INNER_EVENTS = "hide_inner_events"
        const val SHOW_BACK_ICON = "EventListFragment#showBackIcon"
        const val SEARCH_DEBOUNCE = 250
        const val SEARCH_ANIMATION_DURATION = 400
        const val FROM_ACTIVATION = "EventListFragment#fromActivation"

        /**
         * Builds a navigation action to this screen whose arguments come from createArguments; by
         * default the back icon is shown and the opening is not marked as coming from activation.
         */
        @JvmStatic
        @JvmOverloads
        fun navDirection(
            showBackIcon: Boolean = true,
            openedFromEventActivation: Boolean = false
        ): NavDirections =
            object : NavDirections {
                override val actionId: Int = R.id.to_fragment_event_list
                override val arguments: Bundle = createArguments(showBackIcon, openedFromEventActivation)
            }

        /**
         * The fullscreen and toolbar flags are read outside this class; SHOW_BACK_ICON is read
         * back in onCreate.
         */
        fun createArguments(showBackIcon: Boolean, openedFromEventActivation: Boolean) =
            bundleOf(
                "fullscreen" to true,
                "with_toolbar" to false,
                SHOW_BACK_ICON to showBackIcon,
                FROM_ACTIVATION to openedFromEventActivation
            )
    }

    /**
     * Nullable backing field so the binding can be dropped in onDestroyView; the binding getter
     * throws a NullPointerException if it is read outside the view's lifetime.
     */
    private var _binding: FragmentEventsBinding? = null
    val binding get() = _binding!!

    lateinit var adapter: EventListAdapter
    lateinit var legalButton: MenuItem

    /**
     * Scoped to this fragment, and the factory receives the fragment's arguments so the view model
     * sees the same flags.
     */
    private val viewModel: EventListViewModel by viewModels {
        EventListViewModel.Factory(
            this,
            arguments
        )
    }

    lateinit var searchButton: MenuItem
    lateinit var accountsButton: MenuItem
    lateinit var backButton: Drawable
    private var showBackIcon = true
    /**
     * Resting y position of the search bar, taken in initViews and used by animateSearch as the
     * target when the bar slides in.
     */
    private var searchLayoutShownY: Float = 0f
    /**
     * Kept so onDestroyView can detach the same debounced watcher from the search field.
     */
    private lateinit var searchTextWatcher: TextWatcher
    /**
     * Stays empty unless a stored link exists, and then showLegalDocumentButtonIfNeeded keeps the
     * legal menu item hidden.
     */
    private var eventListLegalDocumentUrl: String = ""

    private var watermark: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Falls back to true both when the key is absent and when there are no arguments at all.
        showBackIcon = arguments?.getBoolean(SHOW_BACK_ICON, true) ?: true

        init()

        // Needed so onCreateOptionsMenu is called, which is where setToolbarMenu builds the
        // toolbar menu.
        setHasOptionsMenu(true)
    }

    /**
     * Loads the stored legal document link once per fragment creation; a null or empty stored
     * value leaves the current URL unchanged.
     */
    fun init() {
        val savedEventListLegalDocumentLink = Injection.getLegalRequirementsManager().getStoredEventListLegalDocumentLink()
        if (savedEventListLegalDocumentLink != null && savedEventListLegalDocumentLink.isNotEmpty()) {
            eventListLegalDocumentUrl = savedEventListLegalDocumentLink
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must come first, because every init step below reads views through binding.
        _binding = FragmentEventsBinding.bind(view)

        watermark = requireActivity().findViewById(R.id.watermark)

        // initAdapter runs before subscribe because LiveData can deliver a stored value during
        // observe, and refreshEventList needs the adapter to exist by then.
        initViews()
        initAdapter()
        initListeners()

        // activeEvent is read only after hasActiveEvent confirms there is one.
        if (viewModel.repository.hasActiveEvent()) {
            binding.currentEventImage.contentDescription = viewModel.repository.activeEvent.eventName
        }

        subscribe()
    }

    private fun initViews() {
        initToolbar()

        val tr = TranslationHelper.getInstance()

        // Captured before any search animation moves the bar, so later hide and show cycles return
        // it to this spot.
        searchLayoutShownY = binding.searchLayout.y
        // Adds the Done action and stops the keyboard from taking over the screen in landscape,
        // while keeping any flags the layout already set.
        binding.searchText.imeOptions =
            (binding.searchText.imeOptions or EditorInfo.IME_ACTION_DONE or EditorInfo.IME_FLAG_NO_EXTRACT_UI or EditorInfo.IME_FLAG_NO_FULLSCREEN)
        binding.searchText.hint = tr.getString("eventslist.search.placeholder")

        updateCurrentEventWidth()

        // Pull-to-refresh is turned off; the refresh indicator is used only as a loading spinner,
        // through showRefreshingProgress and hideRefreshingProgress.
        binding.eventListRefresh.isEnabled = false

        applyFabThemeColor()

        binding.noEventsLabel.text = tr.getString("eventslist.search.noevents.title")

        binding.currentEventLabel.text = tr.getString("eventslist.sections.current_event")

        binding.noInstanceError.text = tr.getString("eventslist.invitations.no_invite")
    }

    private fun initToolbar() {
        // Kept in a field so animateSearch can hide and restore the same drawable while search is
        // open.
        backButton = ResourcesCompat.getDrawable(resources, R.drawable.arrow_left, null)!!
        backButton.setTint(ContextCompat.getColor(requireContext(), R.color.gray_dark))

        binding.eventsToolbar.navigationIcon = backButton
        binding.eventsToolbar.setNavigationContentDescription("Back")

        (activity as? PrireRoActivity)?.setSupportActionBar(binding.eventsToolbar)
        (activity as? PrireRoActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(showBackIcon)

        // The click handler goes through the view model, the same path as the system back
        // callback, so both kinds of back behave alike.
        if (hasNavIcon) {
            binding.eventsToolbar.setNavigationOnClickListener {
                viewModel.handleOnBackPressed(this)
            }
        }
    }

    private fun subscribe() {
        // The spinner shows until the first row list or the first error arrives.
        showRefreshingProgress()

        viewModel.eventsRowList.observe(viewLifecycleOwner) { eventListLiveWrapper ->
            // Check if list is empty (in order to show an info to the user)
            if (eventListLiveWrapper?.rows.isNullOrEmpty()) {
                binding.noEventsLabel.show()
            }
            hideRefreshingProgress()

            eventListLiveWrapper?.run {
                refreshEventList(this)
            } ?: run {
                NavHostFragment.findNavController(this).navigate(
                    R.id.to_fragment_landing,
                    null,
                    NavOptions.Builder()
                        .setPopUpTo(R.id.nav_graph, true)
                        .build()
                )
            }
        }

        viewModel.activeEvent.observe(viewLifecycleOwner) {
            showCurrentEvent(it)
        }

        // The cast on arg depends on the action type: a PrireRoEvent for POP_FRAGMENT and
        // SWITCH_EVENT, a Boolean for UPDATE_LAYOUT and a String for INSTALL_INVITATION. A
        // mismatch throws ClassCastException.
        viewModel.actions.observe(viewLifecycleOwner) { impl ->
            impl?.let { impls ->
                when (impls.type) {
                    EventListActionType.POP_FRAGMENT -> popFragmentEventually(impls.arg as PrireRoEvent)
                    EventListActionType.SWITCH_EVENT -> switchEvent(impls.arg as PrireRoEvent)
                    EventListActionType.CLEAR_TOOLBAR_NAVIGATION -> clearToolbarNavigationIcon()
                    EventListActionType.UPDATE_LAYOUT -> {
                        updateLayout(impls.arg as Boolean)
                    }
                    EventListActionType.HIDE_WATERMARK -> {
                        hideWatermark()
                    }
                    EventListActionType.SHOW_WATERMARK -> {
                        showWatermark()
                    }
                    EventListActionType.INSTALL_INVITATION -> installInvitationOrShowLegalRequirements(
                        impls.arg as String
                    )
                    else -> {}
                }
            }
        }

        // The spinner is stopped even for a null error, so a failed load does not leave it
        // spinning.
        viewModel.errors.observe(viewLifecycleOwner) { error ->
            hideRefreshingProgress()
            error?.let {
                showErrorDialog(error)
            }
        }
    }

    /**
     * Colors the add button from the theme's activation-screen button style: the background comes
     * from button.background_color with the app primary color as fallback, and the icon tint comes
     * from button.title.font_color with white as fallback.
     */
    private fun applyFabThemeColor() {
        val buttonStyle = themeHelper.theme.activationScreens
        val buttonBackgroundColor = buttonStyle.path("button").path("background_color").asText()
        val color = themeHelper.parseColor(
            buttonBackgroundColor,
            ContextCompat.getColor(requireContext(), R.color.app_primary_color)
        )
        binding.eventListAdd.backgroundTintList = ColorStateList.valueOf(color)

        val titleColor = buttonStyle.path("button").path("title").path("font_color").asText()
        val buttonFontColor = themeHelper.parseColor(
            titleColor,
            ContextCompat.getColor(requireContext(), android.R.color.white)
        )
        ImageViewCompat.setImageTintList(binding.eventListAdd, ColorStateList.valueOf(buttonFontColor))
    }

    private fun updateCurrentEventWidth() {
        PrireRoApplication.instance
    }

    private fun initListeners() {
        // A tap re-enters the active event through the same static switch path used by event rows
        // in the list.
        binding.currentEventCard.setOnClickListener {
            if (viewModel.repository.hasActiveEvent()) {
                EventListViewModel.switchEvent(viewModel, viewModel.repository.activeEvent)
            }
        }

        // A long press asks to remove the active event; the dialog reports back through
        // onRemoveEventConfirm and onRemoveEventCancel, and returning true consumes the press.
        binding.currentEventCard.setOnLongClickListener {
            RemoveInstalledEventDialog(
                viewModel,
                viewModel.repository.activeEvent
            ).show(childFragmentManager, "remove_installed_event_dialog")

            true
        }

        // Filtering is done entirely in the adapter; the fragment only forwards the selected type.
        binding.filterControls.setListener(object : EventListFilterLayout.FilterListener {
            override fun onFilterSelected(filterType: EventListFilterLayout.FilterType) {
                adapter.setFilterType(filterType)
            }
        })

        // Opens the landing screen without popping anything, so back returns to this list.
        binding.eventListAdd.setOnClickListener {
            NavHostFragment.findNavController(this).navigate(
                R.id.to_fragment_landing,
                null,
                null
            )
        }

        // Each debounced text change filters the list, but only while isActive() returns true.
        binding.searchText.addDebouncedTextWatcher(SEARCH_DEBOUNCE.toLong()) { if (isActive()) search(it) }.also { searchTextWatcher = it }

        // If search is open, closes it, brings back the current-event card and clears the query;
        // otherwise leaves the screen.
        binding.searchBack.setOnClickListener { v ->
            DeviceUtils.hideSoftInput(context, v)
            if (binding.searchLayout.visibility == View.VISIBLE) {
                animateSearch(false)
                showCurrentEvent(viewModel.activeEvent.value)
                binding.searchText.setText(null)
            } else {
                NavHostFragment.findNavController(this).popBackStack()
            }
        }
        // The first tap on a non-empty field only clears the text; a tap on an empty field closes
        // search and hides the keyboard.
        binding.searchClose.setOnClickListener {
            if (TextUtils.isEmpty(binding.searchText.text.toString())) {
                animateSearch(false)
                showCurrentEvent(viewModel.activeEvent.value)
                DeviceUtils.hideSoftInput(context, binding.searchText)
            } else {
                binding.searchText.setText(null)
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Tied to viewLifecycleOwner, so the callback is removed with the view and cannot act on a
        // destroyed binding.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    backPressed()
                }
            }
        )
    }

    private fun backPressed() {
        viewModel.handleOnBackPressed(
            this
        )
    }

    /**
     * Pops the entire nav graph before syncing, so after switching the event list is no longer on
     * the back stack.
     */
    fun switchEvent(event: PrireRoEvent) {
        val action = SyncFragment.syncFragmentDirections(event.actCode, event.eid, event.pid, null, null)
        NavHostFragment.findNavController(this).navigate(
            action,
            NavOptions.Builder()
                .setPopUpTo(R.id.nav_graph, true)
                .build()
        )
    }

    override fun onStart() {
        super.onStart()

        val tracker = AnalyticsTracker.getInstance()
        val event: TimedEvent = UsageEvent()
        // The same usage event is tracked on start and on stop, each time only if shouldTrack
        // allows it.
        if (AnalyticsTracker.shouldTrack(event)) {
            tracker.track(event)
        }
    }

    override fun onResume() {
        super.onResume()

        // Launch action for hiding Watermark
        viewModel.actions.value = EventListAction(EventListActionType.HIDE_WATERMARK, null)
        PictureInPictureManager.getInstance().register(PictureInPictureActivities.values())
    }

    fun showLegalDocumentButtonIfNeeded(eventListLegalUrl: String) {
        // An empty URL hides the legal document item; any other value shows it.
        legalButton.isVisible = eventListLegalUrl.isNotEmpty()
    }

    override fun onPause() {
        super.onPause()

        // Shows the watermark again when leaving, but only if there is an active event whose
        // watermark state is VISIBLE.
        if (viewModel.repository.hasActiveEvent() &&
            WatermarkViewModel(viewModel.repository.activeEvent).watermarkState == WatermarkViewModel.WatermarkState.VISIBLE
        ) {
            viewModel.actions.value = EventListAction(EventListActionType.SHOW_WATERMARK, null)
        }
    }

    /**
     * Tries to return to the previous screen; if the back stack is empty or popping fails, it asks
     * the view model to switch to the given event instead.
     */
    private fun popFragmentEventually(currentEvent: PrireRoEvent) {
        activity?.let { activity ->
            NavHostFragment.findNavController(this).run {
                if (currentBackStack.value.isNotEmpty() && popBackStack()) {
                    (activity as? PrireRoActivity)?.resetToolbar()
                } else {
                    viewModel.switchEvent(currentEvent, true)
                }
            }
        }
    }

    /**
     * Row taps either install an invitation, with the legal check, or switch to an installed
     * event; any other row type is only logged.
     */
    private fun initAdapter() {
        adapter = EventListAdapter(object : EventListAdapter.Listener {
            override fun onRowClick(v: View, info: EventRowInfo) {
                DeviceUtils.hideSoftInput(v.context, v)
                when (info.type) {
                    EventRowInfo.Type.INVITATION -> installInvitationOrShowLegalRequirements(info.invitation!!.actcode)
                    EventRowInfo.Type.EVENT -> EventListViewModel.switchEvent(
                        viewModel,
                        info.event!!
                    )
                    else -> AppLog.warn(info.toString())
                }
            }

            // Only installed events can be removed; a long press on an invitation row does
            // nothing.
            override fun onRowLongClick(v: View, info: EventRowInfo) {
                if (info.type == EventRowInfo.Type.EVENT) {
                    RemoveInstalledEventDialog(
                        viewModel,
                        info.event!!
                    ).show(childFragmentManager, "remove_installed_event_dialog")
                }
            }

            // After each change to the rows, scrolls back to the top, recomputes spacing and
            // updates the empty label from the adapter's item count.
            override fun onRowsChanged() {
                (binding.recyclerView.layoutManager as? GridLayoutManager)?.scrollToPositionWithOffset(0, 0)
                invalidateAdapterDecorations()
                binding.recyclerView.adapter?.let {
                    showOrHideNoEventsLabel(it.itemCount == 0)
                }
            }
        })
        setLayoutManager()
        // Spacing is 16 dp turned into pixels using the system display density; for example, a
        // density of 2.75 gives 44 px.
        val spacing = (Resources.getSystem().displayMetrics.density * 16).toInt()
        binding.recyclerView.addItemDecoration(SpacingDecoration(spacing, spacing, true))
        binding.recyclerView.adapter = adapter
    }

    private fun showOrHideNoEventsLabel(beShown: Boolean) {
        binding.noEventsLabel.setVisibleOrGone(beShown)
    }

    /**
     * Statuses are rewritten before setItems so the adapter receives rows already marked TESTING.
     */
    private fun refreshEventList(eventsData: EventRowsData) {
        val eventRows = eventsData.rows
        showTestingFilterEventually(changeStatusToTestingForAllNonProductionEvents(eventRows))
        adapter.setItems(eventRows, eventsData.categories)
    }

    /**
     * Rewrites every row whose status is not PRODUCTION to TESTING in place, and returns how many
     * rows it touched. For example, three rows, one PRODUCTION and two others, return 2, and both
     * of the others now read TESTING. Rows already marked TESTING are also counted.
     */
    private fun changeStatusToTestingForAllNonProductionEvents(eventRows: List<EventRowInfo>): Int {
        var numOfNonProductionEvents = 0

        eventRows
            .filter { it.stageStatus != EventRowInfo.StageStatus.PRODUCTION }
            .forEach {
                it.stageStatus = EventRowInfo.StageStatus.TESTING
                ++numOfNonProductionEvents
            }

        return numOfNonProductionEvents
    }

    /**
     * The TESTING filter chip, found by its tag, is shown only when at least one testing row
     * exists.
     */
    private fun showTestingFilterEventually(numOfTestingEvents: Int) {
        if (numOfTestingEvents > 0) {
            binding.filterControls.findViewWithTag<View>(EventListFilterLayout.FilterType.TESTING)?.let {
                it.visibility = View.VISIBLE
            }
        } else {
            binding.filterControls.findViewWithTag<View>(EventListFilterLayout.FilterType.TESTING)?.let {
                it.visibility = View.GONE
            }
        }
    }

    /**
     * The menu is inflated into eventsToolbar, not into the menu passed in here.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        setToolbarMenu()
    }

    private fun setToolbarMenu() {
        binding.eventsToolbar.title = trHelper.getString("section_title.other_events")
        binding.eventsToolbar.inflateMenu(R.menu.add_event_menu)
        // The accounts item is visible only while the view model reports at least one account.
        accountsButton = binding.eventsToolbar.menu.findItem(R.id.menu_accounts).also {
            it.setOnMenuItemClickListener {
                AccountsDialog(viewModel, requireContext()).show()
                true
            }
        }
        searchButton = binding.eventsToolbar.menu.findItem(R.id.search).also { menuItem ->
            menuItem.setOnMenuItemClickListener {
                animateSearch(true)
                binding.searchText.requestFocus()
                DeviceUtils.showSoftInput(context, binding.searchText)
                true
            }
        }

        // Opens the stored event-list legal document, the same URL that decides whether this item
        // is visible.
        legalButton = binding.eventsToolbar.menu.findItem(R.id.legal_document)
        legalButton.setOnMenuItemClickListener {
            openPolicyLink(eventListLegalDocumentUrl)
            true
        }

        viewModel.accounts.observe(viewLifecycleOwner) {
            checkNotNull(accountsButton).isVisible = it.isNotEmpty()
        }

        showLegalDocumentButtonIfNeeded(eventListLegalDocumentUrl)
    }

    /**
     * Wraps the URL in a LegalRequirement with no id or label and opens it through the policy
     * creator; the checkbox listener does nothing.
     */
    fun openPolicyLink(legalDocumentUrl: String) {
        val activity = requireActivity() as AppCompatActivity

        val listener: PrireRoPolicyCreator.PrireRoPolicyCheckBoxListener = object : PrireRoPolicyCreator.PrireRoPolicyCheckBoxListener {
            override fun onPolicyCheckBoxClicked() {
            }
        }

        val legalRequirement = LegalRequirement().also {
            it.id = ""
            it.linkLabel = ""
            it.link = legalDocumentUrl
        }

        PrireRoPolicyCreator(activity, listener).openPolicyLink(legalRequirement)
    }

    fun setLayoutManager() {
        PrireRoApplication.instance

        // A grid with a single span, where every view type gets span 1, so each row takes the full
        // width.
        binding.recyclerView.layoutManager = GridLayoutManager(activity, 1).also {
            it.setSpanSizeLookup(
                object : GridLayoutManager.SpanSizeLookup() {

                    private val defaultSpan = 1

                    override fun getSpanSize(position: Int): Int {
                        return when (adapter.getItemViewType(position)) {
                            2 -> 1
                            else -> defaultSpan
                        }
                    }
                }
            )
        }
    }

    /**
     * Resets the scroll to the top so matching results are visible from the start.
     */
    fun search(query: String) {
        adapter.setSearchQuery(query)
        (binding.recyclerView.layoutManager as? GridLayoutManager)?.scrollToPositionWithOffset(0, 0)
    }

    /**
     * The code is converted with toBase24 only for the legal-requirement lookup; installation uses
     * the original code. Success shows the policy dialog and installs after it is accepted, a
     * missing document installs straight away, and a failure only logs and shows a back-end error.
     */
    fun installInvitationOrShowLegalRequirements(activationCode: String) {
        val shortCode = activationCode.toBase24()

        val brandCode = PrireRoApplication.instance.brandName
        Injection.getLegalRequirementsManager().getLegalRequirementsForBrandAndShortCode(
            brandCode, shortCode,
            object : LegalRequirementsManager.LoadLegalRequirementsCallback {
                override fun onDownloadSuccess(legalRequirements: ArrayList<LegalRequirement>) {
                    showPolicyDialog(activationCode, legalRequirements)
                }

                override fun onDownloadFailed(error: Throwable) {
                    AppLog.error(error.toString())
                    childFragmentManager.showBackEndError(1721, "general.operation_failed")
                }

                override fun onDownloadMissing() {
                    // since there is no legal document, proceed straight to install.
                    installInvitation(activationCode)
                }
            },
            "EventListFragment"
        )
    }

    fun invalidateAdapterDecorations() {
        binding.recyclerView.invalidateItemDecorations()
    }

    // Shows the event's legal requirements; the dialog's callback installs the invitation.
    private fun showPolicyDialog(activationCode: String, legalRequirements: ArrayList<LegalRequirement>) {
        val dialog = EventPolicyDialog.newInstance { installInvitation(activationCode) }
        val bundle = Bundle()
        // Stored as a Serializable ArrayList under the dialog's argument key.
        bundle.putSerializable("legal_requirements", legalRequirements)
        dialog.arguments = bundle
        dialog.show(childFragmentManager, "event_policy_dialog")
    }

    /**
     * Marks the sync as an invitation opened from this list, and navigates without popping, unlike
     * switchEvent.
     */
    fun installInvitation(activationCode: String) {
        val params =
            SyncParams
                .isAnInvitation(true)
                .openedFromEventList(true)

        val action = SyncFragment.syncFragmentDirections(activationCode, null, null, params, null)
        NavHostFragment.findNavController(this).navigate(action)
    }

    /**
     * Confirmation is handed to the view model, which owns the removal.
     */
    override fun onRemoveEventConfirm(event: PrireRoEvent) {
        viewModel.removeEventClicked(event)
    }

    override fun onRemoveEventCancel() {}

    /**
     * Turns the event into a nullable EventRowInfo with the same adapter dispatch call that
     * showCurrentEvent uses, then passes that row together with the adapter to a second dispatch
     * call.
     */
    fun removeEventRow(eventToRemove: PrireRoEvent) {
        val currentAdapter = adapter
        EventListAdapter.dispatch(
            arrayOf<Any?>(
                currentAdapter,
                EventListAdapter.dispatch(
                    arrayOf<Any?>(eventToRemove),
                    -1741747567,
                    1741747567,
                    System.currentTimeMillis().toInt()
                ) as EventRowInfo?
            ),
            739465281,
            -739465278,
            System.identityHashCode(currentAdapter)
        )
    }

    fun clearToolbarNavigationIcon() {
        binding.eventsToolbar.navigationIcon = null
    }

    /**
     * Hides the card when there is no event or when no row info can be built from it; otherwise
     * fills in the image, title, dates and location, and expands the app bar.
     */
    private fun showCurrentEvent(currentEvent: PrireRoEvent?) {
        if (currentEvent != null) {
            val eventRowInfo =
                EventListAdapter.dispatch(
                    arrayOf<Any?>(currentEvent),
                    -1741747567,
                    1741747567,
                    System.currentTimeMillis().toInt()
                ) as EventRowInfo?
                    ?: run {
                        hideCurrentEvent()
                        return
                    }

            binding.llCurrentEvent.show()

            // The icon URL is the event's node URL, then /api/v1/, then eid/, the event id and
            // /event-icon.
            val apiUrl = "${eventRowInfo.event!!.nodeUrl}/api/v1/"
            ImageLoader.loadEventImage("${apiUrl}eid/${eventRowInfo.event!!.eid}/event-icon", binding.currentEventImage)

            binding.currentEventTitle.text = eventRowInfo.title

            var formatter = DateTimeFormat.shortDate()
            val dateText = when {
                // A date range is shown only when both ends are known, printed as short dates in
                // the row's time zone if it has one. Otherwise the text is empty.
                eventRowInfo.startDate != PrireRoEvent.UNKNOWN_DATE_TIME && eventRowInfo.endDate != PrireRoEvent.UNKNOWN_DATE_TIME -> {
                    eventRowInfo.timeZone?.let { formatter = formatter.withZone(it) }
                    formatter.print(eventRowInfo.startDate) + " - " +
                        formatter.print(eventRowInfo.endDate)
                }
                else -> ""
            }
            binding.currentEventDates.text = dateText

            // Reads city from the venue map in the event description; any exception, such as a
            // missing venue or a value of the wrong type, is logged and gives empty text.
            val locationText = try {
                (eventRowInfo.event!!.eventDescription.get("venue") as LinkedHashMap<*, *>?)!!.get("city") as String?
            } catch (e: Exception) {
                AppLog.error("Couldn't get venue location")
                ""
            }

            binding.currentEventLocation.text = locationText

            binding.appBarLayout.setExpanded(true, true)
        } else {
            hideCurrentEvent()
        }
    }

    private fun hideCurrentEvent() {
        binding.llCurrentEvent.makeGone()
        // Collapsing the app bar keeps an empty header from taking up space.
        binding.appBarLayout.setExpanded(false, true)
    }

    override fun getViewName(): String = "event-list"

    /**
     * An empty list swaps the list for the no-invitation message and hides search; a non-empty
     * list restores both but does not bring back the current-event card.
     */
    private fun updateLayout(isListEmpty: Boolean) {
        when (isListEmpty) {
            true -> {
                hideCurrentEvent()
                binding.recyclerView.makeGone()
                binding.noInstanceError.show()
                searchButton.isVisible = false
            }
            else -> {
                binding.recyclerView.show()
                binding.noInstanceError.makeGone()
                searchButton.isVisible = true
            }
        }
    }

    /**
     * Slides the search bar in from one bar-height above its resting y, or back out to that spot.
     * For example, with a 56 px bar, showing starts at y = -56 and ends at searchLayoutShownY,
     * with alpha going from 0 to 1.
     */
    private fun animateSearch(show: Boolean) {
        binding.searchLayout.alpha = if (show) 0f else 1f
        if (show) {
            binding.searchLayout.y = (0 - binding.searchLayout.height).toFloat()
            binding.searchLayout.show()
        } else {
            searchButton.isVisible = true
            accountsButton.isVisible = true
            accountsButton.isVisible = true
        }
        // Toolbar controls are hidden while search is open; onAnimationEnd hides them again once
        // the slide finishes.
        backButton.setVisible(!show, false)
        searchButton.isVisible = !show
        accountsButton.isVisible = !show
        legalButton.isVisible = !show

        val position = if (show) searchLayoutShownY else (0 - binding.searchLayout.height).toFloat()
        binding.searchLayout.animate()
            .alpha(if (show) 1f else 0f)
            .y(position)
            .setDuration(SEARCH_ANIMATION_DURATION.toLong())
            .setInterpolator(AccelerateDecelerateInterpolator())
            .setListener(object : AnimatorListenerAdapter() {
                // The bar becomes GONE only after the fade-out ends, so the exit animation stays
                // visible.
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    if (!show) {
                        binding.searchLayout.makeGone()
                    } else {
                        backButton.setVisible(false, false)
                        searchButton.isVisible = false
                        accountsButton.isVisible = false
                        legalButton.isVisible = false
                    }
                }
            })
    }

    private fun showRefreshingProgress() {
        binding.eventListRefresh.isRefreshing = true
    }

    private fun hideRefreshingProgress() {
        binding.eventListRefresh.isRefreshing = false
    }

    /**
     * Shows the error's back-end code and message key through the child fragment manager.
     */
    private fun showErrorDialog(it: EventListError) {
        childFragmentManager.showBackEndError(it.code, it.messageKey)
    }

    /**
     * The watermark view belongs to the activity layout, so these calls do nothing if it was not
     * found.
     */
    private fun hideWatermark() {
        watermark?.makeGone()
    }

    private fun showWatermark() {
        watermark?.show()
    }

    override fun onStop() {
        super.onStop()

        val tracker = AnalyticsTracker.getInstance()
        val event: TimedEvent = UsageEvent()
        if (AnalyticsTracker.shouldTrack(event)) {
            tracker.track(event)
        }
    }

    /**
     * Resets the activity toolbar, detaches every listener and the search watcher, then drops the
     * binding. Any later read of binding throws.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        (activity as? PrireRoActivity)?.resetToolbar()

        binding.currentEventCard.setOnClickListener(null)
        binding.currentEventCard.setOnLongClickListener(null)
        binding.filterControls.setListener(null)
        binding.eventListAdd.setOnClickListener(null)
        binding.searchBack.setOnClickListener(null)
        binding.searchClose.setOnClickListener(null)
        binding.searchText.removeTextChangedListener(searchTextWatcher)
        binding.eventsToolbar.setNavigationOnClickListener(null)

        _binding = null
    }
}
