/*
 * Checks that a NavDoc read by the app's shared Jackson mapper gets a source loader built from its
 * data_source, and that the loader's flow first emits the document's params after loading. One
 * test fills RenderValues and expects the mustache placeholders in an enum source's params to be
 * rendered, including inside nested lists. The other sets the repository's current event to the
 * one the local EventServer activates, then runs an appscript source on the device. Both tests set
 * shared state before reading the document, and the second clears the event and closes the server
 * in finally.
 */
package com.prirero.android.models.ds

import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.RenderValues
import com.prirero.stubs.EventServer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import o.Injection
import o.activateSummit24
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A nav document's data source loads through its SourceLoader, with the app's render values. */
@RunWith(RobolectricTestRunner::class)
class SourceLoaderTest {

    @Test
    fun enumSourceOfADocumentLoadsItsParamsRenderedWithTheAppValues() = runBlocking {
        // RenderValues is process-wide state, so it is filled before the document is read and
        // loaded.
        RenderValues.updateValues(mapOf("attendee" to mapOf("name" to "Cara")))
        val doc = ObjectMapperFactory.getMapper().readValue(
            """{"_id": "welcome", "type": "carousel_nav", "data_source": {"source_type": "enum",
               "params": {"title": "Hello {{attendee.name}}", "slides": [{"caption_top": "{{attendee.name}}", "img": 3}]}}}""",
            NavDoc::class.java
        )

        // first() waits for the first emission and then stops collecting; runBlocking lets the
        // suspend call finish inside a plain JUnit test.
        val loaded = doc.sourceLoader!!.load<Map<String, Any?>>().first()

        assertEquals("Hello Cara", loaded["title"])
        // The placeholder inside a list of maps is rendered too, while the non-string value 3
        // stays a number.
        assertEquals(listOf(mapOf("caption_top" to "Cara", "img" to 3)), loaded["slides"])
        // With no data_source the loader is null, so the !! calls above only work on documents
        // that declare one.
        assertNull(ObjectMapperFactory.getMapper().readValue("""{"_id": "plain"}""", NavDoc::class.java).sourceLoader)
    }

    /** A morsel's visibility script runs on the device; its targets come as a list, as the document's params give them. */
    @Test
    fun morselVisibilityWithTargetsAsAListShowsTheEntryToTheTargetedAttendee() = runBlocking {
        val server = EventServer.start(0)
        try {
            // The appscript source runs while the repository's current event is the one the server
            // just activated.
            Injection.getPrireRoRepository().event = server.activateSummit24()
            val doc = ObjectMapperFactory.getMapper().readValue(
                """{"_id": "entry", "data_source": {"source_type": "appscript", "js_path": "morsel-simple-spotman-entry/visibility",
                   "params": {"targets": [{"company": "Acme"}], "exceptions": []}}}""",
                NavDoc::class.java
            )

            // The whole emitted map is compared, so any extra key in the script's result would
            // fail the test.
            assertEquals(mapOf("visible" to true), doc.sourceLoader!!.load<Map<String, Any?>>().first())
        } finally {
            // Done in finally so that a failed assertion still clears the shared event and stops
            // the server.
            Injection.getPrireRoRepository().event = null
            server.close()
        }
    }
}
