/*
 * Drives the sync screen that opens an event: it picks up sync events from a fragment-scoped
 * SyncViewModel and turns each one into UI work, such as storyboard text, sponsor rotation, an
 * error dialog, or navigation to the online or offline home. Before the online home opens, a
 * notification permission flow runs, and its end is reported through the stored
 * onPermissionChecked callback. After either home opens, the one-time activation storyboard action
 * runs (behind the app lock when it is active), and then startup sync starts. Two local broadcast
 * receivers registered in onCreate live until onDestroy. A companion object builds the navigation
 * arguments and decodes string constants at runtime.
 */
package com.prirero.android.fragments.sync

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.PointF
import android.os.Bundle
import android.os.Process
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavAction
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import com.datadog.android.rum.GlobalRum
import com.datadog.android.rum.RumErrorSource
import com.prirero.android.NavDirectionsType
import com.prirero.android.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.domain.data.model.node.NodeInfo
import com.prirero.android.fragments.CoreFragment
import com.prirero.android.fragments.sync.data.ErrorSync
import com.prirero.android.fragments.sync.data.LoadingCompleteSync
import com.prirero.android.fragments.sync.data.OfflineSync
import com.prirero.android.fragments.sync.data.SyncEvent
import com.prirero.android.fragments.sync.data.SyncEventType
import com.prirero.android.fragments.sync.data.SyncParams
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.lock.data.LockCommand
import com.prirero.android.models.navdoc.EnumNavDoc
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.modules.watermark.WatermarkViewModel
import com.prirero.android.utils.ObjectMapperFactory
import core.PrireRoUri
import common.CipherState
import common.ErrorReporter
import common.DemoData
import app.EventRepository
import o.Injection as Dependencies
import o.Injection
import o.startupSync
import o.DeviceUtils
import o.NavStore as EventSyncStore
import o.AppLockController
import o.AppLockManager
import o.NavArguments
import common.NotificationPermission
import app.PermissionUtils
import o.PushRegistration
import o.ReflectionCache
import app.SpotManMenuViewModel
import common.SyncErrorDialog
import common.SyncNavView
import common.SyncViewModel
import common.setLockOverlayViewIfLocked
import java.lang.reflect.Method
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import com.google.android.material.snackbar.Snackbar

/**
 * The repository defaults to the injected event repository, so the navigation framework can create
 * the fragment with no arguments; a different repository can be passed in directly.
 */
class SyncFragment(
    private val repository: EventRepository = Injection.eventRepository()
) : CoreFragment() {

    override fun getViewName(): String = "sync"

    /**
     * The nullable backing field lives from onCreateView until onDestroyView; reading navView
     * outside that window fails on the non-null assertion.
     */
    private var _navView: SyncNavView? = null
    private val navView: SyncNavView
        get() = _navView!!
    /**
     * Created in onCreateView with a factory that receives this fragment's arguments bundle, the
     * one produced by createArguments.
     */
    private lateinit var syncViewModel: SyncViewModel
    /**
     * Dismissed by hideConnectivitySnackbar once loading completes; a null value means there is
     * nothing to dismiss.
     */
    private var snackbar: Snackbar? = null

    /**
     * Assigned in onCreate and unregistered in onDestroy, so it is always initialised before
     * onDestroy reads it.
     */
    private lateinit var themeUpdateReceiver: BroadcastReceiver
    /**
     * Registered in onCreate and set to null in onDestroyView; later launch calls use a safe call
     * and do nothing once it is null.
     */
    private var _permissionRequest: ActivityResultLauncher<String>? = null

    /**
     * Holds the continuation from askNotificationPermissions; the permission result, the dialog's
     * cancel button and the dialog's cancel listener each invoke it.
     */
    private var onPermissionChecked: (() -> Unit)? = null

    // Runs the before-start navigation when its broadcast arrives
    private val beforeStartExecutedReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Goes through the lock check rather than straight to executeBeforeStartNav, so a
            // broadcast cannot skip the app lock.
            safelyExecuteBeforeStartNav()
        }
    }

    /**
     * Scoped to the activity, so the menu loaded in preloadSpotmanMenu is still there after this
     * fragment is gone.
     */
    private val spotManViewModel: SpotManMenuViewModel by activityViewModels()

    /**
     * Registers both receivers and the permission launcher here; AndroidX requires
     * registerForActivityResult to be called before the fragment starts, so the launcher cannot be
     * set up later.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Start from the default theme
        val themeHelper = ThemeHelper.getInstance()
        themeHelper.cachedTheme = themeHelper.defaultTheme
        Themer.clearCache()
        hasToolbar = false
        // This receiver and the theme receiver below are both unregistered in onDestroy, which
        // pairs with this method rather than with the view lifecycle.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
            beforeStartExecutedReceiver,
            IntentFilter("before_start_executed")
        )

        // Uses a safe call, so a theme broadcast that arrives while no view exists does nothing.
        themeUpdateReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                _navView?.updateTheme()
            }
        }
        // The action string for the filter is computed by decodeString when the fragment is
        // created, not taken from a literal.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
            themeUpdateReceiver,
            IntentFilter(decodeString(60 - (ViewConfiguration.getScrollBarFadeDuration() shr 16), intArrayOf()).intern())
        )
        // Whether the permission is granted or refused, onPermissionChecked runs afterwards, so
        // navigation to the home continues; granting also ensures push registration, and refusing
        // only logs a RUM error.
        _permissionRequest = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            if (isGranted) {
                PushRegistration.ensureRegistered()
            } else {
                GlobalRum.get().addError(
                    "Pax notification permission refused.",
                    RumErrorSource.LOGGER,
                    null,
                    emptyMap()
                )
            }
            onPermissionChecked?.invoke()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        inflateThemedView(
            container,
            inflater,
            R.layout.fragment_sync,
            android.R.style.Theme_Black_NoTitleBar,
            false
        ).run {
            // Scoped to this fragment, so the view model survives view re-creation but not the
            // removal of the fragment.
            syncViewModel = ViewModelProvider(
                this@SyncFragment,
                SyncViewModel.Factory(arguments)
            ).get(SyncViewModel::class.java)
            // getContentIfNotHandled makes each event act at most once, so a LiveData value
            // replayed to a new view lifecycle does not run its action again.
            syncViewModel.observeEvents().observe(viewLifecycleOwner) { syncEvent: SyncEvent ->
                syncEvent.getContentIfNotHandled()?.let { manageSyncAction(syncEvent) }
            }
            // Inside run, this is the inflated root view, which SyncNavView gets together with the
            // fragment.
            _navView = SyncNavView(this@SyncFragment, this)
            return navView.root
        }
    }

    /**
     * START_ACTIVATION is handled in its own when and returns early; every other type falls
     * through to the second when, and unknown types do nothing.
     */
    private fun manageSyncAction(syncEvent: SyncEvent) {
        when (syncEvent.type) {
            SyncEventType.START_ACTIVATION -> {
                navView.setStoryboardText(getTrHelper().translate("instantiation.activating"))
                navView.nextStoryboard()
                return
            }
            else -> {}
        }
        when (syncEvent.type) {
            SyncEventType.EVENT_LOADING -> {
                removeBottomBar()
                // Tries the activation storyboard as loading starts; executeBeforeStartNav marks
                // the event as checked, so later calls from openHomeFragment or the broadcast do
                // not repeat it.
                safelyExecuteBeforeStartNav()
                val sponsors =
                    ThemeHelper.getInstance().theme.getDefault().get("sponsors")
                if (sponsors != null) {
                    // Rotate the sponsors every two seconds
                    val syncNavView = navView
                    // The first run starts with no delay and then repeats every two seconds on the
                    // nav view's executor, which onDestroyView shuts down.
                    syncNavView.subtitleExecutor.scheduleAtFixedRate(
                        SyncNavView.SponsorsTask(syncNavView, sponsors),
                        0L,
                        2L,
                        TimeUnit.SECONDS
                    )
                }
            }
            SyncEventType.EVENT_LOADING_COMPLETE -> {
                updateStatusBarTheme()
                // Destructuring takes only the first component of the completion event, the
                // navigation document.
                val (navDoc) = syncEvent as LoadingCompleteSync
                preloadSpotmanMenu()
                hideConnectivitySnackbar()
                // Opening the home is deferred until the permission flow reports back through
                // onPermissionChecked.
                askNotificationPermissions {
                    openHomeFragment(navDoc, isOffline = false)
                }
            }
            SyncEventType.ERROR -> {
                val (uiErrorCode, i18nKey, hasAccount) = syncEvent as ErrorSync
                showErrorDialog(uiErrorCode, i18nKey, hasAccount)
            }
            SyncEventType.OFFLINE -> {
                // The offline path opens the home straight away and skips the permission flow and
                // the menu preload.
                openHomeFragment((syncEvent as OfflineSync).navDocHome, isOffline = true)
            }
            else -> {}
        }
    }

    /**
     * Light status bar icons are chosen only when the contrast appearance is Light; with no view
     * or no insets controller nothing changes.
     */
    private fun updateStatusBarTheme() {
        view?.let {
            ViewCompat.getWindowInsetsController(it)?.apply {
                isAppearanceLightStatusBars =
                    ContrastModeHelper.Appearance.Light == Injection.contrastModeHelper.appearance
            }
        }
    }

    override fun onResume() {
        super.onResume()
        (activity as? AppCompatActivity)?.supportActionBar?.hide()
    }

    /**
     * The watermark and lock overlay are applied before the nav view is released, because navView
     * must still be non-null for the executor shutdown that follows.
     */
    override fun onDestroyView() {
        showOrHideWatermark()

        showEventLockEventually()

        _permissionRequest = null
        onPermissionChecked = null

        navView.subtitleExecutor?.shutdown()
        _navView = null
        super.onDestroyView()
    }

    /**
     * With no active event the watermark stays as it is; any state other than VISIBLE or GONE also
     * leaves it unchanged.
     */
    private fun showOrHideWatermark() {
        if (!repository.hasActiveEvent()) {
            return
        }
        val state = WatermarkViewModel(repository.activeEvent).watermarkState
        val watermarkView = activity?.findViewById<View>(R.id.watermark)
        when (state) {
            WatermarkViewModel.WatermarkState.VISIBLE -> {
                watermarkView?.visibility = View.VISIBLE
            }
            WatermarkViewModel.WatermarkState.GONE -> {
                watermarkView?.visibility = View.GONE
            }
            else -> {}
        }
    }

    private fun showEventLockEventually() {
        parentFragmentManager.setLockOverlayViewIfLocked()
    }

    /**
     * Unregisters through the same LocalBroadcastManager singleton used in onCreate; the activity
     * passed here only serves to reach it.
     */
    override fun onDestroy() {
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(themeUpdateReceiver)
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(beforeStartExecutedReceiver)
        super.onDestroy()
    }

    /**
     * Reads the stored event sync map under a decoded key and, when that entry is a map, converts
     * it to an EnumNavDoc for the shared menu view model; a missing entry or demo users skip this.
     */
    private fun preloadSpotmanMenu() {
        val storedMap = EventSyncStore.getInstance().getEventSync()
        (storedMap[decodeString(11 - Color.argb(0, 0, 0, 0), intArrayOf()).intern()]
            as Map<String, Any>?)?.let { map ->
            if (DemoData.hasDemoUsers()) {
                return@let
            }
            try {
                val newNavDoc: EnumNavDoc = ObjectMapperFactory.getMapper().convertValue(
                    map, EnumNavDoc::class.java
                )
                spotManViewModel.loadMenu(newNavDoc)
            } catch (e: Exception) {
                ErrorReporter.report("Exception mapping new navdoc")
            }
        }
    }

    private fun hideConnectivitySnackbar() {
        snackbar?.dismiss()
    }

    /**
     * Re-creates the offline home destination and its fade action, registers the document's
     * destinations, navigates, and then runs the storyboard check, startup sync and any pending
     * event listeners.
     */
    private fun openHomeFragment(navDoc: NavDoc, isOffline: Boolean) {
        val navController = NavHostFragment.findNavController(this)
        val navigatorProvider = navController.navigatorProvider
        val navGraph = navController.graph
        // Register the offline home destination again, dropping any previous one
        val existingDestination = navGraph.findNode(R.id.fragment_offline_home)
        if (existingDestination != null) {
            navGraph.remove(existingDestination)
        }
        NavArguments.applyNavigation(
            navigatorProvider,
            navGraph,
            NavDirectionsType.OFFLINE_HOME,
            R.id.fragment_offline_home
        )
        // Fade animations for the action to the offline home
        val offlineHomeOptions = NavOptions.Builder()
            .setEnterAnim(R.anim.fade_in)
            .setExitAnim(R.anim.fade_out)
            .setPopEnterAnim(R.anim.fade_in)
            .setPopExitAnim(R.anim.fade_out)
            .build()
        // The empty Bundle means the action carries no default arguments.
        navGraph.putAction(
            R.id.to_fragment_offline_home,
            NavAction(R.id.fragment_offline_home, offlineHomeOptions, Bundle(0))
        )

        // Runs before either navigate call, so everything navigateToDocument adds to the graph is
        // already present when the home action is resolved.
        NavArguments.navigateToDocument(
            navController.navigatorProvider,
            navController.graph,
            navDoc
        )

        // Offline navigation uses the options from NavArguments; online navigation pops the whole
        // nav_graph inclusively, so Back does not return to the sync screen.
        if (isOffline) {
            navController.navigate(
                NavArguments.OfflineHomeNavAction(),
                NavArguments.buildOfflineHomeOptions()
            )
        } else {
            val homeDirections = NavArguments.HomeNavAction(navDoc)
            // Clear the whole navigation graph from the back stack
            val homeOptions = NavOptions.Builder()
                .setPopUpTo(R.id.nav_graph, true, false)
                .build()
            navController.navigate(homeDirections, homeOptions)
        }

        safelyExecuteBeforeStartNav()

        Dependencies.notificationsBridge().run {
            val event = repository.activeEvent
            val startupSync = Dependencies.startupSync()
            // The flag is set before the coroutine launches, so it is already true while sync is
            // running.
            startupSync.isStarted = true
            startupSync.scope.launch {
                startupSync.sync()
            }
            // Listeners are removed from the map before they are notified, so each waiting
            // listener hears about this event at most once; a key that maps to null is left in
            // place.
            if (notificationsMap.containsKey(event) && notificationsMap[event] != null) {
                val listeners = notificationsMap.remove(event) ?: emptyList()
                for (n in listeners) {
                    n.onEventActive(event)
                }
            }
        }
    }

    /**
     * The callback is stored before branching, because the asynchronous permission paths read it
     * later from the field.
     */
    private fun askNotificationPermissions(onPermissionChecked: () -> Unit) {
        this.onPermissionChecked = onPermissionChecked
        if (!DeviceUtils.shouldRequestNotificationPermission()) {
            PushRegistration.ensureRegistered()
            onPermissionChecked()
        } else {
            requestNotificationPermission()
        }
    }

    /**
     * The system request is launched only when no explanatory dialog was shown; when the dialog is
     * shown, its OK button launches the request.
     */
    private fun requestNotificationPermission() {
        val isAlertShowed = showPrePermissionRequestDialog()
        if (!isAlertShowed) {
            _permissionRequest?.launch(
                Manifest.permission.POST_NOTIFICATIONS,
                null
            )
        }
    }

    /**
     * Returns false below Android 13 or when the permission is already held; otherwise it shows
     * the dialog and returns true, telling the caller not to launch the request itself.
     */
    private fun showPrePermissionRequestDialog(): Boolean {
        if (!NotificationPermission.isAndroidTIRAMISUOrLater()) return false
        if (PermissionUtils.hasPermissions(
                Manifest.permission.POST_NOTIFICATIONS
            )
        ) return false

        val alertDialog = AlertDialog.Builder(requireContext(), R.style.CustomDialogTheme)
            .setTitle(NotificationPermission.Dialog.Texts.title())
            .setPositiveButton(getTrHelper().translate("general.ok")) { _, _ ->
                _permissionRequest?.launch(
                    Manifest.permission.POST_NOTIFICATIONS,
                    null
                )
            }
            .setNegativeButton(
                getTrHelper().translate("general.cancel")
            ) { _, _ -> onPermissionChecked?.invoke() }
            .setOnCancelListener { onPermissionChecked?.invoke() }
            .setMessage(NotificationPermission.Dialog.Texts.message())
            .create()
        alertDialog.show()
        return true
    }

    /**
     * Closing the dialog finishes the activity only when the error reports an existing account;
     * otherwise the user stays on this screen.
     */
    private fun showErrorDialog(uiErrorCode: Int, i18nKey: String, hasAccount: Boolean) {
        SyncErrorDialog.show(parentFragmentManager, uiErrorCode, i18nKey, onClose = {
            if (hasAccount) {
                activity?.finish()
            }
        })
    }

    /**
     * Does nothing unless the host activity is a PrireRoActivity.
     */
    private fun removeBottomBar() {
        val activity = activity as? PrireRoActivity
        activity?.removeBottomBar()
    }

    /**
     * Called on loading start, after the home opens, and from the before-start broadcast; when the
     * app lock is active, the storyboard waits for the lock listener instead of running now.
     */
    private fun safelyExecuteBeforeStartNav() {
        if (AppLockManager.getInstance().isLockActive()) {
            // Ask for the lock first
            AppLockManager.getInstance().handleCommand(
                LockCommand.SHOW_SET_LOCK,
                parentFragmentManager
            )
            AppLockManager.getInstance().setLockListener(AppLockController.LockStateListener {
                executeBeforeStartNav()
            })
            return
        }
        executeBeforeStartNav()
    }

    /**
     * Returns early with no active event, an event already marked as checked, or no storyboard
     * entry in the sync config; otherwise a document key wins over the edit-profile flag, and at
     * most one action runs.
     */
    private fun executeBeforeStartNav() {
        if (!repository.hasActiveEvent()) {
            return
        }
        val event = repository.activeEvent
        if (event.isActivationStoryboardChecked) {
            return // already executed
        }
        val config = EventSyncStore.getInstance().getEventSync()
        if (!config.containsKey(ACTIVATION_STORYBOARD_CONFIG_KEY)) {
            return // nothing to do
        }
        val storyboardConfig =
            config[ACTIVATION_STORYBOARD_CONFIG_KEY]!! as Map<String, Any?>
        val docKey = storyboardConfig[DOC_KEY]
        // The safe cast treats a non-Boolean value like a missing one, so only an actual true
        // opens the profile edit.
        val actionProfileEdit = storyboardConfig[EDIT_PROFILE_KEY] as? Boolean
        when {
            docKey != null -> {
                PrireRoUri.fromMap(
                    mapOf("method" to "openDocument", "params" to docKey)
                ).toFunction().execute(this)
            }
            actionProfileEdit == true -> {
                PrireRoUri.fromMap(
                    mapOf(
                        "method" to "runscript",
                        "params" to mapOf("path" to "actions/edit-profile")
                    )
                ).toFunction().execute(this)
            }
        }
        // The event is marked as checked even when neither action ran, and the insert runs on the
        // app scope so it still completes after this fragment goes away.
        event.isActivationStoryboardChecked = true
        Injection.appScope.launch {
            repository.insertEvent(event)
        }
    }

    companion object {
        /**
         * The arguments getter calls createArguments on every access instead of caching one
         * bundle.
         */
        @JvmStatic
        fun syncFragmentDirections(
            activationCode: String?,
            login: String?,
            pid: String?,
            syncParams: SyncParams?,
            activationPlus: NodeInfo.ActivationPlus?,
            isFromDeepLink: Boolean = false
        ): NavDirections = object : NavDirections {
            override val actionId: Int = R.id.fragment_sync
            override val arguments: Bundle
                get() = createArguments(
                    activationCode,
                    login,
                    pid,
                    syncParams,
                    activationPlus,
                    isFromDeepLink
                )
        }

        /**
         * openFromLoginScreen is true when activationPlus is present or when syncParams came from
         * the event list; for example, null activationPlus with isOpenedFromTheEventList true
         * gives true, while null syncParams leaves is_invitation and load_offline_data null.
         */
        fun createArguments(
            activationCode: String?,
            login: String?,
            pid: String?,
            syncParams: SyncParams?,
            activationPlus: NodeInfo.ActivationPlus?,
            isFromDeepLink: Boolean
        ): Bundle {
            val openFromLoginScreen =
                activationPlus != null || (syncParams != null && syncParams.isOpenedFromTheEventList)
            return bundleOf(
                "activation_code_arg" to activationCode,
                "" to login,
                "pid_arg" to pid,
                "fullscreen" to true,
                "is_invitation" to syncParams?.isInvitation,
                "open_from_login_screen" to openFromLoginScreen,
                "pax_field_label_arg" to activationPlus?.paxField,
                "pax_field_value_arg" to activationPlus?.paxValue,
                "load_offline_data" to syncParams?.shouldLoadOfflineData(),
                "from_deeplink" to isFromDeepLink
            )
        }

        const val NAV_NAME = "instantiation_nav"
        /**
         * These three keys are read by executeBeforeStartNav; the four after them repeat the
         * literal values built into the PrireRoUri maps there.
         */
        const val ACTIVATION_STORYBOARD_CONFIG_KEY = "actstoryboard_config"
        const val DOC_KEY = "document"
        const val EDIT_PROFILE_KEY = "edit_profile"
        const val OPEN_DOC_KEY = "openDocument"
        const val RUN_SCRIPT_KEY = "runscript"
        const val PATH_KEY = "path"
        const val ACTION_EDIT_PROFILE_KEY = "actions/edit-profile"
        /**
         * These repeat keys written by createArguments.
         */
        const val FROM_DEEPLINK = "from_deeplink"
        const val IS_INVITATION = "is_invitation"
        const val LOAD_OFFLINE_DATA = "load_offline_data"
        const val OPEN_FROM_LOGIN_SCREEN_ARG = "open_from_login_screen"

        /**
         * decodeString derives its method-name arguments from this value: 21 ushr 2 is 5, and 5
         * minus 5 gives an offset of 0.
         */
        private const val NAME_SEED = 21
        private val NAME_DATA = byteArrayOf()
        /**
         * Key material for decodeString; both key loops pass each entry through a reflected static
         * method before it is used.
         */
        private var cipherKey: IntArray? = intArrayOf()

        // Decodes an encoded string constant
        private fun decodeString(length: Int, data: IntArray): String {
            try {
                val state = CipherState()
                val block = CharArray(4)
                val output = CharArray(data.size * 2)
                var firstKey = cipherKey
                if (firstKey != null) {
                    val transformed = IntArray(firstKey.size)
                    for (i in firstKey.indices) {
                        // The reflected method is looked up once and cached under this key; both
                        // key-transform loops share the same cache slot.
                        var method = ReflectionCache.methods[-1936468304]
                        if (method == null) {
                            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                            val type = ReflectionCache.loadClass(
                                (TextUtils.indexOf("", '0', 0) + 2581).toChar(),
                                (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1) + 1491,
                                3 - Process.getGidForName("")
                            ) as Class<*>
                            method = type.getMethod(decodeName(0, 0, 0), Int::class.javaPrimitiveType)
                            ReflectionCache.methods[-1936468304] = method
                        }
                        transformed[i] = (method as Method).invoke(null, firstKey[i]) as Int
                    }
                    firstKey = transformed
                }
                // The non-null assertion fails when cipherKey is null; the round keys are then
                // filled from the second transformed copy of the key.
                val roundKeys = IntArray(firstKey!!.size)
                var secondKey = cipherKey
                if (secondKey != null) {
                    val transformed = IntArray(secondKey.size)
                    for (i in secondKey.indices) {
                        var method = ReflectionCache.methods[-1936468304]
                        if (method == null) {
                            val elapsedCpuTime = Process.getElapsedCpuTime()
                            val type = ReflectionCache.loadClass(
                                (2580 - View.getDefaultSize(0, 0)).toChar(),
                                (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1) + 1491,
                                4 - Color.alpha(0)
                            ) as Class<*>
                            method = type.getMethod(decodeName(0, 0, 0), Int::class.javaPrimitiveType)
                            ReflectionCache.methods[-1936468304] = method
                        }
                        transformed[i] = (method as Method).invoke(null, secondKey[i]) as Int
                    }
                    secondKey = transformed
                }
                System.arraycopy(secondKey, 0, roundKeys, 0, roundKeys.size)
                state.index = 0
                while (state.index < data.size) {
                    block[0] = (data[state.index] shr 16).toChar()
                    block[1] = data[state.index].toChar()
                    block[2] = (data[state.index + 1] shr 16).toChar()
                    block[3] = data[state.index + 1].toChar()
                    state.left = (block[0].code shl 16) + block[1].code
                    state.right = (block[2].code shl 16) + block[3].code
                    // permuteKey runs before the rounds of each block and again after its output
                    // is formed, so the round keys change from block to block.
                    CipherState.permuteKey(roundKeys)
                    for (round in 0 until 16) {
                        state.left = state.left xor roundKeys[round]
                        val mixed = CipherState.mix(state.left)
                        var method = ReflectionCache.methods[1440665385]
                        if (method == null) {
                            val pointLength = PointF.length(0.0f, 0.0f)
                            val type = ReflectionCache.loadClass(
                                (ViewConfiguration.getTouchSlop() shr 8).toChar(),
                                (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1) + 1671,
                                MotionEvent.axisFromString("") + 5
                            ) as Class<*>
                            val nameSeed = (NAME_SEED ushr 2).toByte()
                            val nameOffset = (nameSeed - 5).toByte()
                            method = type.getMethod(
                                decodeName(nameSeed, nameOffset.toInt(), nameOffset),
                                Any::class.java,
                                Int::class.javaPrimitiveType,
                                Any::class.java,
                                Any::class.java
                            )
                            ReflectionCache.methods[1440665385] = method
                        }
                        // The reflected call combines the state with the mixed left half, and its
                        // result becomes the new right half while the old right half moves to the
                        // left.
                        val next = (method as Method).invoke(null, state, mixed, state, state) as Int
                        state.left = state.right
                        state.right = next
                    }
                    // The final swap undoes the last round's swap before the two whitening xors.
                    val previousLeft = state.left
                    state.left = state.right
                    state.right = previousLeft
                    state.right = state.right xor roundKeys[16]
                    state.left = state.left xor roundKeys[17]
                    block[0] = (state.left ushr 16).toChar()
                    block[1] = state.left.toChar()
                    block[2] = (state.right ushr 16).toChar()
                    block[3] = state.right.toChar()
                    CipherState.permuteKey(roundKeys)
                    output[state.index * 2] = block[0]
                    output[state.index * 2 + 1] = block[1]
                    output[state.index * 2 + 2] = block[2]
                    output[state.index * 2 + 3] = block[3]
                    var method = ReflectionCache.methods[-596526658]
                    if (method == null) {
                        val type = ReflectionCache.loadClass(
                            Color.blue(0).toChar(),
                            ((Process.getThreadPriority(0) + 20) shr 6) + 1639,
                            4 - (ViewConfiguration.getEdgeSlop() shr 16)
                        ) as Class<*>
                        method = type.getMethod(decodeName(3, 0, 0), Any::class.java, Any::class.java)
                        ReflectionCache.methods[-596526658] = method
                    }
                    // Moves the state on to the next block
                    (method as Method).invoke(null, state, state)
                }
                // Only the first length characters are returned, so the length argument sets the
                // size of the result.
                return String(output, 0, length)
            } catch (e: Throwable) {
                // Reflection wraps errors thrown by invoked methods, so the cause is rethrown to
                // expose the original exception; a throwable with no cause is rethrown as it is.
                throw e.cause ?: e
            }
        }

        // Decodes the name of a method looked up by reflection
        private fun decodeName(first: Byte, count: Int, offset: Byte): String {
            var value = first + 110
            var position = offset * 2 + 4
            val source = NAME_DATA
            val shift = count * 4
            val bytes = ByteArray(1 - shift)
            val last = 0 - shift
            var index: Int
            if (source == null) {
                index = 0
                position++
                value += -last
            } else {
                index = 0
            }
            while (true) {
                bytes[index] = value.toByte()
                if (index == last) {
                    // Masking with 0xff maps each byte to a character from 0 to 255 instead of a
                    // negative code.
                    return String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
                }
                index++
                val step = source[position]
                position++
                value += -step
            }
        }
    }
}
