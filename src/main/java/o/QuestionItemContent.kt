/*
 * Draws one question row of a list followed by a thin divider, taking the row scope, index,
 * composer and change bits as its arguments. It first works out whether the scope and the index
 * changed. When the check below allows it, it skips the whole group. Otherwise it reads the
 * question at index and marks it liked when its id is in ids. It then hands the title, options,
 * callbacks and remapped flags to QuestionItems.questionItem.
 */
package o

import com.prirero.android.ui.livestream.model.Question

class QuestionItemContent(
    private val questions: List<Question>,
    private val ids: List<Any?>,
    private val title: String,
    private val primaryOption: Boolean,
    private val secondaryOption: Boolean,
    private val onPrimaryAction: (Question) -> Unit,
    private val onSecondaryAction: (Question) -> Unit,
    private val flags: Int,
    private val level: Int,
    private val writer: ThemePalette,
) : Function4<ItemScope, Int, UiComposer?, Int, Unit> {
    override fun invoke(
        scope: ItemScope,
        index: Int,
        composer: UiComposer?,
        changed: Int,
    ) {
        var current = changed
        // Bits 14 hold the scope's state; when they are zero the composer is asked, so an
        // unchanged scope with changed 0 gives current 2, a changed one 4.
        if (changed and 14 == 0) {
            current = changed or if (composer!!.isChanged(scope)) 4 else 2
        }

        // Bits 112 hold the index's state in the same way, adding 32 if it changed or 16 if not,
        // so changed 0 with both unchanged gives 18.
        if (changed and 112 == 0) {
            current = current or if (composer!!.isIndexChanged(index)) 32 else 16
        }

        // Neither the scope nor the index changed and the composer may skip this group.
        if (current and 731 == 146 && composer!!.isSkipping()) {
            composer.skipToGroupEnd()
            return
        }
        val question = questions[index]
        val isLiked = ids.contains(question.id)
        val modifier = ItemScope.itemModifier(scope, UiModifier.DEFAULT)
        // Passes the outer change flags on to the question item.
        val outerFlags = (level shl 21 and 0x1c00000) or ((flags shr 6 and 0x1c00) or (flags shr 9 and 0x380000))
        val shifted = flags shl 6
        QuestionItems.questionItem(
            question,
            isLiked,
            false,
            title,
            modifier,
            null,
            primaryOption,
            secondaryOption,
            onPrimaryAction,
            onSecondaryAction,
            false,
            composer,
            outerFlags or (0xe000000 and shifted) or (shifted and 0x70000000),
            0,
            1060
        )

        // Entry 1 of the palette's colors colours the divider, drawn 0.5 dp thick.
        val primaryColor = writer.colors[1].value
        Dividers.divider(
            null,
            primaryColor,
            DpValue.of(0.5f),
            0.0f,
            composer, 384, 9
        )
    }
}
