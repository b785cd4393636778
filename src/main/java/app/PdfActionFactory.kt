/*
 * Wraps the constructors of several PDF action types and reads the targets of a target list
 * action. Each creator forwards its arguments unchanged and in the same order.
 */
package app

import com.pspdfkit.annotations.actions.RenditionAction
import com.pspdfkit.annotations.actions.RichMediaExecuteAction
import com.pspdfkit.internal.v1

class PdfActionFactory {
    companion object {
        fun targetsOf(action: TargetListAction): List<v1> = action.targets

        /**
         * As in the other creators, the nullable trailing action list is passed through as is,
         * with no checks or defaults added.
         */
        fun createTargetListAction(linkInfos: List<v1>, shouldCache: Boolean, closedLinkFlags: List<PdfAction>?) = TargetListAction(linkInfos, shouldCache, closedLinkFlags)

        fun createRenditionAction(renditionActionString: RenditionAction.RenditionActionType, rendition: Int, configuration: String?, annotations: List<PdfAction>?) = RenditionAction(renditionActionString, rendition, configuration, annotations)

        fun createRichMediaExecuteAction(mediaActionString: RichMediaExecuteAction.RichMediaExecuteActionType, mediaAction: Int, ann: List<PdfAction>?) = RichMediaExecuteAction(mediaActionString, mediaAction, ann)

        fun createPathTargetAction(linkPageRotatedForm: String?, margin: Int, removeMetadata: Boolean, annotations: List<PdfAction>?) = PathTargetAction(linkPageRotatedForm, margin, removeMetadata, annotations)

        fun createActionSequence(annotations: List<PdfAction>?) = ActionSequence(annotations)
    }
}
