/*
 * Packs a URI into an argument bundle under a fixed key, and opens a URL in whichever installed
 * app handles ACTION_VIEW.
 */
package o

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf

import com.prirero.android.R

object UriNavigation {
    /**
     * Both overloads use the same key, so bundles built from a String or a Uri are read the same
     * way; Uri.parse does not validate, so a malformed string still yields a Uri.
     */
    @JvmStatic fun createUriBundle(url: String): Bundle = Uri.parse(url).let { uri ->
        bundleOf("ChromeCustomTabsNavigator.URI_KEY" to uri)
    }

    @JvmStatic fun createUriBundle(uri: Uri): Bundle = bundleOf("ChromeCustomTabsNavigator.URI_KEY" to uri)

    @JvmStatic fun openUri(url: String, context: Context) {

        Uri.parse(url).let { uri ->
            // Let the system pick an app that can view the URI
            val intent =
                    Intent(Intent.ACTION_VIEW, uri).apply {
                        // Needed when context is not an Activity, because starting an activity
                        // from such a context without this flag fails.
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
            // If no app can handle the URI, ActivityNotFoundException is not caught here and
            // reaches the caller.
            context.startActivity(
                    intent,
                    ActivityOptions.makeCustomAnimation(
                                    context,
                                    R.anim.slide_in_left,
                                    R.anim.slide_out_left
                            )
                            .toBundle()
            )
        }
    }
}
