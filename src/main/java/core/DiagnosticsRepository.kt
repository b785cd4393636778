/*
 * Backs a debug screen. setPreference writes a typed value for a DiagnosticsKey into
 * SharedPreferences and, if the write happened, refreshSections rereads the stored flags and
 * replaces the whole list of DebugSection exposed through pages. Preference key strings are
 * rebuilt at each use by decodeString in the companion, which passes characters of a shared table
 * through methods looked up by reflection and cached in ReflectionRegistry.methodCache. pages
 * starts as an empty list, so collectors see no sections until refreshSections has run once. The
 * DS URL override is stored in preferences and also pushed to DsUrlOverride when it changes.
 */
package core

import android.content.SharedPreferences
import android.os.Process
import android.os.SystemClock
import android.preference.PreferenceManager
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.core.content.edit
import com.prirero.android.ui.diagnostics.DiagnosticsKey
import java.lang.reflect.Method
import kotlin.math.sign
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Diagnostics data source: reads preferences and app info, writes toggles.
 */
class DiagnosticsRepository(
    val appConfig: AppConfig = AppConfig.getInstance(),
    val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(appConfig)
) : DiagnosticsSource {
    /**
     * Only refreshSections assigns this, and each assignment replaces the full list rather than
     * editing it in place.
     */
    private val mutablePages = MutableStateFlow(emptyList<DebugSection>())
    override val pages: StateFlow<List<DebugSection>> = mutablePages.asStateFlow()

    /**
     * Returns true only when a handled key gets a value of the expected type. Unknown keys fall to
     * else and return false without a refresh. For example, AdminMode with the String "yes" fails
     * the Boolean cast in setBoolean, so nothing is stored and pages is unchanged.
     */
    override fun setPreference(key: DiagnosticsKey, value: Any): Boolean {
        val updated = when (key) {
            // Each key is built with the same decodeString arguments as its read in
            // refreshSections, and intern() makes repeated builds return one shared String
            // instance.
            DiagnosticsKey.AdminMode -> setBoolean(decodeString(byteArrayOf(), true, intArrayOf()).intern(), value)
            DiagnosticsKey.ShowScan -> setBoolean(decodeString(byteArrayOf(), false, intArrayOf()).intern(), value)
            DiagnosticsKey.EnableDebugging -> setBoolean(decodeString(byteArrayOf(), true, intArrayOf()).intern(), value)
            DiagnosticsKey.DisableAppLock -> setBoolean(decodeString(byteArrayOf(), false, intArrayOf()).intern(), value)
            DiagnosticsKey.AppLogs -> setBoolean(decodeString(byteArrayOf(), false, intArrayOf()).intern(), value)
            DiagnosticsKey.OverrideDsUrlEnabled -> setBoolean(
                decodeString(byteArrayOf(1, 1, 1, 1, 0, 1, 1, 1, 0, 0, 1), true, intArrayOf()).intern(),
                value
            ).also {
                // This block runs whatever setBoolean returned. Turning the override off, or
                // passing a non-Boolean, clears the in-memory URL and stores an empty string, so a
                // later re-enable shows an empty DS Url value.
                if (value != true) {
                    DsUrlOverride.setUrl("")
                    val disabledKey = decodeString(byteArrayOf(), false, intArrayOf()).intern()
                    setString(disabledKey, "")
                }
            }
            // Callers must pass a String for DsUrl. The cast inside also runs even when setString
            // returned false, so a non-String value throws ClassCastException instead of returning
            // false.
            DiagnosticsKey.DsUrl -> setString(decodeString(byteArrayOf(), false, intArrayOf()).intern(), value).also {
                DsUrlOverride.setUrl(value as String)
            }
            else -> false
        }
        // Skipping the rebuild on a failed write keeps pages equal to what is stored.
        if (updated) {
            refreshSections()
        }
        return updated
    }

    /**
     * A safe cast turns null or a non-Boolean into an early false, so prefs is only touched with a
     * real Boolean. edit applies asynchronously, but the in-memory map updates at once, so
     * refreshSections sees the new value straight away.
     */
    private fun setBoolean(key: String, value: Any?): Boolean {
        val boolValue = value as? Boolean ?: return false
        prefs.edit { putBoolean(key, boolValue) }
        return true
    }

    /**
     * Same contract as setBoolean, for String values.
     */
    private fun setString(key: String, value: Any?): Boolean {
        val stringValue = value as? String ?: return false
        prefs.edit { putString(key, stringValue) }
        return true
    }

    /**
     * Every flag defaults to false when absent, so on a fresh install all toggles start off and
     * the URL choice is hidden.
     */
    override fun refreshSections() {
        val adminToggle = prefs.getBoolean(decodeString(byteArrayOf(), true, intArrayOf()).intern(), false)
        val showScanToggle = prefs.getBoolean(decodeString(byteArrayOf(), false, intArrayOf()).intern(), false)
        val appLogsToggle = prefs.getBoolean(decodeString(byteArrayOf(), false, intArrayOf()).intern(), false)
        val disableAppLockToggle = prefs.getBoolean(decodeString(byteArrayOf(), false, intArrayOf()).intern(), false)
        val enableDebuggingToggle = prefs.getBoolean(decodeString(byteArrayOf(), true, intArrayOf()).intern(), false)
        val overrideDsUrlEnabled = prefs.getBoolean(
            decodeString(byteArrayOf(1, 1, 1, 1, 0, 1, 1, 1, 0, 0, 1), true, intArrayOf()).intern(),
            false
        )

        val serviceActionsItems = listOf(
            DebugItem.Button(
                key = DiagnosticsKey.CreateDeviceStatusDoc,
                label = "Create Device Status Doc"
            )
        )

        // Holds one item while the override is off and two while it is on, so toggling
        // OverrideDsUrlEnabled changes the size of this section.
        val appItems = buildList<DebugItem> {
            add(
                DebugItem.Toggle(
                    key = DiagnosticsKey.OverrideDsUrlEnabled,
                    label = "Override enabled",
                    value = overrideDsUrlEnabled
                )
            )
            if (overrideDsUrlEnabled) {
                // getString may return null, so the elvis keeps the Choice value non-null. The
                // stored value is not checked against options, and it can be the empty string
                // written when the override was switched off.
                val dsUrlOverride = prefs.getString(decodeString(byteArrayOf(), false, intArrayOf()).intern(), "") ?: ""
                // Offers four options: one string built by decodeString, followed by three literal
                // URLs.
                add(
                    DebugItem.Choice(
                        key = DiagnosticsKey.DsUrl,
                        label = "DS Url:",
                        value = dsUrlOverride,
                        options = listOf(
                            decodeString(
                                byteArrayOf(
                                    0, 0, 0, 0, 1, 1, 0, 1, 1, 0, 1, 0, 0, 0, 1,
                                    1, 1, 0, 0, 1, 1, 1, 1, 1, 1, 1, 1, 0, 1, 1
                                ),
                                false,
                                intArrayOf()
                            ).intern(),
                            "https://api.stage.example/api/v1/",
                            "https://api.dev.example/api/v1/",
                            "https://api.prod.example/api/v1/"
                        )
                    )
                )
            }
        }

        // Mixes fixed build information read from AppConfig with the ShowScan and AdminMode
        // toggles and an AppSettings button. The version text is a literal, not read at runtime.
        val applicationItems = listOf(
            DebugItem.Text(
                key = DiagnosticsKey.AppVersion,
                label = "App Version:",
                value = "2.27.0+1"
            ),
            DebugItem.Text(
                key = DiagnosticsKey.AppBranch,
                label = "App Branch:",
                value = AppConfig.appBranch()
            ),
            DebugItem.Text(
                key = DiagnosticsKey.AppCommit,
                label = "App Commit:",
                value = AppConfig.appCommit()
            ),
            DebugItem.Text(
                key = DiagnosticsKey.AppBranding,
                label = "App Branding:",
                value = appConfig.branding()
            ),
            DebugItem.Text(
                key = DiagnosticsKey.AppBuildDate,
                label = "Build date:",
                value = AppConfig.buildDate()
            ),
            DebugItem.Text(
                key = DiagnosticsKey.AppId,
                label = "App id:",
                value = appConfig.packageName
            ),
            DebugItem.Toggle(
                key = DiagnosticsKey.ShowScan,
                label = "Show Scan Button",
                value = showScanToggle
            ),
            DebugItem.Toggle(
                key = DiagnosticsKey.AdminMode,
                label = "Admin Mode",
                value = adminToggle
            ),
            DebugItem.Button(
                key = DiagnosticsKey.AppSettings,
                label = "Open app settings"
            )
        )

        val localNotificationsItems = listOf(
            DebugItem.Button(
                key = DiagnosticsKey.ReloadNotifications,
                label = "Reload Local Notifications"
            )
        )

        // Always builds seven sections in this fixed order. The second has an empty title, and the
        // last three each wrap a single toggle.
        val sections = listOf(
            DebugSection(
                title = "Service Actions",
                items = serviceActionsItems
            ),
            DebugSection(
                title = "",
                items = appItems
            ),
            DebugSection(
                title = "Application",
                items = applicationItems
            ),
            DebugSection(
                title = "Local Notifications",
                items = localNotificationsItems
            ),
            DebugSection(
                title = "Logs output",
                items = listOf(
                    DebugItem.Toggle(
                        key = DiagnosticsKey.AppLogs,
                        label = "App logs",
                        value = appLogsToggle
                    )
                )
            ),
            DebugSection(
                title = "App lock",
                items = listOf(
                    DebugItem.Toggle(
                        key = DiagnosticsKey.DisableAppLock,
                        label = "Disable",
                        value = disableAppLockToggle
                    )
                )
            ),
            DebugSection(
                title = "Enable debugging",
                items = listOf(
                    DebugItem.Toggle(
                        key = DiagnosticsKey.EnableDebugging,
                        label = "Enable debugging {JS, AS etc.}",
                        value = enableDebuggingToggle
                    )
                )
            )
        )

        // StateFlow ignores a value equal to the current one, so collectors are notified only when
        // the rebuilt list compares unequal to the previous list.
        mutablePages.value = sections
    }

    /**
     * Shared tables read by both decode helpers. They are fixed at class load and never written.
     */
    companion object {
        /**
         * decodeName reads this as a series of deltas, starting at index offset * 4 + 4. Its
         * element at index 3 also feeds one decodeName base in decodeString.
         */
        private val nameBytes = byteArrayOf()
        /**
         * Each decodeString call slices its result out of this table after mapping every character
         * through a reflective method.
         */
        private val encodedChars: CharArray? = charArrayOf()

        /**
         * Decodes an obfuscated string constant from the shared character table.
         */
        private fun decodeString(data: ByteArray?, reverse: Boolean, params: IntArray): String {
            // The index lives in an object rather than a local var so that the reflective call in
            // the mixing loop can advance it.
            val holder = IndexHolder()
            // params must hold at least four values: start, length, shift and rotation.
            val start = params[0]
            val length = params[1]
            val shift = params[2]
            val rotation = params[3]
            var chars = encodedChars
            // Maps the entire table on every call, not just the slice, before copying out the
            // requested range.
            if (chars != null) {
                val mapped = CharArray(chars.size)
                for (i in chars.indices) {
                    val original = chars[i]
                    mapped[i] = try {
                        // Methods are cached by a fixed int key. Only the first call pays for
                        // loadClass and getMethod, whose arguments are computed from platform
                        // calls.
                        var method = ReflectionRegistry.methodCache.get(-2108421956)
                        if (method == null) {
                            val target = ReflectionRegistry.loadClass(
                                (ViewConfiguration.getPressedStateDuration() shr 16).toChar(),
                                (Process.myTid() shr 22) + 1326,
                                5 - ViewConfiguration.getGlobalActionKeyTimeout().sign
                            ) as Class<*>
                            method = target.getMethod(
                                decodeName(0, 0, nameBytes.size.toByte()),
                                Int::class.javaPrimitiveType
                            )
                            ReflectionRegistry.methodCache.put(-2108421956, method)
                        }
                        (method as Method).invoke(null, original.code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                chars = mapped
            }
            var result = CharArray(length)
            // Takes characters start until start + length of the mapped table. The range must fit
            // inside the table.
            System.arraycopy(chars, start, result, 0, length)
            if (data != null) {
                val mixed = CharArray(length)
                holder.index = 0
                var previous = '\u0000'
                while (holder.index < length) {
                    if (data[holder.index] == 1.toByte()) {
                        val position = holder.index
                        val current = result[holder.index]
                        mixed[position] = try {
                            var method = ReflectionRegistry.methodCache.get(753653910)
                            if (method == null) {
                                val target = ReflectionRegistry.loadClass(
                                    (ExpandableListView.getPackedPositionGroup(0L) + 35321).toChar(),
                                    1464 - ExpandableListView.getPackedPositionType(0L),
                                    14 - SystemClock.uptimeMillis().sign
                                ) as Class<*>
                                method = target.getMethod(
                                    decodeName(0, 0, 5),
                                    Int::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType
                                )
                                ReflectionRegistry.methodCache.put(753653910, method)
                            }
                            (method as Method).invoke(null, current.code, previous.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    } else {
                        val position = holder.index
                        val current = result[holder.index]
                        mixed[position] = try {
                            var method = ReflectionRegistry.methodCache.get(-1248921438)
                            if (method == null) {
                                val target = ReflectionRegistry.loadClass(
                                    (ViewConfiguration.getPressedStateDuration() shr 16).toChar(),
                                    (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 1330,
                                    4 - View.combineMeasuredStates(0, 0)
                                ) as Class<*>
                                method = target.getMethod(
                                    decodeName(0, 0, (-nameBytes[3]).toByte()),
                                    Int::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType
                                )
                                ReflectionRegistry.methodCache.put(-1248921438, method)
                            }
                            (method as Method).invoke(null, current.code, previous.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                    // Feeding the output, not the input, into the next step chains the positions
                    // together, so a change at one index affects every later one.
                    previous = mixed[holder.index]
                    // Advances holder.index
                    try {
                        // The while condition relies on this call to move holder.index forward,
                        // because the loop has no increment of its own.
                        var method = ReflectionRegistry.methodCache.get(491840185)
                        if (method == null) {
                            val target = ReflectionRegistry.loadClass(
                                (-1 - ExpandableListView.getPackedPositionChild(0L)).toChar(),
                                1639 - TextUtils.indexOf("", "", 0, 0),
                                ExpandableListView.getPackedPositionForChild(0, 0).sign + 5
                            ) as Class<*>
                            method = target.getMethod(decodeName(0, 0, 0), Any::class.java, Any::class.java)
                            ReflectionRegistry.methodCache.put(491840185, method)
                        }
                        (method as Method).invoke(null, holder, holder)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                result = mixed
            }
            // Rotates left by rotation and requires rotation <= length. With "abcde" and rotation
            // 2, split is 3, "ab" goes to positions 3 and 4 and "cde" to 0 to 2, giving "cdeab".
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(result, 0, copy, 0, length)
                val split = length - rotation
                System.arraycopy(copy, 0, result, split, rotation)
                System.arraycopy(copy, rotation, result, 0, split)
            }
            // Runs after rotation, so the two steps compose in a fixed order. Swapping them would
            // give a different string.
            if (reverse) {
                val reversed = CharArray(length)
                holder.index = 0
                while (holder.index < length) {
                    reversed[holder.index] = result[length - holder.index - 1]
                    holder.index++
                }
                result = reversed
            }
            // Subtracts shift from every character code. For example, a code of 100 with shift 3
            // becomes 97. This step runs last, after any reversal.
            if (shift > 0) {
                holder.index = 0
                while (holder.index < length) {
                    result[holder.index] = (result[holder.index].code - params[2]).toChar()
                    holder.index++
                }
            }
            return String(result)
        }

        /**
         * Decodes an obfuscated reflective method name from [nameBytes].
         */
        private fun decodeName(seed: Short, offset: Int, base: Byte): String {
            // Produces size bytes. The first is 108 - base, and each later byte subtracts the next
            // delta read from nameBytes. With seed 0, size is 1, so the loop stores 108 - base and
            // returns without reading nameBytes. Every call shown passes seed 0.
            var index = offset * 4 + 4
            val size = 1 - seed * 3
            var value = 108 - base
            val source = nameBytes
            val bytes = ByteArray(size)
            var position = 0
            while (true) {
                val next = position + 1
                bytes[position] = value.toByte()
                if (next == size) {
                    // Latin-1 keeps each byte as the char of the same value
                    return String(bytes, Charsets.ISO_8859_1)
                }
                // index advances by one per byte, so consecutive deltas are read from consecutive
                // entries.
                val delta = source[index]
                index++
                value = -delta + value
                position = next
            }
        }
    }
}
