/*
 * Shows one navigation document as a fragment. The document comes from the constructor, the
 * arguments or the saved state, and the fragment renders its title, runs its lifecycle app
 * scripts, and turns its navigation bar actions into toolbar menu items. onCreate must set _navDoc
 * before anything reads navDoc. The theme receiver is registered in onStart and unregistered in
 * onStop, while the reload receiver lives from onCreate to onDestroy. Checks for the home, bottom
 * navigation and special fragment compare the doc id with strings built at runtime by the
 * companion's decoder, and those checks steer analytics, the title and the reload triggers. Icon
 * menu items are added later by NavMenuItemTarget, which calls back into handleNavigationAction.
 */
package com.prirero.android.fragments.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.media.AudioTrack
import android.os.Bundle
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.FrameLayout
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.appreload.AppReloadFilter
import com.prirero.android.appreload.BaseAppReloadReceiver
import com.prirero.android.appscripts.AppScriptsExecutor
import com.prirero.android.fragments.CoreFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.DataSource
import com.prirero.android.models.actions.NavigationBarAction
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.ReloadTriggers
import com.prirero.android.utils.RenderValues
import com.prirero.android.utils.analytics.events.Event
import com.prirero.android.utils.analytics.events.HomeEvent
import com.prirero.android.utils.analytics.events.NavEvent
import com.prirero.android.utils.analytics.events.NewNavEvent
import com.prirero.android.utils.analytics.events.PendingEvent
import java.io.Serializable
import java.lang.reflect.Method
import kotlinx.coroutines.Job
import o.AnalyticsTracker
import com.prirero.android.appreload.receivers.SimpleAppReloadReceiver as AppReloadReceiver
import core.CharCursor
import o.Injection
import o.SessionManager
import common.ErrorReporter
import o.EventTimer
import app.ImageLoader
import o.DeviceUtils as KeyboardUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager as LocalBroadcaster
import o.ReflectionCache
import common.TemplateRenderer
import o.ToolbarHelper

/**
 * T is the concrete NavDoc type. The constructor doc may be null, but then "nav_doc" must be
 * present in the arguments or the saved state before onCreate reads navDoc, or navDoc throws.
 */
@Suppress("LeakingThis", "TooManyFunctions")
open class NavFrg<out T : NavDoc>(
    layoutId: Int = 0,

    doc: T? = null,

    protected val broadcastManager: LocalBroadcaster = Injection.localBroadcaster(),

    private val appScriptsExecutor: AppScriptsExecutor = Injection.appScriptsExecutor

) : CoreFragment(layoutId) {

    /**
     * Decoder state shared by every instance. The init block fills it once, when the class loads,
     * before decodeString can be called.
     */
    companion object {

        /**
         * Not used directly: decodeString passes it through a reflected method and uses the result
         * as the amount subtracted from each character.
         */
        private var decodeSeed = 0

        /**
         * The flags pick which input array decodeString reads. The byte flag is tested first, so
         * it wins when both are set.
         */
        private var useCharInput = false

        private var useByteInput = false

        /**
         * When non-null, each entry is first mapped through a reflected method, and the result is
         * the table that inputs index into.
         */
        private var decodeTable: CharArray? = null

        /**
         * Source bytes for decodeName, read as successive differences.
         */
        private val nameBytes: ByteArray? = byteArrayOf()

        init {
            initDecoder()
        }

        /**
         * Both input flags are set here and nothing in the shown code clears them, so decodeString
         * takes the byte-array branch.
         */
        private fun initDecoder() {
            decodeSeed = -1775210631
            useCharInput = true
            useByteInput = true
            decodeTable = charArrayOf()
        }

        // Decodes an obfuscated string literal and stores it in out[0].
        private fun decodeString(offset: Int, chars: CharArray?, bytes: ByteArray?, ints: IntArray?, out: Array<Any?>) {
            // First remaps the table, then derives the seed, then builds the output. Each output
            // position reads the input from the end, so output i comes from input length-1-i. That
            // value, shifted by offset, indexes the table, and the seed is subtracted from the
            // char found. Reflected methods are cached in ReflectionCache.methods under fixed
            // keys, so each class and method lookup happens only once.
            val cursor = CharCursor()
            var table = decodeTable
            if (table != null) {
                val length = table.size
                val decoded = CharArray(length)
                for (i in 0 until length) {
                    decoded[i] = try {
                        val args = arrayOf<Any?>(table[i].code)
                        var method = ReflectionCache.methods[-620838162]
                        if (method == null) {
                            val elapsed = SystemClock.elapsedRealtimeNanos()
                            val cls = ReflectionCache.loadClass(
                                    (View.combineMeasuredStates(0, 0) + 53877).toChar(),
                                    TextUtils.indexOf("", "") + 1052,
                                    java.lang.Long.signum(elapsed) + 3) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeName(0, 0, 0, name)
                            method = cls.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            ReflectionCache.methods[-620838162] = method
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Reflection wraps failures in InvocationTargetException, so the
                        // underlying cause is rethrown and callers see the real exception.
                        throw e.cause ?: e
                    }
                }
                table = decoded
            }

            // The seed is computed on every call, even after its Method is cached.
            val seed: Int = try {
                val args = arrayOf<Any?>(decodeSeed)
                var method = ReflectionCache.methods[-2080954654]
                if (method == null) {
                    val complexToFloat = TypedValue.complexToFloat(0)
                    val cls = ReflectionCache.loadClass(
                            (54020 - View.resolveSize(0, 0)).toChar(),
                            (KeyEvent.getMaxKeyCode() shr 16) + 1334,
                            (if (complexToFloat > 0f) 1 else if (complexToFloat == 0f) 0 else -1) + 4) as Class<*>
                    val name = arrayOfNulls<Any>(1)
                    decodeName(0, 1, 0, name)
                    method = cls.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                    ReflectionCache.methods[-2080954654] = method
                }
                (method as Method).invoke(null, *args) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }

            // The byte branch adds offset to the byte value. The char and int branches subtract
            // offset.
            if (useByteInput) {
                cursor.length = bytes!!.size
                val decoded = CharArray(cursor.length)
                cursor.index = 0
                // The loop does not increment cursor.index itself. It relies on the reflected
                // call, which receives the cursor twice, to advance it.
                while (cursor.index < cursor.length) {
                    decoded[cursor.index] =
                            (table!![bytes[cursor.length - 1 - cursor.index] + offset].code - seed).toChar()
                    try {
                        val args = arrayOf<Any?>(cursor, cursor)
                        var method = ReflectionCache.methods[-1331681917]
                        if (method == null) {
                            val minVolume = AudioTrack.getMinVolume()
                            method = (ReflectionCache.loadClass(
                                    (-1 - TextUtils.indexOf("", '0')).toChar(),
                                    (ViewConfiguration.getFadingEdgeLength() shr 16) + 125,
                                    24 - (if (minVolume > 0f) 1 else if (minVolume == 0f) 0 else -1)) as Class<*>)
                                    .getMethod("", Any::class.java, Any::class.java)
                            ReflectionCache.methods[-1331681917] = method
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                // Returns early so the char and int branches are skipped.
                out[0] = String(decoded)
                return
            }

            // Reached only when the byte flag is false. It uses the same reversed indexing over
            // chars and the same cached advance method.
            if (useCharInput) {
                cursor.length = chars!!.size
                val decoded = CharArray(cursor.length)
                cursor.index = 0
                while (cursor.index < cursor.length) {
                    decoded[cursor.index] =
                            (table!![chars[cursor.length - 1 - cursor.index].code - offset].code - seed).toChar()
                    try {
                        val args = arrayOf<Any?>(cursor, cursor)
                        var method = ReflectionCache.methods[-1331681917]
                        if (method == null) {
                            method = (ReflectionCache.loadClass(
                                    (AndroidCharacter.getMirror('0').code - 48).toChar(),
                                    125 - View.combineMeasuredStates(0, 0),
                                    24 - (ViewConfiguration.getPressedStateDuration() shr 16)) as Class<*>)
                                    .getMethod("", Any::class.java, Any::class.java)
                            ReflectionCache.methods[-1331681917] = method
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                out[0] = String(decoded)
                return
            }

            // The int branch advances the cursor itself through next rather than through a
            // reflected call.
            var next = 0
            cursor.length = ints!!.size
            val decoded = CharArray(cursor.length)
            while (true) {
                cursor.index = next
                if (cursor.index >= cursor.length) {
                    break
                }
                // Requires ints to be non-null. The !! above throws if no array is given.
                decoded[cursor.index] = (table!![ints[cursor.length - 1 - cursor.index] - offset].code - seed).toChar()
                next = cursor.index + 1
            }
            out[0] = String(decoded)
        }

        /**
         * Builds an ISO-8859-1 string of b1*3+1 bytes. The first byte is 66-b, and each later byte
         * is the previous value minus the next source byte, starting at source index 3-s*3+1. With
         * b1 of 0, as in both calls here, the loop returns after one byte and never reads source.
         */
        private fun decodeName(s: Short, b: Byte, b1: Byte, out: Array<Any?>) {
            var index = 3 - s * 3
            val source = nameBytes
            val last = b1 * 3
            var value = 66 - b
            val result = ByteArray(last + 1)
            var pos: Int
            // With no source, only the start value is adjusted. With a source, it starts
            // unchanged.
            if (source == null) {
                value = -value + last
                pos = 0
            } else {
                pos = 0
            }
            while (true) {
                index++
                result[pos] = value.toByte()
                if (pos == last) {
                    out[0] = String(result, Charsets.ISO_8859_1)
                    return
                }
                pos++
                value = -source!![index] + value
            }
        }
    }

    /**
     * When set, onDestroy broadcasts "before_start_executed".
     */
    protected var isBeforeStart = false

    /**
     * Cancelled and cleared in onDestroyView, and in onStop unless the activity is changing
     * configuration.
     */
    internal var sourceLoaderJob: Job? = null

    /**
     * Kept so unRegisterReloadTriggers can remove exactly the receiver that was registered.
     */
    protected var updateReceiver: BaseAppReloadReceiver? = null

    /**
     * Starts as the constructor doc and is replaced in onCreate when saved state or arguments
     * carry one.
     */
    protected var _navDoc: @UnsafeVariance T? = doc

    /**
     * A set, so equal events are tracked only once per start. Filled in initAnalyticsTracking and
     * sent in trackNavigationEventOnStart.
     */
    protected val analyticsNavEvents = mutableSetOf<Event>()

    /**
     * Calls themeView on each broadcast. It is registered in onStart and unregistered in onStop,
     * so theme updates arrive only while the fragment is started.
     */
    protected open var themeUpdateReceiver: BroadcastReceiver = (object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            themeView()
        }
    })

    /**
     * Throws a NullPointerException if no doc was supplied in any of the three ways.
     */
    val navDoc: T get() = _navDoc!!

    val contrastModeHelper: ContrastModeHelper = Injection.contrastModeHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved state is checked first, so a restored doc takes precedence over the original
        // arguments. If neither holds a NavDoc, the constructor doc is kept.
        val doc = savedInstanceState?.get("nav_doc") as? NavDoc
                ?: arguments?.get("nav_doc") as? NavDoc
        if (doc != null) {
            @Suppress("UNCHECKED_CAST")
            _navDoc = doc as T
        }

        // The title template is rendered with empty render values. A null render result becomes ""
        // before translation.
        title = trHelper.translate(TemplateRenderer.render(navDoc.title, RenderValues()) ?: "")

        initAnalyticsTracking()
        // This must run after _navDoc is set, because getReloadTriggers reads the doc's data
        // source and id.
        registerReloadTriggers()

        runAppScriptIfAny(navDoc.lifecycleAppScripts.onLoad)

        // The menu is requested only when the doc has navigation bar actions or toolbar entries.
        setHasOptionsMenu(providesOptionsMenu())
    }


    override fun onStart() {
        super.onStart()

        val localBroadcaster = LocalBroadcaster.getInstance(requireActivity())
        val themeAction = arrayOfNulls<Any>(1)
        decodeString(127 - ExpandableListView.getPackedPositionType(0L), null, byteArrayOf(), null, themeAction)
        // The action name for the theme filter comes from decodeString and is interned before use.
        localBroadcaster.registerReceiver(themeUpdateReceiver, IntentFilter((themeAction[0] as String).intern()))

        trackNavigationEventOnStart()

        runAppScriptIfAny(navDoc.lifecycleAppScripts.onAppear)
    }

    override fun getViewName(): String {

        // Picks an identifier by data source type. A missing data source or any other type falls
        // back to the class name, and a null path, source or URL ends up as "".
        return when (navDoc.dataSource?.sourceType) {

            DataSource.Type.JavaScript -> navDoc.dataSource?.jsPath
            DataSource.Type.Enum -> navDoc.dataSource?.source.toString()
            DataSource.Type.URL -> navDoc.dataSource?.sourceUrl

            else -> javaClass.name

        } ?: ""
    }

    override fun onPause() {

        // Hides the keyboard while the activity is still available, before the pause continues.
        KeyboardUtils.hideCurrentKeyboard(requireActivity())
        super.onPause()
    }

    override fun onStop() {

        LocalBroadcaster.getInstance(requireActivity()).unregisterReceiver(themeUpdateReceiver)

        runAppScriptIfAny(navDoc.lifecycleAppScripts.onDisappear)

        // A null activity skips the job cancel here. onDestroyView still cancels the job during a
        // configuration change.
        activity?.let { activity ->

            if (!activity.isChangingConfigurations) {
                stopSourceLoaderJob()
            }
        }

        super.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The cast throws ClassCastException if the concrete doc type is not Serializable.
        outState.putSerializable("nav_doc", navDoc as Serializable)
    }

    override fun onDestroy() {
        unRegisterReloadTriggers()

        // Tells listeners that a before-start step ran for this fragment.
        if (isBeforeStart) {
            val intent = Intent("before_start_executed")
            LocalBroadcaster.getInstance(requireActivity()).sendBroadcast(intent)
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        stopSourceLoaderJob()
    }

    private fun stopSourceLoaderJob() {
        sourceLoaderJob?.cancel()
        sourceLoaderJob = null
    }

    protected open fun initAnalyticsTracking() {
        // A NavEvent is always added. The NewNavEvent is added only when both document_id and
        // document_type are strings.
        analyticsNavEvents.add(NavEvent(this))

        val docId = navDoc.analyticParams?.get("document_id") as? String ?: return
        val docType = navDoc.analyticParams?.get("document_type") as? String ?: return
        // do_not_track defaults to false when it is absent or not a Boolean. For example, params
        // {document_id:"a", document_type:"b"} give two events, with tracking allowed.
        val doNotTrack = navDoc.analyticParams?.get("do_not_track") as? Boolean ?: false

        analyticsNavEvents.add(NewNavEvent("view", docId,
                docType, null, doNotTrack))
    }

    override fun createFirebaseAnalyticsBundle(): Bundle? {
        // Bottom navigation fragments report no screen bundle.
        if (isBottomNavigationFragment()) {
            return null
        }

        return Bundle().apply {
            putString("screen_class", javaClass.simpleName)
            putString("screen_name", navDoc.id)
        }
    }

    open fun trackNavigationEventOnStart() {
        // Nothing is tracked without a session, and special and bottom navigation fragments are
        // skipped.
        if (SessionManager.getInstance().getSessionId() != null) {

            if (!isSpotManFragment() && !isBottomNavigationFragment()) {
                if (this.isHomeFragment()) {
                    val tracker = AnalyticsTracker.getInstance()
                    val event: PendingEvent = HomeEvent()
                    if (AnalyticsTracker.shouldTrack(event)) {
                        // Only one pending HomeEvent is queued. Its timer is keyed by the event's
                        // hash so the same key can stop it later.
                        if (tracker.pendingEvent == null) {
                            tracker.pendingEvent = event
                            EventTimer.start(event.hashCode().toString())
                        }
                    }
                } else {
                    // Non-home fragments send every collected event that passes shouldTrack, on
                    // every start.
                    for (event in analyticsNavEvents) {
                        val tracker = AnalyticsTracker.getInstance()
                        if (AnalyticsTracker.shouldTrack(event)) {
                            tracker.track(event)
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true if the current navigation fragment provides an options menu.
     */
    open fun providesOptionsMenu(): Boolean {
        return navDoc.navigationBarActions.isNotEmpty() || navDoc.toolbar.isNotEmpty()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        setNavMenu()
        // ToolbarHelper is given a new, unattached FrameLayout.
        ToolbarHelper.populateToolbar(navDoc, RenderValues(), FrameLayout(requireContext()), this)
    }

    /**
     * Sets the navigation bar actions of the doc as menu items.
     */
    @Suppress("NestedBlockDepth")
    protected open fun setNavMenu() {
        // Without a toolbar no items are added.
        toolbar?.let { toolbar ->
            val menu = toolbar.menu

            val actions = navDoc.navigationBarActions

            if (actions.isEmpty()) return

            // The colours of the icons are driven by the theme setting of the title.
            val color: Int = if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
                contrastModeHelper.colorOrDefault(ContrastModeColor.Primary)
            } else {
                themeHelper.parseColor(navThemeDirectives.path("navigation_bar")
                        .path("title").path("font_color").asText(), Color.WHITE)
            }


            val colorList = ColorStateList.valueOf(color)
            // Icon size is 24dp converted to pixels with the system density. For example, a
            // density of 2.0 gives 48 px.
            val iconSize = (Resources.getSystem().displayMetrics.density * 24).toInt()


            // The index is used as the menu order, so items keep the action order. Text-only items
            // are added now, and icon items are added later by NavMenuItemTarget when the image
            // finishes loading.
            for ((index, action) in actions.withIndex()) {
                val iconUrl = action.iconUrl
                if (TextUtils.isEmpty(iconUrl)) {
                    val menuItem = menu.add(0, Menu.NONE, index, action.title)
                    menuItem.setOnMenuItemClickListener {
                        handleNavigationAction(action)
                        true
                    }
                    menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
                } else {
                    val target = NavMenuItemTarget(menu, index, action, colorList, this)
                    ImageLoader.loadImage(iconUrl, requireContext(), iconSize,
                            iconSize, target)
                }
            }

            // Styles the toolbar once the text items are in. Icon items added later are not
            // covered by this call.
            Themer.styleToolbar(toolbar)
        }
    }


    /**
     * Handle the action tap.
     */
    open fun handleNavigationAction(action: NavigationBarAction) {
        // Actions with an empty path are ignored. Failures are logged, not thrown, so a bad action
        // cannot crash the tap handler.
        if (!TextUtils.isEmpty(action.path)) {
            try {
                //Allow overriding of the action params if needed
                if (!TextUtils.isEmpty(action.actionKey)) {
                    addParamsToNavigationAction(action.actionKey, action.params)
                }
                // This uses the injected executor directly, not the one passed to the constructor.
                Injection.appScriptsExecutor.executeAppScript(action)
            } catch (e: Exception) {
                ErrorReporter.log(e)
            }

        }
    }

    open fun addParamsToNavigationAction(actionKey: String?, params: Map<String, Any?>?) {
        //left empty, you can implement this in your fragment to override default params
    }


    override fun getNavThemeDirectives(): JsonNode = ThemeHelper.getInstance()
            .theme
            .getNav(navDoc)


    /**
     * The receiver is created, registered with the doc's triggers, and stored in that order.
     */
    protected open fun registerReloadTriggers() {
        val receiver = getAppReloadReceiver()
        broadcastManager.registerReceiver(receiver, AppReloadFilter(getReloadTriggers()))
        updateReceiver = receiver
    }

    open fun themeView() {

    }

    /**
     * Override to supply other events to care about.
     */
    open fun getReloadTriggers(): ReloadTriggers {
        var reloadTriggers: ReloadTriggers? = null

        try {
            // An exception while reading the triggers is logged and treated like missing triggers.
            reloadTriggers = navDoc.dataSource?.reloadTriggers
        } catch (e: Exception) {
            ErrorReporter.log(e)
        }

        if (reloadTriggers == null) {
            reloadTriggers = ReloadTriggers()
        }

        // When the doc supplies its own triggers, these additions change that same object.
        if (isHomeFragment()) {
            reloadTriggers.addDocId(navDoc.id)
        }

        if (isSpotManFragment()) {
            // The special fragment also reloads on the "activatedperson_updated" notice.
            reloadTriggers.addTimerOrInAppNotice("activatedperson_updated")
        }

        return reloadTriggers
    }

    /**
     * Returns the receiver that calls [onReloadTriggered] when a reload is triggered.
     */
    protected open fun getAppReloadReceiver(): BaseAppReloadReceiver {
        // Forwards each triggered reload to this fragment's onReloadTriggered, which subclasses
        // override.
        return object : AppReloadReceiver() {
            override fun onReloadTriggered() {
                this@NavFrg.onReloadTriggered()
            }

            override fun onReceive(context: Context, intent: Intent) {
                super.onReceive(context, intent)
            }
        }
    }

    open fun onReloadTriggered() {}

    /**
     * Safe to call repeatedly, because the field is cleared after the first unregister.
     */
    protected open fun unRegisterReloadTriggers() {
        updateReceiver?.let { broadcastManager.unregisterReceiver(it) }
        updateReceiver = null
    }


    private fun runAppScriptIfAny(scriptToExecute: AppScriptInfo?) {
        if (scriptToExecute != null) {
            appScriptsExecutor.executeAppScript(scriptToExecute)
        }
    }

    override fun setTitle() {
        // Special fragments and bottom navigation fragments set no title
        if (this.isSpotManFragment() || this.isBottomNavigationFragment()) {
            return
        }
        if (hasToolbar) {
            // A null title is shown as a single space.
            setTitle(if(title == null) " " else title)
        }
    }

    /**
     * The doc id is compared case-insensitively with three runtime-built names, and any match
     * makes this the home fragment.
     */
    protected open fun isHomeFragment(): Boolean {
        val docId = navDoc.id
        val first = arrayOfNulls<Any>(1)
        decodeString(127 - KeyEvent.getDeadChar(0, 0), null, byteArrayOf(), null, first)
        if ((first[0] as String).intern().equals(docId, ignoreCase = true)) {
            return true
        }
        val second = arrayOfNulls<Any>(1)
        decodeString(127 - (ViewConfiguration.getDoubleTapTimeout() shr 16), null, byteArrayOf(), null, second)
        if ((second[0] as String).intern().equals(navDoc.id, ignoreCase = true)) {
            return true
        }
        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
        val third = arrayOfNulls<Any>(1)
        decodeString(127 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1), null, byteArrayOf(), null, third)
        return (third[0] as String).intern().equals(navDoc.id, ignoreCase = true)
    }

    /**
     * A case-insensitive match between the doc id and one runtime-built name.
     */
    protected open fun isSpotManFragment(): Boolean {
        val name = arrayOfNulls<Any>(1)
        decodeString(127 - (ViewConfiguration.getScrollBarSize() shr 8), null, byteArrayOf(), null, name)
        return (name[0] as String).intern().equals(navDoc.id, ignoreCase = true)
    }

    /**
     * Same check as isSpotManFragment, against a different runtime-built name.
     */
    protected open fun isBottomNavigationFragment(): Boolean {
        val name = arrayOfNulls<Any>(1)
        decodeString(126 - TextUtils.lastIndexOf("", '0', 0, 0), null, byteArrayOf(), null, name)
        return (name[0] as String).intern().equals(navDoc.id, ignoreCase = true)
    }
}
