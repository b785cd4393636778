/*
 * Models a live stream screen's state as a sealed interface with three cases. Entry is a small
 * item with optional document, label, paint, shape and transform specs plus flags. Options holds
 * the full playback, display and spec values, with a nested stream configuration. Empty carries
 * nothing. Because the interface is sealed, a when over it can cover all three cases with no else
 * branch.
 */
package app

import com.prirero.android.domain.model.livestream.LiveStream
import com.prirero.android.models.navdoc.WebViewNavDoc
import com.prirero.android.ui.livestream.model.UISlide

sealed interface LiveStreamViewState {
    /**
     * The generated equals compares only the eight constructor properties, so hidden, declared in
     * the body, plays no part in equality.
     */
    data class Entry(
        val name: String,
        val doc: WebViewNavDoc?,
        val label: LabelSpec?,
        val paint: PaintSpec?,
        val shape: ShapeSpec?,
        val transform: TransformSpec?,
        val enabled: Boolean,
        val visible: Boolean
    ) : LiveStreamViewState {

        // Always false, yet still part of toString and hashCode
        val hidden: Boolean = false

        /**
         * Prints name, then hidden, then the remaining constructor properties in declaration
         * order, each under the label written here rather than its property name.
         */
        override fun toString(): String =
            "native_onBookmarkMouseUpEvent(ProtoBufTypeBuilder=$name, native_onBookmarkMouseUpEvent=$hidden, " +
                "effectTypeIsVoIP=$doc, onScreenBlur=$label, findIgnoreUnknownProperties=$paint, " +
                "toViewConnectivity=$shape, setIconSize=$transform, removeAppearanceStreamGenerator=$enabled, " +
                "BuiltInFictitiousFunctionClassFactory=$visible)"

        /**
         * Folds the fields in a fixed order with the multiply-by-31 step; a null spec adds 0 and
         * each Boolean adds 1 or 0, so two entries that differ only in visible get hash codes
         * exactly 1 apart.
         */
        override fun hashCode(): Int {
            var result = name.hashCode()
            result = result * 31 + (if (hidden) 1 else 0)
            result = result * 31 + (doc?.hashCode() ?: 0)
            result = result * 31 + (label?.hashCode() ?: 0)
            result = result * 31 + (paint?.hashCode() ?: 0)
            result = result * 31 + (shape?.hashCode() ?: 0)
            result = result * 31 + (transform?.hashCode() ?: 0)
            result = result * 31 + (if (enabled) 1 else 0)
            result = result * 31 + (if (visible) 1 else 0)
            return result
        }
    }

    data class Options(
        val title: String,
        val subtitle: String,
        val showIcon: Boolean,
        val showBadge: Boolean,
        val showOverlay: Boolean,
        val doc: WebViewNavDoc?,
        val state: LiveStream.State,
        val autoPlay: Boolean,
        val timestamp: Long,
        val label: LabelSpec?,
        val paint: PaintSpec?,
        val shape: ShapeSpec?,
        val slide: UISlide?,
        val description: String?,
        val transform: TransformSpec?,
        val properties: Map<String, Any>?,
        val fullscreen: Boolean,
        val muted: Boolean,
        val showControls: Boolean,
        val showCaptions: Boolean,
        val streamConfiguration: StreamConfiguration,
        val loading: Boolean,
    ) : LiveStreamViewState {

        data class StreamConfiguration(
            val startPosition: Long,
            val maxWidth: Int,
            val maxHeight: Int
        )

        /**
         * Computed once at construction: true when any of doc, shape, label, paint or transform is
         * non-null, so an Options holding only a slide or description has hasExtras false; as a
         * body property it is left out of the generated equals and hashCode.
         */
        val hasExtras: Boolean =
            doc != null || shape != null || label != null || paint != null || transform != null

        override fun toString(): String =
            "ProtoBufTypeBuilder(toViewConnectivity=$title, hasFeature=$subtitle, onScreenBlur=$showIcon, " +
                "native_onBookmarkMouseUpEvent=$showBadge, r8lambdalFv7snXUTpSTC-Lf8q86qBflY8U=$showOverlay, " +
                "setCurrentDocument=$doc, MetadataSource=$state, r8lambdaJJkuY-VzJ9G13RnipEnk1Vfod1c=$autoPlay, " +
                "ClassifierNamePolicySHORT=$timestamp, printStackTrace=$label, setIconSize=$paint, " +
                "scheduleImpl=$shape, readMillis=$slide, BuiltInFictitiousFunctionClassFactory=$description, " +
                "SubSequence=$transform, effectTypeIsVoIP=$properties, accessget_navViewp=$fullscreen, " +
                "removeAppearanceStreamGenerator=$muted, OverwritingInputMerger=$showControls, " +
                "updateHead=$showCaptions, findIgnoreUnknownProperties=$streamConfiguration, " +
                "accessconstructMessage=$loading)"
    }

    object Empty : LiveStreamViewState
}
