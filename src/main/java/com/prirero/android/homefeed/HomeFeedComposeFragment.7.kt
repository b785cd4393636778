/*
 * Adds a home feed's list items: a "write a post" row and, when a header image URL is present, a
 * parallax header image. Each builder reads a HomeFeedUiState and registers one
 * ComposableLambdaHolder with FeedListScope.item, or registers nothing when its source value is
 * null. The row body emits composer calls by hand. It opens nested groups and a layout node that
 * must close in the reverse order they were opened. The avatar URL lives in a remembered mutable
 * state that an image-load error can overwrite with a fallback URL, which triggers a new request.
 */
package com.prirero.android.homefeed

import android.content.Context
import androidx.compose.ui.unit.LayoutDirection
import coil.memory.MemoryCache
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.navdoc.BlocksListNavDoc
import common.AndroidLocals
import common.AvatarViews
import common.BackgroundModifiers
import common.BaseColors
import common.ButtonStyles
import common.Buttons
import common.ClickModifiers
import common.ColorValue
import common.ComposableLambdaHolder
import common.ComposableLambdas
import common.ContentAlignment
import common.ContentArrangement
import common.ContrastColors
import common.ContrastColorsLocal
import common.DefaultImageTransformation
import common.DefaultShapes
import common.Dimensions
import common.FeedListScope
import common.HomeFeedUiState
import common.ImagePainters
import common.ImageRequestSpec
import common.ImageTransformation
import common.ImageUrls
import common.ImmutableLists
import common.ItemScope
import common.LayoutMaterializer
import common.ModifierBorders
import common.MutableStateFactory
import common.MutableValue
import common.NodeUpdater
import common.NodeUpdates
import common.PaddingModifiers
import common.RowItemScope
import common.RowItemScopeImpl
import common.RowLayout
import common.ScreenDensity
import common.Shapes
import common.SizeModifiers
import o.StateFactory
import common.TextUnits
import common.TextViews
import common.UiApplier
import common.UiComposer
import common.UiLocals
import common.UiModifier
import common.UiNode
import common.ViewSettings

/**
 * Fragment typed on BlocksListNavDoc whose shown members add feed list items, using the inherited
 * trHelper, themeHelper and cacheKeys along with the onWriteAPostClicked, parallaxHeader and
 * writeAPostButtonContent members.
 */
class HomeFeedComposeFragment : NavFrg<BlocksListNavDoc>() {

    /**
     * Builds a full-width clickable row with an avatar, a translated hint text taking the free
     * width, and a button, and adds it to columnScope as one list item.
     */
    private fun writeAPostBlock(
        columnScope: FeedListScope,
        uiState: HomeFeedUiState
    ) {
        val action = uiState.writeAPostAction
        // When writeAPostAction is null, no item is added and the row is absent from the feed.
        if (action != null) {
            // The holder's update lambda becomes the item content at the end of this method. The
            // content runs later, during composition, and captures action and uiState from this
            // call.
            val content = ComposableLambdaHolder(498895931, true)
            content.update { _: ItemScope, composer: UiComposer, changedFlags: Int ->
                if (changedFlags and 0x51 == 0x10 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                    return@update
                }
                val verticalAlignment = ContentAlignment.centerVertically
                // The modifier chain is built inside out: border, then clickable calling
                // onWriteAPostClicked(action), then padding with a non-zero value, 8dp, only in
                // its second position, then fillMaxWidth. Clicking anywhere on the row and
                // clicking the button both call the same handler.
                val rowModifier = SizeModifiers.fillMaxWidth(
                    PaddingModifiers.padding(
                        ClickModifiers.clickable(
                            ModifierBorders.border(
                                UiModifier,
                                Dimensions.dp(8.0f),
                                Shapes.roundedCorner(Dimensions.dp(8.0f)),
                                false,
                                ColorValue.withAlpha(BaseColors.defaultColor(), 0.15f),
                                ColorValue.withAlpha(BaseColors.defaultColor(), 0.15f),
                            ),
                            false,
                            { onWriteAPostClicked(action) },
                            7,
                        ),
                        0.0f,
                        Dimensions.dp(8.0f),
                        0.0f,
                        0.0f,
                        13,
                    )
                )
                // The row background is resolved from the contrast colors provided to the
                // composition, using the Background3 mode color with an unspecified fallback.
                val contrastColors = composer.consume(ContrastColorsLocal.key()) as ContrastColors
                val contentModifier = PaddingModifiers.paddingSymmetric(
                    BackgroundModifiers.background(
                        rowModifier,
                        ContrastColors.resolve(contrastColors, ColorValue.unspecified, ContrastModeColor.Background3),
                        DefaultShapes.card(),
                    ),
                    Dimensions.dp(16.0f),
                    Dimensions.dp(12.0f),
                )
                // The group opened here closes at the last endGroup. The group at 108 closes just
                // before it, the node closes before that, and the group at 131 closes first.
                // Changing that order unbalances the composer.
                composer.startGroup(693286680)
                val rowPolicy = RowLayout.rowMeasurePolicy(ContentArrangement.start, verticalAlignment, composer)
                composer.startGroup(-1323940314)
                val density = composer.consume(UiLocals.density()) as ScreenDensity
                val layoutDirection = composer.consume(UiLocals.layoutDirection()) as LayoutDirection
                val viewSettings = composer.consume(UiLocals.viewConfiguration()) as ViewSettings
                val nodeFactory = UiNode.nodeFactory
                val materialized = LayoutMaterializer.materializerOf(contentModifier)
                // Row content may only be emitted into the UI node tree
                if (composer.applier !is UiApplier) {
                    throw IllegalStateException("Invalid applier")
                }
                // On first insertion a new node is created from nodeFactory. On recomposition the
                // existing node is reused, and only the property updates below apply.
                composer.startReusableNode()
                if (composer.isInserting()) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                composer.disableReusing()
                // The measure policy, density, layout direction and view settings are all written
                // between disableReusing and enableReusing, before the materialized modifier is
                // applied to the node.
                NodeUpdates.set(composer, rowPolicy, UiNode.setMeasurePolicy)
                NodeUpdates.set(composer, density, UiNode.setDensity)
                NodeUpdates.set(composer, layoutDirection, UiNode.setLayoutDirection)
                NodeUpdates.set(composer, viewSettings, UiNode.setViewConfiguration)
                composer.enableReusing()
                materialized.invoke(NodeUpdater<UiNode>(composer), composer, 0)
                composer.startGroup(2058660585)
                val rowScope: RowItemScope = RowItemScopeImpl
                // A derived state over uiState.avatarUrl, read here so that its current value keys
                // the remembered state below.
                val urlState = StateFactory.derivedStateOf { uiState.avatarUrl }
                val url = urlState.current()
                composer.startGroup(1157296644)
                val urlChanged = composer.changed(url)
                var imageUrlValue = composer.rememberedValue()
                // The image URL state is rebuilt whenever the URL changes or nothing is remembered
                // yet. For example, if avatarUrl goes from A to B, composer.changed reports true
                // and a fresh state holding ImageUrls.resolve(B) replaces any fallback set
                // earlier.
                if (urlChanged || imageUrlValue === UiComposer.empty) {
                    imageUrlValue = MutableStateFactory.mutableStateOf(
                        ImageUrls.resolve(urlState.current(), null, false, 6, null)
                    )
                    composer.updateRememberedValue(imageUrlValue)
                }
                composer.endGroup()
                @Suppress("UNCHECKED_CAST")
                val imageUrlState = imageUrlValue as MutableValue<String>
                val imageUrl = imageUrlState.current()
                composer.startGroup(309201794)
                val context = composer.consume(AndroidLocals.context()) as Context
                val requestBuilder = ImageRequestSpec.Builder(context)
                requestBuilder.data = imageUrl
                // On a load error the remembered state is set to avatarFallbackUrl, or to an empty
                // string when that is null. This changes imageUrl and produces a new request on
                // the next composition.
                requestBuilder.listener = object : ImageRequestSpec.Listener {
                    override fun onError(request: ImageRequestSpec, error: Throwable) {
                        imageUrlState.update(uiState.avatarFallbackUrl.orEmpty())
                    }
                }
                // Both cache keys come from cacheKeys: first for the memory cache and second for
                // the placeholder. Either stays null when its source is null.
                requestBuilder.memoryCacheKey = cacheKeys.first?.let {
                    MemoryCache.Key(it)
                }
                requestBuilder.placeholderMemoryCacheKey = cacheKeys.second?.let {
                    MemoryCache.Key(it)
                }
                requestBuilder.applyDefaults()
                requestBuilder.transformations = ImmutableLists.copyOf(
                    listOf<ImageTransformation>(
                        DefaultImageTransformation()
                    )
                )
                // The painter is remembered from the built request. The endGroup on the next line
                // closes the group opened at 148.
                val painter = ImagePainters.rememberPainter(requestBuilder.build(), composer)
                composer.endGroup()
                // A 40dp avatar that falls back to an empty name when avatarName is null and
                // receives avatarPlaceholder.
                AvatarViews.avatar(
                    Dimensions.dp(40.0f),
                    painter,
                    uiState.avatarName ?: "",
                    null,
                    uiState.avatarPlaceholder,
                    null,
                    composer,
                    6,
                    40,
                )
                val hint = trHelper.translate("feed.write_a_post")
                // Packs the bits of 14.0f into the low 32 bits and sets bit 32 to form the packed
                // text unit value.
                val fontSize = TextUnits.fromPacked(
                    (14.0f.toBits().toLong() and 0xffffffffL) or 0x100000000L
                )
                // The hint color is resolved through contrast colors with the Foreground2 mode. A
                // fixed color value, shifted into the upper 32 bits, is passed as the fallback.
                val textColor = ContrastColors.resolve(
                    composer.consume(ContrastColorsLocal.key()) as ContrastColors,
                    ColorValue.fromBits((4286414978L and 0xffffffffL) shl 32),
                    ContrastModeColor.Foreground2,
                )
                // The weight of 1.0f on the hint text is the only weight in this row, so the text
                // fills the width left beside the avatar and button. The padding adds 8dp in the
                // first position only.
                TextViews.text(
                    hint,
                    PaddingModifiers.padding(
                        RowItemScope.weight(rowScope, UiModifier, 1.0f),
                        Dimensions.dp(8.0f),
                        0.0f,
                        0.0f,
                        0.0f,
                        14,
                    ),
                    textColor,
                    fontSize,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    3072,
                    0,
                    131056,
                )
                val onClick: () -> Unit = { onWriteAPostClicked(action) }
                val buttonShape = Shapes.roundedCorner(Dimensions.dp(4.0f))
                val themeHelper: ThemeHelper = this@HomeFeedComposeFragment.themeHelper
                // The button color comes from the default theme document at
                // navigation_bar.background_color. That text is passed to parseColor with -1 as
                // its second argument, and the result is shifted into the upper 32 bits.
                val buttonColor = ColorValue.fromBits(
                    themeHelper.parseColor(
                        themeHelper.themeDocument()
                            .getDefault().path("navigation_bar").path("background_color").asText(),
                        -1
                    ).toLong() shl 32
                )
                // The button body is delegated to writeAPostButtonContent with the button's own
                // composer and change flags.
                Buttons.button(
                    onClick,
                    null,
                    false,
                    null,
                    null,
                    buttonShape,
                    null,
                    ButtonStyles.colors(buttonColor, 0L, 0L, 0L, composer, 0, 14),
                    null,
                    ComposableLambdas.composableLambda(
                        composer,
                        1506779751,
                        { _: RowItemScope, buttonComposer: UiComposer, buttonChangedFlags: Int ->
                            writeAPostButtonContent(buttonComposer, buttonChangedFlags)
                        }
                    ),
                    composer,
                    805306368,
                    350,
                )
                composer.endGroup()
                composer.endNode()
                composer.endGroup()
                composer.endGroup()
            }
            // Registers the row as a single item in the feed list.
            FeedListScope.item(columnScope, content)
        }
    }

    /**
     * Adds a list item that renders the parallax header for uiState.headerImageUrl.
     */
    private fun parallaxHeaderImage(
        columnScope: FeedListScope,
        uiState: HomeFeedUiState
    ) {
        val headerImageUrl = uiState.headerImageUrl
        // A null headerImageUrl adds no item.
        headerImageUrl?.let {
            val content = ComposableLambdaHolder(-564395937, true)
            // The item content has no skip check. It calls parallaxHeader with the URL and passes
            // 0 as the change flags.
            content.update { _: ItemScope, composer: UiComposer, _: Int ->
                parallaxHeader(it, composer, 0)
            }
            FeedListScope.item(columnScope, content)
        }
    }

}
