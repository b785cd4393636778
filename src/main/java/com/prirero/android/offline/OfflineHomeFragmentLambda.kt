/*
 * Draws the offline home screen as a composable body that takes a layout scope, a composer and
 * change flags. An outer column holds an image of the feed video, a padded card and a lazy list
 * below it. The card holds a row with an offline icon and a translated title, then a translated
 * message, then a button that calls into the fragment's view model. Each layout node is emitted
 * the same way: open groups, build a measure policy, read density, layout direction and view
 * configuration, create or reuse the node, set those values on it, then apply the modifier. Every
 * start call is matched by an end call in reverse order, so adding or removing a child means
 * pairing its group and node calls.
 */
package com.prirero.android.offline

import android.content.Context
import android.content.res.Configuration
import androidx.compose.ui.unit.LayoutDirection
import coil.request.CachePolicy
import coil.size.Scale
import com.prirero.android.R
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda
import o.Alignment
import o.Arrangement
import o.BackgroundModifiers
import o.CaptureState
import o.ColumnLayout
import o.Colors
import o.ComposableLambdaFactory
import o.ComposableLambdas
import o.ComposeKeys
import o.Composer
import o.ContextDataProvider
import o.ContextKeys
import o.DataSourceType
import o.Density
import o.DerivedStates
import o.Dimensions
import o.FeedVideo
import o.IconComposables
import o.ImageComposables
import o.ImageLoaderProvider
import o.ImagePainters
import o.LayoutScope
import o.LazyLists
import o.Matrix
import o.Modifier
import o.NodeUpdater
import o.PaddingModifiers
import o.Painter
import o.PainterResources
import o.RequestOptions
import o.ResourceEventPlan
import o.RowLayout
import o.SendSignalMessage
import o.SizeModifiers
import o.Store
import o.TextComposables
import o.TextStyle
import o.Translations
import o.UiNode
import o.Updater
import o.ViewConfiguration
import o.WrappedNativeVideoEncoder

/**
 * Holds the values the fragment captured for this screen; each call copies them into locals before
 * emitting any nodes, and the superclass argument 3 matches the three parameters of invoke.
 */
internal class OfflineHomeFragmentLambda(
    private val video: FeedVideo,
    private val darkMode: Boolean,
    private val translations: Translations,
    private val buttonColor: Long,
    private val buttonContentColor: Long,
    private val fragment: OfflineHomeFragment,
    private val captureState: CaptureState,
) : Lambda<Unit>(3), Function3<LayoutScope, Composer, Int, Unit> {
    /**
     * Emits into the composer and returns nothing; intValue carries the change flags the caller
     * computed for this call.
     */
    override fun invoke(
        job: LayoutScope,
        composer: Composer,
        intValue: Int,
    ) {
        // Nothing changed and the composer may skip: jump to the end of the group
        if ((intValue and 81) == 16 && composer.isSkipping()) {
            // Skipping keeps the nodes emitted last time as they are, and no captured value is
            // read.
            composer.skipToGroupEnd()
        } else {
            val context = this.video
            val enableDarkMode = this.darkMode
            val content = this.translations
            val enableAdvancedTracking = buttonColor
            val unknownKeyType = this.buttonContentColor
            val ignoreUnknownKeys = fragment
            val findOuterClassesUri = captureState
            // Opens the outer column, which stays open until the four end calls at the bottom of
            // the else branch.
            composer.startGroup(-483455358)
            val useLocalInternalCachingForGoogleAnalytics = Modifier.Companion
            val verticalBias = Arrangement.top()
            val verticalArrangement = ColumnLayout.measurePolicy(verticalBias, Alignment.Companion.columnAlignment(), composer)
            composer.startGroup(-1323940314)
            val density = composer.consume(ComposeKeys.density()) as Density
            val layoutDirection = composer.consume(ComposeKeys.layoutDirection()) as LayoutDirection
            val viewModelStoreOwner = composer.consume(ComposeKeys.viewConfiguration()) as ViewConfiguration
            val viewModelStore = UiNode.Companion.factory()
            // The materializer for the plain modifier is only run after the node's settings are
            // applied, below.
            val verticalBias2 = ComposableLambdaFactory.materializer(useLocalInternalCachingForGoogleAnalytics)
            val currentApplier = composer.getApplier()
            // Node creation goes through the applier, so a composer whose applier is not a Store
            // fails here before any node is started.
            if (currentApplier !is Store) {
                throw IllegalStateException("Invalid applier".toString())
            }
            composer.startReusableNode()
            // On first composition a node is built from the factory; on later passes the node
            // already at this position is reused.
            if (composer.isInserting()) {
                composer.createNode(viewModelStore)
            } else {
                composer.useNode()
            }
            // Node reuse is switched off only while the four settings are written, then switched
            // back on.
            composer.disableReusing()
            // Each value is paired with the setter that stores it on the node; all four are set on
            // both the insert path and the reuse path.
            Updater.set(composer, verticalArrangement, UiNode.Companion.policySetter())
            Updater.set(composer, density, UiNode.Companion.densitySetter())
            Updater.set(composer, layoutDirection, UiNode.Companion.layoutDirectionSetter())
            Updater.set(composer, viewModelStoreOwner, UiNode.Companion.viewConfigurationSetter())
            composer.enableReusing()
            verticalBias2.invoke(NodeUpdater(composer), composer, 0)
            composer.startGroup(2058660585)
            val current = composer.consume(ContextKeys.context()) as Context
            // Builds the image request from the context read from the composer; options() hands
            // back a builder, which is why the variable is reassigned before scale is set.
            var eventName = ContextDataProvider.Builder(current)
            val d = context.imageUrl
            eventName.data = d
            // With the memory cache disabled and the disk cache read-only, the image is taken from
            // disk entries or the network, and nothing is written to either cache.
            eventName.memoryCachePolicy = CachePolicy.DISABLED
            // The cache key equals the image URL used as data, so disk lookups match entries
            // stored under that URL.
            eventName.cacheKey = context.imageUrl
            eventName.diskCachePolicy = CachePolicy.READ_ONLY
            eventName = eventName.options(RequestOptions.DEFAULT)
            eventName.scale = Scale.FIT
            val request = eventName.build()
            // The painter's load state is read twice further down to choose the image size.
            val painter = ImagePainters.rememberPainter(request, ImageLoaderProvider.loader(), null, null, null, 0, composer, 60)
            // Screen width in dp, used below as a key for the remembered height calculator.
            val configuration = (composer.consume(ContextKeys.configuration()) as Configuration).screenWidthDp
            composer.startGroup(511388516)
            val invalid = composer.changed(painter)
            val invalid2 = composer.changed(configuration as Any)
            var rememberedValue: Any? = composer.rememberedValue()
            // The calculator is rebuilt when the painter or the screen width changed, or when the
            // slot is still empty on first composition; because `or` does not short-circuit, both
            // changed() calls run on every pass and the slot reads stay in step.
            if (invalid or invalid2 || rememberedValue === Composer.ComposerSetter.empty()) {
                // Stored in the slot so that later passes reuse the same calculator while neither
                // key changes.
                rememberedValue = OfflineHomeFragmentLambdaMaxHeight(painter, configuration)
                composer.updateRememberedValue(rememberedValue)
            }
            composer.endGroup()
            // Derived state over the remembered function; its value is read only when the painter
            // is not in its error state.
            val state = DerivedStates.derive(rememberedValue as Function0<*>)
            val companion = ScaleType.Companion.defaultScale()
            val onPrimary = SizeModifiers.fillWidth(Modifier.Companion)
            // The image takes no space while the painter is in its error state
            val top = if (painter.state.value() is ResourceEventPlan.State.Error) {
                Dimensions.dp(0.0f)
            } else {
                Dimensions.dp(45.0f)
            }
            val start = if (painter.state.value() is ResourceEventPlan.State.Error) {
                Dimensions.dp(0.0f)
            } else {
                // The derived value is truncated to whole dp: 87.9 gives 87 dp, and a null value
                // falls back to 45 dp.
                val maxHeight = state.value()
                Dimensions.dp(((maxHeight as Float?)?.toInt() ?: 45).toFloat())
            }
            val imageModifier = SizeModifiers.size(onPrimary, top, start)
            // Drawn without a content description, at the size chosen above.
            ImageComposables.image(painter as Painter, null, imageModifier, null, companion, 0.0f, null, composer, 24624, 104)
            // Puts 12 dp of space between the image and the card; only that value is passed
            // explicitly.
            val padding = PaddingModifiers.padding(Modifier.Companion, 0.0f, Dimensions.dp(12.0f), 0.0f, 0.0f, 13)
            // Colors are ARGB values packed into the upper 32 bits
            val surface = if (enableDarkMode) Colors.color((4280624679L and 0xffffffffL) shl 32) else Colors.Companion.surface()
            // Padding comes before background, so the 12 dp gap stays outside the colored shape
            // while the 16 dp inset lies inside it.
            val clip = PaddingModifiers.paddingAll(BackgroundModifiers.background(padding, surface, SendSignalMessage.shape()), Dimensions.dp(16.0f))
            // Opens the card column; it uses the same emit sequence as the outer column and closes
            // after the button.
            composer.startGroup(-483455358)
            val verticalBias3 = Arrangement.top()
            val verticalArrangement2 = ColumnLayout.measurePolicy(verticalBias3, Alignment.Companion.columnAlignment(), composer)
            composer.startGroup(-1323940314)
            val density2 = composer.consume(ComposeKeys.density()) as Density
            val layoutDirection2 = composer.consume(ComposeKeys.layoutDirection()) as LayoutDirection
            val viewModelStoreOwner2 = composer.consume(ComposeKeys.viewConfiguration()) as ViewConfiguration
            val viewModelStore2 = UiNode.Companion.factory()
            val verticalBias4 = ComposableLambdaFactory.materializer(clip)
            val currentApplier2 = composer.getApplier()
            if (currentApplier2 !is Store) {
                throw IllegalStateException("Invalid applier".toString())
            }
            composer.startReusableNode()
            if (composer.isInserting()) {
                composer.createNode(viewModelStore2)
            } else {
                composer.useNode()
            }
            composer.disableReusing()
            Updater.set(composer, verticalArrangement2, UiNode.Companion.policySetter())
            Updater.set(composer, density2, UiNode.Companion.densitySetter())
            Updater.set(composer, layoutDirection2, UiNode.Companion.layoutDirectionSetter())
            Updater.set(composer, viewModelStoreOwner2, UiNode.Companion.viewConfigurationSetter())
            composer.enableReusing()
            verticalBias4.invoke(NodeUpdater(composer), composer, 0)
            composer.startGroup(2058660585)
            val mergeSuspendedProps3 = Alignment.Companion.rowAlignment()
            // Leaves 12 dp between the icon row and the message below it.
            val padding2 = PaddingModifiers.padding(Modifier.Companion, 0.0f, 0.0f, 0.0f, Dimensions.dp(12.0f), 7)
            // Opens the row that holds the icon and title, closed by the four calls after the
            // title text.
            composer.startGroup(693286680)
            val verticalArrangement3 = RowLayout.measurePolicy(Arrangement.start(), mergeSuspendedProps3, composer)
            composer.startGroup(-1323940314)
            val density3 = composer.consume(ComposeKeys.density()) as Density
            val layoutDirection3 = composer.consume(ComposeKeys.layoutDirection()) as LayoutDirection
            val viewModelStoreOwner3 = composer.consume(ComposeKeys.viewConfiguration()) as ViewConfiguration
            val viewModelStore3 = UiNode.Companion.factory()
            val verticalBias6 = ComposableLambdaFactory.materializer(padding2)
            val currentApplier3 = composer.getApplier()
            if (currentApplier3 !is Store) {
                throw IllegalStateException("Invalid applier".toString())
            }
            composer.startReusableNode()
            if (composer.isInserting()) {
                composer.createNode(viewModelStore3)
            } else {
                composer.useNode()
            }
            composer.disableReusing()
            Updater.set(composer, verticalArrangement3, UiNode.Companion.policySetter())
            Updater.set(composer, density3, UiNode.Companion.densitySetter())
            Updater.set(composer, layoutDirection3, UiNode.Companion.layoutDirectionSetter())
            Updater.set(composer, viewModelStoreOwner3, UiNode.Companion.viewConfigurationSetter())
            composer.enableReusing()
            verticalBias6.invoke(NodeUpdater(composer), composer, 0)
            composer.startGroup(2058660585)
            // Icon from the offline drawable, sized as a 36 dp square with 12 dp of padding on one
            // side; its tint depends on dark mode.
            val icon = PainterResources.painter(R.drawable.ic_offline, composer, 0)
            val offline_notification_small_icon_color = if (enableDarkMode) {
                Colors.color((4293191403L and 0xffffffffL) shl 32)
            } else {
                Colors.color((4290691009L and 0xffffffffL) shl 32)
            }
            IconComposables.icon(icon, null, SizeModifiers.squareSize(PaddingModifiers.padding(Modifier.Companion, 0.0f, 0.0f, Dimensions.dp(12.0f), 0.0f, 11), Dimensions.dp(36.0f)), offline_notification_small_icon_color, composer, 440, 0)
            // Title text comes from the translations by key, so it follows the current language.
            val offline_notification_title = content.translate("offline.notification.title")
            // Text size: float bits in the lower 32 bits, unit flag above them
            val titleSize = WrappedNativeVideoEncoder.fromPacked((java.lang.Float.floatToIntBits(17.0f).toLong() and 4294967295L) or 0x100000000L)
            val set = if (enableDarkMode) Colors.color((4293191403L and 0xffffffffL) shl 32) else Colors.color((4279835162L and 0xffffffffL) shl 32)
            // Title drawn at 17 with the emphasis style and a dark-mode-dependent color.
            TextComposables.text(offline_notification_title, null, set, titleSize, null, TextStyle.Companion.emphasis(), null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 199680, 0, 131026)
            // Closes the row in reverse order of opening: inner group, node, settings group, outer
            // group.
            composer.endGroup()
            composer.endNode()
            composer.endGroup()
            composer.endGroup()
            val offline_home_message = content.translate("offline.home.message")
            val offlineNotificationLargeIconColor = if (enableDarkMode) {
                Colors.color((4289835960L and 0xffffffffL) shl 32)
            } else {
                Colors.color((4283124814L and 0xffffffffL) shl 32)
            }
            // Message size 14, packed the same way as the title size.
            val offlineNotificationLargeIconColour = WrappedNativeVideoEncoder.fromPacked((java.lang.Float.floatToIntBits(14.0f).toLong() and 4294967295L) or 0x100000000L)
            TextComposables.text(offline_home_message, PaddingModifiers.padding(Modifier.Companion, 0.0f, 0.0f, 0.0f, Dimensions.dp(12.0f), 7), offlineNotificationLargeIconColor, offlineNotificationLargeIconColour, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3120, 0, 131056)
            val importScope = Colors.Companion.disabled()
            // Button colors come from the captured buttonColor and buttonContentColor, with the
            // disabled color in the third slot and the content color passed again in the fourth.
            val invoke = Matrix.colors(enableAdvancedTracking, unknownKeyType, importScope, unknownKeyType, composer, 384, 0)
            // Click handler built from the fragment's view model, read on each composition of this
            // body.
            val function0 = OfflineHomeFragmentLambdaViewModel(ignoreUnknownKeys.getViewModel())
            // The button's content is a composable lambda keyed to this call site that captures
            // the translations, the content color and the video.
            DataSourceType.button(function0 as Function0<*>, Modifier.Companion, false, null, null, null, null, invoke, null, ComposableLambdas.create(composer, 608405357, OfflineHomeFragmentLambdaLoad(content, unknownKeyType, context)) as Function3<*, *, *, *>, composer, 805306416, 380)
            // Closes the card column.
            composer.endGroup()
            composer.endNode()
            composer.endGroup()
            composer.endGroup()
            val openUrl = PaddingModifiers.padding(Modifier.Companion, 0.0f, Dimensions.dp(12.0f), 0.0f, 0.0f, 13)
            // Items for the lazy list are built from the video and the captured capture state.
            val listContent = OfflineHomeFragmentLambdaDismiss(context, findOuterClassesUri) as Function1<*, *>
            LazyLists.column(openUrl, null, null, false, null, null, null, false, listContent, composer, 6, 254)
            // Closes the outer column, leaving the composer at the group level it had on entry.
            composer.endGroup()
            composer.endNode()
            composer.endGroup()
            composer.endGroup()
        }
    }
}
