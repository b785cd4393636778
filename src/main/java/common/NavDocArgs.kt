package common

import android.os.Bundle
import androidx.core.os.bundleOf
import com.prirero.android.fragments.NavFragment
import com.prirero.android.models.navdoc.NavDoc

/** The arguments that open a nav fragment on a document. */
object NavDocArgs {

    /** [navDoc] for the screen, [isHome] when it is the home screen, [showNavBack] for a back arrow. */
    @JvmStatic
    fun create(navDoc: NavDoc, isHome: Boolean, showNavBack: Boolean): Bundle = bundleOf(
        NavFragment.ARG_NAV_DOC to navDoc,
        "is_home" to isHome,
        "show_nav_back" to showNavBack,
    )
}
