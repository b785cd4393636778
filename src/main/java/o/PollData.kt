/*
 * Holds one poll's content, answer rules and open, active and locked state as an immutable data
 * class.
 */
package o

import com.prirero.android.ui.livestream.model.PollAnswer
import com.prirero.android.ui.livestream.model.Type

data class PollData(val title: String?, val tags: List<String>, val categories: List<String>, val weights: Map<String, Float>?, val subtitle: String?, val answers: List<PollAnswer>, val isMultiple: Boolean, val limit: Int, val type: Type?, val image: PollImage?, val timeout: PollTimeout?, val isOpen: Boolean, val isActive: Boolean, val isLocked: Boolean) {

    /**
     * Prints every property in declaration order, but under fixed labels that differ from the
     * property names. The generated equals, hashCode, copy and componentN functions still use the
     * real properties.
     */
    override fun toString(): String {
        return "accesscreateClass(ProtoBufTypeBuilder=$title, accessconstructMessage=$tags, BuiltInFictitiousFunctionClassFactory=$categories, onScreenBlur=$weights, toViewConnectivity=$subtitle, native_onBookmarkMouseUpEvent=$answers, removeAppearanceStreamGenerator=$isMultiple, effectTypeIsVoIP=$limit, updateHead=$type, r8lambdalFv7snXUTpSTC-Lf8q86qBflY8U=$image, setIconSize=$timeout, OverwritingInputMerger=$isOpen, scheduleImpl=$isActive, findIgnoreUnknownProperties=$isLocked)"
    }
}
