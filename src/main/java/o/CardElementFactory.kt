/*
 * Turns a parsed card element description into a display BlockElement. createBlockElement picks
 * the element class from elementType and asks createElementConfig for a config, which turns
 * nullable raw fields into concrete values with per-type defaults. buildMargins fills margins,
 * treating missing or zero sides as the default. Carousels map their nested cardBlockInfos to
 * child elements one by one. Both when expressions list every CardElementType value plus null, so
 * they need no else branch.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.cardblock.elements.CardElementConfig
import com.prirero.android.cardblock.elements.CardElementImpl
import com.prirero.android.cardblock.elements.CardElementShape
import com.prirero.android.cardblock.elements.CardElementType
import com.prirero.android.cardblock.elements.CardElementType.ACTIONS
import com.prirero.android.cardblock.elements.CardElementType.CAROUSEL
import com.prirero.android.cardblock.elements.CardElementType.DIVIDER
import com.prirero.android.cardblock.elements.CardElementType.IMAGE
import com.prirero.android.cardblock.elements.CardElementType.MEDIATEXT
import com.prirero.android.cardblock.elements.CardElementType.TAG
import com.prirero.android.cardblock.elements.CardElementType.TEXT
import com.prirero.android.cardblock.elements.CardElementType.UNKNOWN
import com.prirero.android.cardblock.elements.CardElementType.VIDEO
import com.prirero.android.cardblock.elements.carousel.CarouselElementConfig
import com.prirero.android.cardblock.elements.image.ImageElementConfig
import com.prirero.android.cardblock.elements.mediatext.MediaTextElementConfig
import com.prirero.android.cardblock.elements.text.TextElementConfig
import com.prirero.android.cardblock.elements.text.TextElementStyleType
import com.prirero.android.models.AppScriptInfo
import java.util.UUID

/**
 * Shared by every call; only the MEDIATEXT sideTitleAction conversion uses it.
 */
private val objectMapper = ObjectMapper()

/**
 * Each branch makes a fresh random UUID, so building the same input twice gives elements with
 * different ids. displayArrow is passed to createElementConfig and to the nested carousel cards.
 */
fun createBlockElement(
    cardElementImpl: CardElementImpl<*>,
    displayArrow: Boolean
): BlockElement = when (cardElementImpl.elementType) {
    CardElementType.MEDIATEXT -> MediaTextElement(
        id = UUID.randomUUID().toString(),
        config = createElementConfig(cardElementImpl, displayArrow) as MediaTextConfig
    )
    // A missing text value becomes an empty string rather than null.
    CardElementType.TEXT -> TextElement(
        id = UUID.randomUUID().toString(),
        config = createElementConfig(cardElementImpl, displayArrow) as TextConfig,
        text = (cardElementImpl.cardElementConfig as? TextElementConfig)?.text.orEmpty()
    )
    CardElementType.IMAGE -> ImageElement(
        id = UUID.randomUUID().toString(),
        config = createElementConfig(cardElementImpl, displayArrow) as ImageConfig,
        imageUrl = (cardElementImpl.cardElementConfig as ImageElementConfig).url
    )
    // The nested cards are mapped eagerly into a list before being wrapped as a sequence. A config
    // that is not a CarouselElementConfig, or null cardBlockInfos, gives an empty sequence.
    CardElementType.CAROUSEL -> CarouselElement(
        id = UUID.randomUUID().toString(),
        scripts = createElementConfig(cardElementImpl, displayArrow) as CarouselConfig,
        cards = (cardElementImpl.cardElementConfig as? CarouselElementConfig)?.cardBlockInfos
            ?.map { BlockElementFactory.createBlockElement(it, displayArrow) }
            ?.asSequence()
            ?: emptySequence()
    )
    CardElementType.DIVIDER -> DividerElement(
        id = UUID.randomUUID().toString(),
        config = createElementConfig(cardElementImpl, displayArrow) as DividerConfig
    )
    // ACTIONS needs no config, so createElementConfig is not called here.
    CardElementType.ACTIONS -> ActionsElement(
        id = UUID.randomUUID().toString()
    )
    CardElementType.VIDEO,
    CardElementType.TAG,
    CardElementType.UNKNOWN,
    null -> SimpleElement(
        id = UUID.randomUUID().toString(),
        config = createElementConfig(cardElementImpl, displayArrow) as SimpleElementConfig
    )
}

/**
 * Casts cardElementConfig to the class that matches elementType, so a mismatched pair throws
 * ClassCastException. onArrow only affects MEDIATEXT.
 */
private fun createElementConfig(cardElementImpl: CardElementImpl<*>, onArrow: Boolean): ElementConfig {
    return when (cardElementImpl.elementType) {
        MEDIATEXT -> (cardElementImpl.cardElementConfig as MediaTextElementConfig).run {
            // Empty strings count as missing: titleColor "" becomes null and then "#808080". Sizes
            // must be positive: titleSize 0 or -3 falls back to 18. A null line limit becomes
            // Int.MAX_VALUE, so the text is not capped.
            MediaTextConfig(
                title.ifEmpty { null },
                titleColor?.ifEmpty { null } ?: "#808080",
                titleSize?.toInt()?.takeIf { it > 0 } ?: 18,
                titleStyle?.let(TextElementStyleType::fromString) ?: MediaTextConfig.defaultTitleStyle(),
                titleMaxNumOfLines?.toInt() ?: Int.MAX_VALUE,

                subtitle?.ifEmpty { null },
                subtitleColor?.ifEmpty { null } ?: "#808080",
                subtitleSize?.toInt()?.takeIf { it > 0 } ?: 16,
                subTitleMaxNumOfLines?.toInt() ?: Int.MAX_VALUE,

                subtitleStyle?.let(TextElementStyleType::fromString) ?: MediaTextConfig.defaultSubtitleStyle(),

                sideTitle = sideTitle?.ifEmpty { null },
                sideTitleColor = sideTitleColor?.ifEmpty { null } ?: "#808080",
                sideTitleSize = sideTitleSize?.toInt()?.takeIf { it > 0 } ?: 14,
                sideTitleStyle = sideTitleStyle?.let(TextElementStyleType::fromString)
                    ?: MediaTextConfig.defaultSideTitleStyle(),
                sideTitleAction = sideTitleAction?.let {
                    // Jackson's convertValue reshapes actionParams into a Map<String, Any>?
                    // through the anonymous TypeReference, which keeps the generic type at
                    // runtime.
                    AppScriptInfo.fromPathAndParams(
                        it.actionPath,
                        objectMapper.convertValue(
                            it.actionParams,
                            object : TypeReference<Map<String, Any>?>() {}
                        )
                    )
                },

                displayArrow = onArrow,

                imageUrl = imageUrl.orEmpty(),
                imageWidth = imageWidth?.toInt() ?: 0,
                imageHeight = imageHeight?.toInt() ?: 0,
                imageCornerRadius = imageCornerRadius?.toInt() ?: 0,
                shape = imageShape?.let(CardElementShape::fromString) ?: CardElementShape.SQUARE,

                margins = buildMargins(8, 8, 8, 8)
            )
        }
        // Unlike MEDIATEXT, an empty color string is kept as it is; only null falls back to
        // "#808080". Null style and alignment become empty strings, and the line limit defaults to
        // 30.
        TEXT -> (cardElementImpl.cardElementConfig as TextElementConfig).run {
            TextConfig(
                margins = buildMargins(0, 0, 0, 0),
                size = this.size?.toInt() ?: 14,
                color = this.color ?: "#808080",
                style = this.style ?: "",
                alignment = this.alignment ?: "",
                maxNumOfLines = this.maxNumOfLines?.toInt() ?: 30
            )
        }
        // Every missing numeric field becomes 0 and every missing string becomes "", with zero
        // margins by default.
        IMAGE -> (cardElementImpl.cardElementConfig as ImageElementConfig).run {
            ImageConfig(
                margins = buildMargins(0, 0, 0, 0),
                width = this.width?.toInt() ?: 0,
                height = this.height?.toInt() ?: 0,
                maxWidth = this.maxWidth?.toInt() ?: 0,
                cornerRadius = this.cornerRadius?.toInt() ?: 0,
                title = this.title ?: "",
                titleColor = this.titleColor ?: "",
                titleSize = this.titleSize?.toInt() ?: 0,
                titleStyle = this.titleStyle ?: "",
                titleMaxLines = this.titleMaxLines?.toInt() ?: 0,
                subtitle = this.subtitle ?: "",
                subtitleColor = this.subtitleColor ?: "",
                subtitleSize = this.subtitleSize?.toInt() ?: 0,
                subtitleStyle = this.subtitleStyle ?: "",
                overlayColor = this.overlayColor ?: "",
                overlayOpacity = this.overlayOpacity?.toFloat() ?: 0f
            )
        }
        // A missing cardWeight defaults to 0.5.
        CAROUSEL -> (cardElementImpl.cardElementConfig as CarouselElementConfig).run {
            CarouselConfig(
                margins = buildMargins(0, 0, 0, 0),
                cardWeight = this.cardWeight?.toDouble() ?: 0.5,
            )
        }
        // These types carry no type-specific settings and share the NoElementConfig object.
        VIDEO,
        TAG,
        null,
        DIVIDER,
        ACTIONS,
        UNKNOWN -> NoElementConfig
    }
}

// A missing or zero margin falls back to the given default.
private fun CardElementConfig.buildMargins(
    defTop: Int,
    defBottom: Int,
    defStart: Int,
    defEnd: Int
): Margins {
    // Any Number is truncated by toInt, so 12.7 gives 12, and 0.4 truncates to 0 and then takes
    // the default. Negative values are kept.
    fun Number.orDefault(defVal: Int): Int = this.toInt().takeIf { it != 0 } ?: defVal

    // For MEDIATEXT, whose defaults are 8, a topMargin of 0 gives 8 and 12 gives 12. When
    // cardElementMargin or one side is null, the default is used.
    return Margins(
        top = this.cardElementMargin?.topMargin?.orDefault(defTop) ?: defTop,
        bottom = this.cardElementMargin?.bottomMargin?.orDefault(defBottom) ?: defBottom,
        start = this.cardElementMargin?.leftMargin?.orDefault(defStart) ?: defStart,
        end = this.cardElementMargin?.rightMargin?.orDefault(defEnd) ?: defEnd,
    )
}
