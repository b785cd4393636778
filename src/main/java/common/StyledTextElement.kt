/*
 * Carries text, colors, sizes, paddings, an optional script and icon, and three reassignable style
 * fields; the context goes to ElementBase and is returned by elementContext.
 */
package common

import com.prirero.android.cardblock.elements.CardElementShape
import com.prirero.android.cardblock.elements.text.TextElementStyleType
import com.prirero.android.models.AppScriptInfo

/**
 * A text element with styling capabilities.
 */
data class StyledTextElement(
    val id: String?,
    val text: String,
    val textColor: Int,
    var style: TextElementStyleType,
    val maxLines: Int,
    val hint: String?,
    val label: String,
    val gravity: Int,
    val marginTop: Int,
    var labelStyle: TextElementStyleType,
    val description: String?,
    val subtitle: String,
    val subtitleColor: Int,
    var subtitleStyle: TextElementStyleType,
    val appScript: AppScriptInfo?,
    val enabled: Boolean,
    val icon: String?,
    val iconSize: Int,
    val paddingStart: Int,
    val paddingEnd: Int,
    val shape: CardElementShape,
    private val context: ElementContext
) : ElementBase(context) {

    /**
     * Shared style constants; normalStyle and secondaryNormalStyle both resolve to NORMAL.
     */
    companion object {
        val boldStyle = TextElementStyleType.BOLD
        val normalStyle = TextElementStyleType.NORMAL
        val secondaryNormalStyle = TextElementStyleType.NORMAL
    }

    /**
     * Returns the constructor context, which as a primary-constructor property also takes part in
     * the generated equals and hashCode.
     */
    override fun elementContext() = context
}
