/*
 * Decodes a JSON array of two blocks with the shared mapper into BlockInfo objects and checks that
 * each block's type picks its creator and that its data is read into that creator's content class.
 */
package com.prirero.android.models.block

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.utils.ObjectMapperFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A block of a block list gets the creator of its type, holding its data decoded to that creator's types. */
@RunWith(RobolectricTestRunner::class)
class BlockInfoTest {

    @Test
    fun blockInfoMakesTheCreatorOfItsTypeWithItsTypedData() {
        // The TypeReference keeps the element type, so each array item is decoded as a BlockInfo
        // and not as a plain map.
        val infos: List<BlockInfo<*, *>> = ObjectMapperFactory.getMapper().readValue(
            """[{"_id": "t1", "type": "block_text", "data": {"content": {"title": "Welcome", "subtitle": "Day one"}}},
                {"_id": "l1", "type": "block_list", "data": {"content": {"title": "Talks", "right_button": "All"},
                 "right_button_actions": ["show_all"]}}]""",
            object : TypeReference<List<BlockInfo<*, *>>>() {}
        )

        val text = infos[0].newBlockCreator
        assertTrue(text is TextBlockCreator)
        // The "subtitle" key of the content lands in subtitleText.
        assertEquals("Day one", (text.blockContent as TextContent).subtitleText)
        val list = infos[1].newBlockCreator as ListBlockCreator
        assertEquals("All", list.blockContent.rightButtonText)
        // right_button_actions sits beside content in the JSON and ends up on the creator itself,
        // not on its content.
        assertEquals(listOf("show_all"), list.rightButtonActions)
    }
}
