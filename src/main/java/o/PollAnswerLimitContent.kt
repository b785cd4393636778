/*
 * Draws the answer-limit hint with the maximum answer count in bold, followed by a 16dp spacer,
 * coloured with the first palette entry.
 */
package o

import kotlin.Unit
import kotlin.jvm.functions.Function3

class PollAnswerLimitContent(
    private val translations: Translations,
    private val state: PollState,
    private val colors: PollColors
) : Function3<ContentScope, UiComposer, Int, Unit> {
    override fun invoke(scope: ContentScope, composer: UiComposer, changed: Int) {
        val modifier = SizeModifiers.fillWidth(UiModifier.NONE)
        // 14 in the lower 32 bits, unit type flag in the upper bits
        val fontSize = TextSizes.fromBits((14.0f.toBits().toLong() and 0xffffffffL) or 0x100000000L)
        // The count replaces every {0} placeholder in the translated hint.
        val text = translations.translate("live-stream.polling.answer_limit_hint").replace("{0}", state.maxAnswers.toString())
        val builder = StyledText.Builder()
        builder.text.append(text)
        val highlightedText = state.maxAnswers.toString()
        // indexOf finds the first match, so the bold span lands on the earliest run of those
        // digits; if the hint has neither the placeholder nor the digits, nothing is bolded.
        val highlightedStartIndex = text.indexOf(highlightedText).takeIf { it >= 0 && (it + highlightedText.length) <= text.length }
        highlightedStartIndex?.let { startIndex ->
            val spanStyle = TextSpanStyle(weight = FontThickness.Presets.bold())
            val endIndex = startIndex + highlightedText.length
            // With maxAnswers 3 and a hint reading "Choose up to 3", the span runs from 13 until
            // 14.
            builder.spanStyles.add(StyledText.Builder.Range(spanStyle, startIndex, endIndex))
        }
        TextViews.annotatedText(
            builder.build(), modifier, colors.palette[0].color, fontSize,
            null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, null,
            composer, 3120, 0, 262128
        )
        Spacers.spacer(
            SizeModifiers.size(UiModifier.NONE, Dimensions.dp(16.0f)),
            composer,
            6
        )
    }
}
