/*
 * Replaces the event's image with one created from the parallax header's image URL; navDoc must be
 * a BlocksListNavDoc.
 */
package o

import com.prirero.android.models.navdoc.BlocksListNavDoc

internal suspend fun NavDocController.SendEventWithImageLambda() {
    this.eventManager.updateEvent(eventManager.event.copy(
        image = createImage((navDoc as BlocksListNavDoc).parallaxHeader?.imageUrl.orEmpty(), this.eventManager)))
}
