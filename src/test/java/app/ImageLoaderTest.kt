package app

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Image URLs resolve against the current event: full and content URLs stay, paths need an event. */
@RunWith(RobolectricTestRunner::class)
class ImageLoaderTest {

    @Test
    fun urlsThatNeedNoEventStayAndPathsWithoutAnEventResolveToNothing() {
        val noEvent = SignatureInfo(null)
        assertEquals("https://cdn.example.org/img/logo.png", ImageLoader.resolveUrl("https://cdn.example.org/img/logo.png", noEvent))
        assertEquals("content://media/external/images/7", ImageLoader.resolveUrl("content://media/external/images/7", noEvent))
        assertEquals("logo.png", ImageLoader.resolveUrl("logo.png", noEvent))
        assertEquals("", ImageLoader.resolveUrl("/img//logo.png", noEvent))
        assertEquals("", ImageLoader.resolveUrl(null, ImageSignatureConfig.currentSignature()))
    }
}
