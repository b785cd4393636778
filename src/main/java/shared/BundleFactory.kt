package shared

import android.net.Uri
import android.os.Bundle
import com.prirero.android.utils.fragments.ChromeCustomTabsNavigator

/** Arguments of the app's navigation destinations. */
object BundleFactory {

    /** The arguments of the custom tab destination: the page to open. */
    @JvmStatic
    fun createUriBundle(url: String): Bundle = Bundle().apply {
        putParcelable(ChromeCustomTabsNavigator.URI_KEY, Uri.parse(url))
    }
}
