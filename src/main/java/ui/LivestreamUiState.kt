/*
 * Holds the livestream screen's flags, strings, sort option and string list as Compose snapshot
 * state, so composables reading them recompose when they change. Each constructor argument seeds
 * its own state holder of the same name. The companion Saver flattens every value into a
 * positional list for saved instance state and builds a fresh instance from it, so save and
 * restore must keep the same index order.
 */
package ui

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.toMutableStateList
import com.prirero.android.ui.livestream.state.QnASorting
import java.io.Serializable

/**
 * The suppression covers the cast of slot 16 back to ArrayList<String> in the restore lambda,
 * which cannot check the element type at runtime.
 */
@Suppress("UNCHECKED_CAST")
class LivestreamUiState(
    participant_images: Boolean = false,
    album_legend: Boolean = false,
    dashboard_activity: Boolean = false,
    availability_error: String = "",
    device_version: String = "",
    page20: Boolean = false,
    page9480: Boolean = false,
    page8: Boolean = false,
    page34: Boolean = true,
    isRevoked: Boolean = false,
    isSigned: Boolean = false,
    isCompressed: Boolean = false,
    isDeleted: Boolean = false,
    active: Boolean = false,
    android_original_conv_id: Boolean = false,
    backup_size: Boolean = false,
    items: ArrayList<String> = arrayListOf<String>(),
    action_personnel: Boolean = false,
    plugin_listener: Boolean = false,
    isFlipped: Boolean = true,
    areDatesVisible: Boolean = true,
    isHighlighted: Boolean = false,
    option: QnASorting = QnASorting.TimeAscending,
    is_24_hour_mode: Boolean = true,
) {
    /**
     * Inside these initialisers the constructor parameter shadows the property, so
     * mutableStateOf(participant_images) reads the plain Boolean argument, not the property being
     * declared.
     */
    val participant_images = mutableStateOf(participant_images)

    val album_legend = mutableStateOf(album_legend)

    val dashboard_activity = mutableStateOf(dashboard_activity)

    val availability_error = mutableStateOf(availability_error)

    val device_version = mutableStateOf(device_version)

    val page20 = mutableStateOf(page20)

    val page9480 = mutableStateOf(page9480)

    val page8 = mutableStateOf(page8)

    val page34 = mutableStateOf(page34)

    val isRevoked = mutableStateOf(isRevoked)

    val isSigned = mutableStateOf(isSigned)

    val isCompressed = mutableStateOf(isCompressed)

    val isDeleted = mutableStateOf(isDeleted)

    val active = mutableStateOf(active)

    val android_original_conv_id = mutableStateOf(android_original_conv_id)

    val backup_size = mutableStateOf(backup_size)

    /**
     * toMutableStateList copies the initial entries into a snapshot list, so adds and removes on
     * it trigger recomposition, while later changes to the passed ArrayList are not seen.
     */
    val items = items.toMutableStateList()

    val action_personnel = mutableStateOf(action_personnel)

    val plugin_listener = mutableStateOf(plugin_listener)

    val isFlipped = mutableStateOf(isFlipped)

    val areDatesVisible = mutableStateOf(areDatesVisible)

    val isHighlighted = mutableStateOf(isHighlighted)

    /**
     * This value goes into the saver's list of Serializable, so QnASorting must itself be
     * Serializable for the save lambda to compile.
     */
    val option = mutableStateOf(option)

    val is_24_hour_mode = mutableStateOf(is_24_hour_mode)

    companion object {
        // Index k in save matches listOf[k] in restore across 24 slots, 0 to 23; isFlipped, for
        // example, is slot 19 on both sides. Adding a field means shifting every later index on
        // both sides, or the casts throw ClassCastException. items is saved as a new ArrayList
        // copy of the snapshot list, the type the restore cast expects.
        val serializer: Saver<LivestreamUiState, *> =
                listSaver<LivestreamUiState, Serializable>(save = { state -> listOf(state.participant_images.value, state.album_legend.value, state.dashboard_activity.value, state.availability_error.value, state.device_version.value, state.page20.value, state.page9480.value, state.page8.value, state.page34.value, state.isRevoked.value, state.isSigned.value, state.isCompressed.value, state.isDeleted.value, state.active.value, state.android_original_conv_id.value, state.backup_size.value, ArrayList(state.items), state.action_personnel.value, state.plugin_listener.value, state.isFlipped.value, state.areDatesVisible.value, state.isHighlighted.value, state.option.value, state.is_24_hour_mode.value) }, restore = { listOf -> LivestreamUiState(participant_images = listOf[0] as Boolean, album_legend = listOf[1] as Boolean, dashboard_activity = listOf[2] as Boolean, availability_error = listOf[3] as String, device_version = listOf[4] as String, page20 = listOf[5] as Boolean, page9480 = listOf[6] as Boolean, page8 = listOf[7] as Boolean, page34 = listOf[8] as Boolean, isRevoked = listOf[9] as Boolean, isSigned = listOf[10] as Boolean, isCompressed = listOf[11] as Boolean, isDeleted = listOf[12] as Boolean, active = listOf[13] as Boolean, android_original_conv_id = listOf[14] as Boolean, backup_size = listOf[15] as Boolean, items = listOf[16] as ArrayList<String>, action_personnel = listOf[17] as Boolean, plugin_listener = listOf[18] as Boolean, isFlipped = listOf[19] as Boolean, areDatesVisible = listOf[20] as Boolean, isHighlighted = listOf[21] as Boolean, option = listOf[22] as QnASorting, is_24_hour_mode = listOf[23] as Boolean) })
    }
}
