/*
 * Handles a click on a feed card by finding the PrireRoActivity that hosts view. When title is
 * non-empty, it asks FeedHelper to open link as a fullscreen video, passing title through
 * getParams.effectTypeIsVoIP.ProtoBufTypeBuilder. Otherwise it opens the image taken from the
 * request that plan holds.
 */
package o

import android.view.View
import com.prirero.android.PrireRoActivity
import com.prirero.android.helpers.FeedHelper

internal class FeedCardClickAction(
    private val view: View,
    private val title: String?,
    private val link: String?,
    private val plan: ResourceEventPlan
) :
    () -> Unit {
    override fun invoke() {
        val activity: PrireRoActivity? = view.findActivityOf()
        // If the view has no PrireRoActivity, the click does nothing.
        activity?.let {
            if (!title.isNullOrEmpty())
                FeedHelper.openVideoFullscreen(
                    arrayOf<Any?>(
                        activity,
                        link,
                        getParams.effectTypeIsVoIP.ProtoBufTypeBuilder(title)
                    ),
                    -157047813,
                    157047813,
                    System.currentTimeMillis().toInt()
                )
            else
                FeedHelper.openFullscreenImage(
                    view,
                    ((plan.toViewConnectivity as bl<*>).effectTypeIsVoIP() as ContextDataProvider).setIconSize.toString()
                )

        }
    }
}
