package common

import com.prirero.android.models.navdoc.NavDoc

/** A screen, or its view model, that shows one nav document; navigation events are sent for it. */
interface NavDocScreen {
    val navDoc: NavDoc?
}
