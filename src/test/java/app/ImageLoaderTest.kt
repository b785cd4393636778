/*
 * Checks ImageLoader's URL resolution against a SignatureInfo, and its failure reporting. Each
 * case in the first test is a direct call compared with an expected string; the second starts an
 * asynchronous load and polls until the listener's flag is set.
 */
package app

import android.view.ViewGroup
import android.widget.ImageView
import o.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Image URLs resolve against the current event: full and content URLs stay, paths need an event.
 * A load that fails tells its listener.
 */
@RunWith(RobolectricTestRunner::class)
class ImageLoaderTest {

    @Test
    fun urlsThatNeedNoEventStayAndPathsWithoutAnEventResolveToNothing() {
        val noEvent = SignatureInfo(null)
        assertEquals("https://cdn.example.org/img/logo.png", ImageLoader.resolveUrl("https://cdn.example.org/img/logo.png", noEvent))
        assertEquals("content://media/external/images/7", ImageLoader.resolveUrl("content://media/external/images/7", noEvent))
        // With no event a plain relative name comes back unchanged, while a rooted path with a
        // double slash resolves to an empty string, as does a null URL even with the current
        // signature.
        assertEquals("logo.png", ImageLoader.resolveUrl("logo.png", noEvent))
        assertEquals("", ImageLoader.resolveUrl("/img//logo.png", noEvent))
        assertEquals("", ImageLoader.resolveUrl(null, ImageSignatureConfig.currentSignature()))
    }

    @Test
    fun aRoundedImageThatCannotBeLoadedTellsItsListener() {
        // Fixed 40 by 40 layout params give the rounded load a size; the content URI is expected
        // not to load, so the failure callback should fire.
        val view = ImageView(RuntimeEnvironment.getApplication()).apply { layoutParams = ViewGroup.LayoutParams(40, 40) }
        var failed = false
        ImageLoader.loadRoundedImage("content://media/external/images/7", view, null, false, object : ImageLoader.ImageLoadListener() {
            override fun onLoadingFailed(error: Exception?) {
                failed = true
            }
        }, 8)

        // The listener may be called later on another path than this call, so the flag is polled
        // rather than read at once.
        waitFor { failed }
        assertTrue(failed)
    }
}
