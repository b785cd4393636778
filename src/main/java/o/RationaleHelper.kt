package o

import common.TranslationHelper

/** The explanation shown before the app asks for access to the user's physical activity. */
object RationaleHelper {

    fun isRationaleEnabled(): Boolean = true

    object Dialog {
        object Strings {
            fun titleText(): String =
                TranslationHelper.getInstance().translate("steps.permission_rationale.title", "Step count")

            fun messageText(): String = TranslationHelper.getInstance().translate(
                "steps.permission_rationale.message",
                "Allow access to your physical activity so that your steps can be counted for the event."
            )
        }
    }
}
