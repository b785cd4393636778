/*
 * Builds the home feed screen of a fragment driven by a BlocksListNavDoc: HomeFeedContent sets up
 * a box that holds a scrolling list of the BlocksContent and then draws CollapsingToolbar_Kz89ssw
 * over it. A stored Float offset, toolbarOffset, is shared by the toolbar and, for two nav doc ids
 * only, by a CollapsingToolbarConnection from collapsingToolbarConnection that is attached to the
 * box modifier. While building the list it collects the ids of sections holding an image or media
 * url and hands them, with the list state and a stored selected id, to a tracking call. At the end
 * it registers a lambda that reruns HomeFeedContent with the same arguments and recomputed change
 * flags.
 */
package com.prirero.android.homefeed

import android.view.KeyEvent
import android.view.ViewConfiguration
import androidx.compose.ui.unit.LayoutDirection
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.models.navdoc.BlocksListNavDoc
import o.BlocksContent
import o.ChainedMemberScopeCompanion
import o.FeedComponent
import o.FeedImageTracker
import o.FeedSection
import o.FlowableRepeatRepeatSubscriber
import o.ImageComponent
import o.MediaComponent
import o.ModuleInstall
import o.StatsEventTypes
import o.Store
import o.ToStringSerializer
import o.TokenFilter
import o.am
import o.`as`
import o.b3
import o.bd
import o.bl
import o.`convertToRelativeDirection$1`
import o.d0
import o.dematerialize
import o.ec
import o.enableAutomaticLinkExtraction
import o.enterFormEditingMode
import o.flatMapSingle
import o.getFirst
import o.getForceDefaults
import o.getOriginal
import o.ja
import o.jd
import o.le
import o.m8
import o.mf
import o.native_removeBookmarksForPage
import o.r8lambdaQO_RYZCm32Y06mFlOByU0moRFUQ
import o.setEndIconOnLongClickListener
import o.setOverlaidAnnotations
import o.wn

class HomeFeedComposeFragment : NavFrg<BlocksListNavDoc>() {

    /**
     * Every write to these two fields takes a sum of non-negative values % 128, and they start at
     * 0 and 1, so both stay within 0..127.
     */
    companion object {
        // Branch counters updated along the control flow
        @JvmField
        internal var branchState = 0

        @JvmField
        internal var branchCounter = 1
    }

    @Suppress("UNCHECKED_CAST")
    fun HomeFeedContent(
        content: BlocksContent,
        holder: BlocksListStateHolder,
        extraBottomPadding: Boolean,
        composer: b3,
        changed: Int,
    ) {
        // The same 56.0f-based toolbarHeight sets the list's padding and the toolbar's size, and
        // through density it gives maxCollapsePx, the bound handed to CollapsingToolbarConnection.
        val scopeComposer: b3 = composer.findIgnoreUnknownProperties(939408806)
        val toolbarHeight = setEndIconOnLongClickListener.native_onBookmarkMouseUpEvent(56.0f)
        val density: wn = scopeComposer.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.native_onBookmarkMouseUpEvent())
        val maxCollapsePx = density.native_onBookmarkMouseUpEvent(toolbarHeight)

        // Reads the stored value; only when it equals the sentinel from
        // b3.native_onBookmarkMouseUpEvent.effectTypeIsVoIP() is a new 0.0f holder created and
        // stored, so later passes reuse the same offset object that the toolbar and connection
        // share.
        scopeComposer.ProtoBufTypeBuilder(-492369756)
        var rememberedOffset = scopeComposer.isLayoutRequested()
        if (rememberedOffset === b3.native_onBookmarkMouseUpEvent.effectTypeIsVoIP()) {
            rememberedOffset = bd.findIgnoreUnknownProperties(0.0f)
            scopeComposer.BuiltInFictitiousFunctionClassFactory(rememberedOffset)
        }
        scopeComposer.toViewConnectivity()
        val toolbarOffset = rememberedOffset as am<Float>

        // Only the nav docs with one of these ids use the collapsing toolbar
        scopeComposer.ProtoBufTypeBuilder(-2018471630)
        // The two ids come from decryptString, each filling slot 0 of a one-element result array,
        // then interned; both are needed because the check below matches navDoc.id against either.
        val firstKey = (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 14657
        val firstChars = charArrayOf()
        val collapsingDocIds = arrayOfNulls<String>(2)
        val firstResult = arrayOfNulls<Any>(1)
        decryptString(firstKey, firstChars, firstResult)
        collapsingDocIds[0] = (firstResult[0] as String).intern()
        val secondKey = 27126 - KeyEvent.getModifierMetaStateMask().toByte()
        val secondChars = charArrayOf()
        val secondResult = arrayOfNulls<Any>(1)
        decryptString(secondKey, secondChars, secondResult)
        collapsingDocIds[1] = (secondResult[0] as String).intern()
        // Any other nav doc gets null here, so scrollModifier falls back to
        // ec.native_onBookmarkMouseUpEvent_3 and the list scroll does not move the toolbar offset.
        val nestedScrollConnection: jd? = if (listOf(*collapsingDocIds).contains(navDoc.id)) {
            collapsingToolbarConnection(toolbarOffset, maxCollapsePx, scopeComposer, 518)
        } else {
            null
        }
        scopeComposer.toViewConnectivity()

        val listState: getForceDefaults = r8lambdaQO_RYZCm32Y06mFlOByU0moRFUQ.effectTypeIsVoIP(scopeComposer)
        val fillModifier: ec = enterFormEditingMode.effectTypeIsVoIP(ec.native_onBookmarkMouseUpEvent_3)
        val scrollModifier: ec = nestedScrollConnection?.let {
            ja.findIgnoreUnknownProperties(ec.native_onBookmarkMouseUpEvent_3, it, null)
        } ?: ec.native_onBookmarkMouseUpEvent_3
        // fillModifier is combined with scrollModifier, so the connection, when present, is part
        // of the box's modifier.
        val boxModifier: ec = fillModifier.findIgnoreUnknownProperties(scrollModifier)

        scopeComposer.ProtoBufTypeBuilder(733328855)
        val measurePolicy: le = TokenFilter.ProtoBufTypeBuilder(getFirst.ProtoBufTypeBuilder.setCurrentDocument(), false, scopeComposer)
        scopeComposer.ProtoBufTypeBuilder(-1323940314)
        val layoutDensity: wn = scopeComposer.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.native_onBookmarkMouseUpEvent())
        val layoutDirection: LayoutDirection = scopeComposer.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.toViewConnectivity())
        val localConfiguration: setOverlaidAnnotations = scopeComposer.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.setCurrentDocument())
        val nodeFactory: Function0<mf> = mf.findIgnoreUnknownProperties.ProtoBufTypeBuilder()
        val materializer: Function3<FlowableRepeatRepeatSubscriber<mf>, b3, Int, Unit> = m8.ProtoBufTypeBuilder(boxModifier)
        // Any applier that is not a Store stops composition here with an IllegalStateException
        // before a node is emitted.
        if (scopeComposer.accessconstructMessage() !is Store) {
            throw IllegalStateException("Invalid applier")
        }
        scopeComposer.hasFeature()
        // Only this branch passes nodeFactory; the other calls whenAvailable() instead.
        if (scopeComposer.r8lambdaJJkuY_VzJ9G13RnipEnk1Vfod1c_2()) {
            val step = branchCounter + 117
            branchState = step % 128
            scopeComposer.ProtoBufTypeBuilder(nodeFactory)
        } else {
            scopeComposer.whenAvailable()
        }
        scopeComposer.native_onBookmarkMouseUpEvent()
        // Each of the four values gathered above is passed with its matching
        // mf.findIgnoreUnknownProperties member, in the same order they were read.
        d0.effectTypeIsVoIP(scopeComposer, measurePolicy, mf.findIgnoreUnknownProperties.native_onBookmarkMouseUpEvent())
        d0.effectTypeIsVoIP(scopeComposer, layoutDensity, mf.findIgnoreUnknownProperties.BuiltInFictitiousFunctionClassFactory())
        d0.effectTypeIsVoIP(scopeComposer, layoutDirection, mf.findIgnoreUnknownProperties.findIgnoreUnknownProperties())
        d0.effectTypeIsVoIP(scopeComposer, localConfiguration, mf.findIgnoreUnknownProperties.OverwritingInputMerger())
        scopeComposer.findIgnoreUnknownProperties()
        materializer.invoke(FlowableRepeatRepeatSubscriber<mf>(scopeComposer), scopeComposer, 0)
        scopeComposer.ProtoBufTypeBuilder(2058660585)
        val boxScope: ChainedMemberScopeCompanion = flatMapSingle.INSTANCE

        // A null section list is treated as empty, so no section ids are tracked.
        val sections: List<FeedSection> = content.sections ?: emptyList()

        // Tracks the id of the section with an image while the list scrolls
        scopeComposer.ProtoBufTypeBuilder(-1180396068)
        scopeComposer.ProtoBufTypeBuilder(-492369756)
        var rememberedSelection = scopeComposer.isLayoutRequested()
        if (rememberedSelection === b3.native_onBookmarkMouseUpEvent.effectTypeIsVoIP()) {
            val step = branchCounter + 77
            branchState = step % 128
            rememberedSelection = bd.findIgnoreUnknownProperties(null)
            scopeComposer.BuiltInFictitiousFunctionClassFactory(rememberedSelection)
        }
        scopeComposer.toViewConnectivity()
        val selectedSectionId = rememberedSelection as am<String?>
        // While FeedImageTracker is disabled the selected id is reset to null on every pass, not
        // just once.
        if (FeedImageTracker.isDisabled()) {
            selectedSectionId.ProtoBufTypeBuilder(null)
        }
        // A section is added at most once: the inner loop breaks on its first component with a
        // non-empty image or media url, and a section without components is never added.
        val sectionsWithImage = ArrayList<FeedSection>()
        for (section in sections) {
            val components: Iterator<FeedComponent> = section.components.iterator()
            while (components.hasNext()) {
                val step = branchState + 61
                branchCounter = step % 128
                if (step % 2 == 0) {
                    components.next() is ImageComponent
                    throw NullPointerException()
                }
                val component = components.next()
                val imageComponent: ImageComponent?
                if (component is ImageComponent) {
                    imageComponent = component
                    val next = branchCounter + 101
                    branchState = next % 128
                } else {
                    imageComponent = null
                }
                val imageUrl: String?
                if (imageComponent != null) {
                    val next = branchState + 59
                    branchCounter = next % 128
                    imageUrl = imageComponent.imageUrl
                } else {
                    imageUrl = null
                }
                val imageText: CharSequence? = imageUrl
                var hasImageUrl = false
                if (imageText != null && imageText.length != 0) {
                    val next = branchState + 21
                    branchCounter = next % 128
                    hasImageUrl = next % 2 != 0
                }
                // Reached without a usable image url, so a MediaComponent with a non-empty
                // mediaUrl still qualifies the section; any other component type, or a null or
                // empty url, moves to the next component.
                if (!hasImageUrl) {
                    val mediaComponent: MediaComponent? = component as? MediaComponent
                    val mediaText: CharSequence? = mediaComponent?.mediaUrl
                    if (mediaText == null || mediaText.length == 0) {
                        continue
                    }
                }
                val next = branchCounter + 49
                branchState = next % 128
                sectionsWithImage.add(section)
                break
            }
        }
        // Ids keep section order; with one section holding an ImageComponent with a url and
        // another holding only text, the list has one id.
        val imageSectionIds = sectionsWithImage.map { it.id }
        dematerialize.native_onBookmarkMouseUpEvent(
            listState, sections,
            `convertToRelativeDirection$1`(listState, selectedSectionId, imageSectionIds, null), scopeComposer,
        )
        scopeComposer.toViewConnectivity()
        val selectedId: bl<String?> = selectedSectionId

        // The 88.0f-based value is used only when extraBottomPadding is set; otherwise
        // ModuleInstall supplies the default.
        val bottomPadding: Float
        if (extraBottomPadding) {
            val step = branchState + 19
            branchCounter = step % 128
            bottomPadding = setEndIconOnLongClickListener.native_onBookmarkMouseUpEvent(88.0f)
        } else {
            bottomPadding = ModuleInstall.native_onBookmarkMouseUpEvent()
        }

        // Items are appended in a fixed order: header image, write-a-post block, sections, empty
        // state, loading indicator. This lambda reads content.sections again, so a null list adds
        // no section items at all.
        val listContent: (StatsEventTypes) -> Unit = { scope ->
            parallaxHeaderImage(scope, content)
            writeAPostBlock(scope, content)
            val sectionList = content.sections
            if (sectionList != null) {
                val fragment = this
                val selection = selectedId
                val sectionKey: Function1<FeedSection, Any>? =
                    `HomeFeedComposeFragment$HomeFeedContent$2$1$1$1`.effectTypeIsVoIP as Function1<FeedSection, Any>
                val sectionContentType =
                    `HomeFeedComposeFragment$HomeFeedContent$2$1$invoke$lambda$1$$inlined$items$default$1`.BuiltInFictitiousFunctionClassFactory as Function1<Any?, Any?>
                val size = sectionList.size
                // With no section key the key function is null; size, key, content type and the
                // wrapped item content are passed to the scope together.
                val itemKey: Function1<Int, Any>? = if (sectionKey != null) {
                    `HomeFeedComposeFragment$HomeFeedContent$2$1$invoke$lambda$1$$inlined$items$default$2`(sectionKey, sectionList) as Function1<Int, Any>
                } else {
                    null
                }
                val itemContentType =
                    `HomeFeedComposeFragment$HomeFeedContent$2$1$invoke$lambda$1$$inlined$items$default$3`(sectionContentType, sectionList) as Function1<Int, Any?>
                val itemContent =
                    `HomeFeedComposeFragment$HomeFeedContent$2$1$invoke$lambda$1$$inlined$items$default$4`(sectionList, fragment, selection)
                // itemContent gets sectionList, this fragment and the selected id, so each section
                // item can compare itself against the current selection.
                val serializer = ToStringSerializer(-632812321, true)
                serializer.native_onBookmarkMouseUpEvent(itemContent)
                scope.native_onBookmarkMouseUpEvent(size, itemKey, itemContentType, serializer)
            }
            val state: EmptyState? = content.emptyState
            if (state != null) {
                emptyState(scope, state)
            }
            if (content.isLoading) {
                loadingIndicator(scope)
            }
        }
        // listState is the same object handed to the tracking call above, so scrolling here drives
        // the selected section id. Padding passes toolbarHeight and bottomPadding, with zeros for
        // the other two values.
        enableAutomaticLinkExtraction.findIgnoreUnknownProperties(
            null, listState,
            getOriginal.native_onBookmarkMouseUpEvent(0.0f, toolbarHeight, 0.0f, bottomPadding, 5),
            false, null, null, null, false,
            listContent, scopeComposer, 0, 249,
        )
        // The toolbar uses the same toolbarOffset object as the connection, so offsets written by
        // list scrolling reach it.
        CollapsingToolbar_Kz89ssw(toolbarHeight, toolbarOffset, holder, getViewModel(), scopeComposer, 37430)
        // HomeFeedContent makes seven keyed ProtoBufTypeBuilder calls and seven toViewConnectivity
        // calls, each close coming after its open in nesting order; adding or removing a step must
        // keep them paired.
        scopeComposer.toViewConnectivity()
        scopeComposer.OverwritingInputMerger()
        scopeComposer.toViewConnectivity()
        scopeComposer.toViewConnectivity()

        // Restarts this content with updated change flags on recomposition
        val restartScope: `as`? = scopeComposer.setIconSize()
        if (restartScope != null) {
            restartScope.effectTypeIsVoIP { restartComposer: b3, _: Int ->
                val flags = changed or 1
                // Each 3-bit group of the flags keeps bit 0, has bit 1 set if bit 1 or 2 was set,
                // and has bit 2 set only if both were. Example: changed 4 gives flags 5, lowBits
                // 0, highBits 4, result 1 | 2 = 3.
                val lowBits = 0x12492492 and flags
                val highBits = 0x24924924 and flags
                HomeFeedContent(
                    content, holder, extraBottomPadding, restartComposer,
                    (flags and 0xc9249249.toInt()) or ((highBits shr 1) or lowBits) or ((lowBits shl 1) and highBits),
                )
                Unit
            }
        }
    }

    /**
     * Returns the connection stored on the first call; later calls return that same object, so new
     * toolbarOffset or maxCollapsePx arguments do not replace it.
     */
    private fun collapsingToolbarConnection(
        toolbarOffset: am<Float>,
        maxCollapsePx: Float,
        composer: b3,
        changed: Int,
    ): CollapsingToolbarConnection {
        val step = branchState + 107
        branchCounter = step % 128
        if (step % 2 != 0) {
            composer.ProtoBufTypeBuilder(-1329846120)
            composer.ProtoBufTypeBuilder(-492369756)
            var remembered = composer.isLayoutRequested()
            if (remembered === b3.native_onBookmarkMouseUpEvent.effectTypeIsVoIP()) {
                // Built only when the stored value is still the sentinel, then stored so the same
                // scroll state lives across passes.
                remembered = CollapsingToolbarConnection(toolbarOffset, maxCollapsePx)
                composer.BuiltInFictitiousFunctionClassFactory(remembered)
                val next = branchCounter + 119
                branchState = next % 128
            }
            composer.toViewConnectivity()
            val connection = remembered as CollapsingToolbarConnection
            composer.toViewConnectivity()
            return connection
        }
        composer.ProtoBufTypeBuilder(-1329846120)
        composer.ProtoBufTypeBuilder(-492369756)
        composer.isLayoutRequested()
        b3.native_onBookmarkMouseUpEvent.effectTypeIsVoIP()
        throw NullPointerException()
    }
}
