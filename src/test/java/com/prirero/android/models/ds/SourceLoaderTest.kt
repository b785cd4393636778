package com.prirero.android.models.ds

import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.RenderValues
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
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
        RenderValues.updateValues(mapOf("attendee" to mapOf("name" to "Cara")))
        val doc = ObjectMapperFactory.getMapper().readValue(
            """{"_id": "welcome", "type": "carousel_nav", "data_source": {"source_type": "enum",
               "params": {"title": "Hello {{attendee.name}}", "slides": [{"caption_top": "{{attendee.name}}", "img": 3}]}}}""",
            NavDoc::class.java
        )

        val loaded = doc.sourceLoader!!.load<Map<String, Any?>>().first()

        assertEquals("Hello Cara", loaded["title"])
        assertEquals(listOf(mapOf("caption_top" to "Cara", "img" to 3)), loaded["slides"])
        assertNull(ObjectMapperFactory.getMapper().readValue("""{"_id": "plain"}""", NavDoc::class.java).sourceLoader)
    }
}
