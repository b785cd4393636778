/*
 * Builds a collapsing top toolbar by calling a composer directly: CollapsingToolbar keeps an
 * expanded flag, derives one tint for icons and text from it, and then lays out either a search
 * row or the TopBar_FNF3uiM_2 bar. The search row moves by the offset in toolbarOffsetY and takes
 * its colours from the theme and the contrast mode. Its text field reads stateHolder.searchQuery
 * and writes each edit back there, and its keyboard action hides controller and calls
 * presenter.search. Focus on the field is the only writer of the expanded flag, so the tint, the
 * search box colour and the back handling all follow focus. Every ProtoBufTypeBuilder(key) group
 * is closed by a matching call in reverse order, and the function registers itself on the scope
 * from setIconSize() so it can run again with the same arguments.
 */
package com.prirero.android.homefeed

import androidx.compose.ui.focus.FocusChangedElement
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.LayoutDirection
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.navdoc.BlocksListNavDoc
import kotlin.math.roundToInt
import o.BlocksListPresenter
import o.ContrastColorResolver
import o.ContrastColorResolverLocals
import o.CoroutineContextElementDefaultImpls
import o.FlowableRepeatRepeatSubscriber
import o.RowAgendaFilterCategoryListBinding
import o.SendSignalMessage
import o.SourceLoaderreload1invokeSuspendinlinedloaddefault4
import o.Store
import o.TokenFilter
import o.am
import o.appendMonthOfYear
import o.b3
import o.bd
import o.bh
import o.bl
import o.byteRangeContains
import o.createHmacTemplate
import o.d0
import o.dExternalSyntheticLambda0
import o.ec
import o.enterFormEditingMode
import o.features
import o.getFirst
import o.getInForeground
import o.getOriginal
import o.getRightPaddingOffset
import o.getShortValue
import o.getSystemService
import o.hg
import o.hideUniversalAppLabel
import o.isEnumClass
import o.m8
import o.mf
import o.native_removeBookmarksForPage
import o.nextUBytes_Wvrt4B4default
import o.putAsTlv
import o.q8
import o.registerIfAbsent
import o.ro
import o.setEndIconOnLongClickListener
import o.setErrorIconTintList
import o.setOverlaidAnnotations
import o.un
import o.withAdditionalKeyDeserializers
import o.wn
import o.zip_mazbYpA

class HomeFeedComposeFragment : NavFrg<BlocksListNavDoc>() {

    companion object {
        // Counters shared by the branch checks of this class
        @JvmField
        internal var branchState: Int = 0

        /**
         * Starts at 1, and each check adds a fixed step and keeps the sum modulo 128: for example,
         * the offset block computes 1 + 37 = 38 and stores it in branchState.
         */
        @JvmField
        internal var branchSeed: Int = 1
    }

    /**
     * toolbarHeightInPx goes into the toolbar modifier, and toolbarOffsetY is read only when the
     * offset lambda runs. changed is used only to build the flags for the restart at the end, and
     * parentComposer only yields the child composer used for every call here.
     */
    @Suppress("UNCHECKED_CAST")
    private fun CollapsingToolbar(
        toolbarHeightInPx: Float,
        toolbarOffsetY: am<Float>,
        stateHolder: BlocksListStateHolder,
        presenter: BlocksListPresenter,
        parentComposer: b3,
        changed: Int,
    ) {
        // All later calls go through this returned composer, including setIconSize() at the end
        // for the restart scope.
        val composer = parentComposer.findIgnoreUnknownProperties(1567624615)

        //Keep track of expanded/collapsed state of the collapsing toolbar
        composer.ProtoBufTypeBuilder(-492369756)
        // Reads the stored value. When it is identical to the sentinel from
        // b3.native_onBookmarkMouseUpEvent.effectTypeIsVoIP(), nothing has been stored yet, so a
        // holder seeded with false is created and handed to the composer. Later runs get the same
        // holder back, which keeps the flag across runs.
        var expandedValue = composer.isLayoutRequested()
        if (expandedValue === b3.native_onBookmarkMouseUpEvent.effectTypeIsVoIP()) {
            expandedValue = bd.findIgnoreUnknownProperties(false)
            composer.BuiltInFictitiousFunctionClassFactory(expandedValue)
        }
        composer.toViewConnectivity()
        val isToolbarExpanded = expandedValue as am<Boolean>

        // Color of the toolbar's icon and text, derived from the expanded state
        composer.ProtoBufTypeBuilder(1157296644)
        // effectTypeIsVoIP(isToolbarExpanded) is true when the holder differs from the one seen
        // last time. In that case, or when nothing is stored, the colour lambda is rebuilt so that
        // it captures the current holder.
        val expandedChanged = composer.effectTypeIsVoIP(isToolbarExpanded)
        var computeElementsColor = composer.isLayoutRequested()
        if (expandedChanged || computeElementsColor === b3.native_onBookmarkMouseUpEvent.effectTypeIsVoIP()) {
            // An expanded toolbar keeps the base colour. A collapsed one passes it with 0.4f
            // through putAsTlv.BuiltInFictitiousFunctionClassFactory, the same call the search box
            // uses with its alpha value.
            computeElementsColor = {
                val color = putAsTlv.ProtoBufTypeBuilder.toViewConnectivity()
                putAsTlv(
                    (if (collapsingToolbarExpanded(isToolbarExpanded)) color
                    else putAsTlv.BuiltInFictitiousFunctionClassFactory(color, 0.4f)).toULong()
                )
            }
            composer.BuiltInFictitiousFunctionClassFactory(computeElementsColor)
        }
        composer.toViewConnectivity()
        // The lambda is wrapped by bh.effectTypeIsVoIP, and each user below reads it through
        // collapsingToolbarOffset(elementsColor), so the search icon, text, cursor and close icon
        // share one tint.
        val elementsColor = bh.effectTypeIsVoIP(computeElementsColor as () -> Any) as bl<putAsTlv>

        // The keyboard action uses controller to call hide() before searching, and the other
        // branch passes it to TopBar_FNF3uiM_2.
        val controller: isEnumClass = q8.ProtoBufTypeBuilder(composer, q8.findIgnoreUnknownProperties)

        // The search toolbar is drawn only when the state holder is marked as home and
        // isHomeFragment() also holds; otherwise the else branch draws TopBar_FNF3uiM_2 instead.
        if (stateHolder.isHome && isHomeFragment()) {
            composer.ProtoBufTypeBuilder(1638325959)
            // The back callback below captures focusManager and only clears focus;
            // isToolbarExpanded itself is written only by the focus listener on the text field.
            val focusManager: nextUBytes_Wvrt4B4default =
                composer.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.effectTypeIsVoIP())
            // Back presses are handled while the toolbar is expanded
            CoroutineContextElementDefaultImpls.BuiltInFictitiousFunctionClassFactory(
                collapsingToolbarExpanded(isToolbarExpanded),
                { focusManager.clearFocus(false) },
                composer, 0, 0,
            )
            val contrastColorResolver: ContrastColorResolver =
                composer.BuiltInFictitiousFunctionClassFactory(ContrastColorResolverLocals.getLocalContrastColorResolver())
            val verticalAlignment = getFirst.ProtoBufTypeBuilder.OverwritingInputMerger()
            val fullWidthModifier = enterFormEditingMode.native_onBookmarkMouseUpEvent(ec.native_onBookmarkMouseUpEvent_3)

            //Apply offset y value to collapsing toolbar dynamically
            composer.ProtoBufTypeBuilder(1157296644)
            // The offset lambda is rebuilt when toolbarOffsetY is a different holder or when
            // nothing is stored; otherwise the stored lambda is reused. Reuse works because the
            // lambda reads toolbarOffsetY.value each time it runs instead of capturing a number.
            val offsetChanged = composer.effectTypeIsVoIP(toolbarOffsetY)
            var applyOffset = composer.isLayoutRequested()
            var createOffset = true
            if (!offsetChanged) {
                val seed = branchSeed + 37
                branchState = seed % 128
                if (seed % 2 != 0) {
                    b3.native_onBookmarkMouseUpEvent.effectTypeIsVoIP()
                }
                createOffset = applyOffset === b3.native_onBookmarkMouseUpEvent.effectTypeIsVoIP()
            }
            if (createOffset) {
                // Rounds the current offset to whole pixels: -12.6f gives IntOffset(0, -13) and
                // 40.4f gives IntOffset(0, 40). x stays 0, so the toolbar moves only vertically.
                applyOffset = { _: wn -> IntOffset(0, toolbarOffsetY.value.roundToInt()) }
                composer.BuiltInFictitiousFunctionClassFactory(applyOffset)
            }
            composer.toViewConnectivity()
            // The offset lambda is applied to the full-width modifier first, and then
            // toolbarHeightInPx is added on top of that result.
            val toolbarModifier = enterFormEditingMode.BuiltInFictitiousFunctionClassFactory(
                getSystemService.effectTypeIsVoIP(fullWidthModifier, applyOffset as (wn) -> IntOffset),
                toolbarHeightInPx,
            )

            val themeHelper: ThemeHelper = getThemeHelper()
            // Reads navigation_bar.background_color from the default theme document and parses it,
            // passing -1 as the second argument to parseColor.
            val navigationBarColor = themeHelper.parseColor(
                themeHelper.getThemeDoc().getDefault().path("navigation_bar").path("background_color").asText(),
                -1,
            )
            // Wraps toolbarModifier with the contrast-resolved Background3 colour and the shape
            // from SendSignalMessage.effectTypeIsVoIP(), then applies getOriginal with 16 and 8.
            // The parsed Int is shifted into the high 32 bits of a Long first; for an Int such as
            // 0xFF102030, the sign bits added by toLong() are shifted out, leaving
            // 0xFF10203000000000.
            val searchBarModifier = getOriginal.findIgnoreUnknownProperties(
                setErrorIconTintList.BuiltInFictitiousFunctionClassFactory(
                    toolbarModifier,
                    contrastColorResolver.resolveColor(
                        putAsTlv.native_onBookmarkMouseUpEvent(navigationBarColor.toLong() shl 32),
                        ContrastModeColor.Background3,
                        true,
                    ),
                    SendSignalMessage.effectTypeIsVoIP(),
                ),
                setEndIconOnLongClickListener.native_onBookmarkMouseUpEvent(16.0f),
                setEndIconOnLongClickListener.native_onBookmarkMouseUpEvent(8.0f),
            )

            // check contrast mode
            val searchBoxColor: Long = run {
                // In Dark appearance, a collapsed toolbar gets Background1 from the contrast
                // helper and an expanded one gets the base colour with 1.0f, whichever parity the
                // seed has. Any other appearance uses the base colour unchanged.
                if (getContrastModeHelper().appearance == ContrastModeHelper.Appearance.Dark) {
                    if (getContrastModeHelper().appearance == ContrastModeHelper.Appearance.Dark) {
                        val seed = branchSeed + 13
                        branchState = seed % 128
                        if (seed % 2 != 0) {
                            val expanded = collapsingToolbarExpanded(isToolbarExpanded)
                            if (!expanded) {
                                return@run putAsTlv.native_onBookmarkMouseUpEvent(
                                    getContrastModeHelper().getColor(ContrastModeColor.Background1).toLong() shl 32
                                )
                            }
                        } else if (!collapsingToolbarExpanded(isToolbarExpanded)) {
                            return@run putAsTlv.native_onBookmarkMouseUpEvent(
                                getContrastModeHelper().getColor(ContrastModeColor.Background1).toLong() shl 32
                            )
                        }
                    }
                    val baseColor = putAsTlv.ProtoBufTypeBuilder.toViewConnectivity()
                    val alpha: Float
                    if (collapsingToolbarExpanded(isToolbarExpanded)) {
                        val seed = branchSeed + 107
                        branchState = seed % 128
                        alpha = 1.0f
                    } else {
                        alpha = 0.4f
                    }
                    putAsTlv.BuiltInFictitiousFunctionClassFactory(baseColor, alpha)
                } else {
                    putAsTlv.ProtoBufTypeBuilder.toViewConnectivity()
                }
            }
            // The search box sits inside searchBarModifier, using searchBoxColor and a shape built
            // from 4.0f.
            val searchBoxModifier = setErrorIconTintList.BuiltInFictitiousFunctionClassFactory(
                searchBarModifier,
                searchBoxColor,
                byteRangeContains.BuiltInFictitiousFunctionClassFactory(setEndIconOnLongClickListener.native_onBookmarkMouseUpEvent(4.0f)),
            )

            // Row holding the search icon and the search field
            composer.ProtoBufTypeBuilder(693286680)
            // The row measure policy combines the value from hideUniversalAppLabel with the
            // verticalAlignment taken above.
            val rowMeasurePolicy = appendMonthOfYear.BuiltInFictitiousFunctionClassFactory(
                hideUniversalAppLabel.findIgnoreUnknownProperties(), verticalAlignment, composer)
            composer.ProtoBufTypeBuilder(-1323940314)
            // The three values read here are written into the node below, after rowMeasurePolicy,
            // in a fixed order.
            val rowDensity: wn = composer.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.native_onBookmarkMouseUpEvent())
            val rowLayoutDirection: LayoutDirection = composer.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.toViewConnectivity())
            val rowViewConfiguration: setOverlaidAnnotations = composer.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.setCurrentDocument())
            val rowNodeFactory = mf.findIgnoreUnknownProperties.ProtoBufTypeBuilder()
            val rowContent = m8.ProtoBufTypeBuilder(searchBoxModifier)
            // The row can only be emitted while composer.accessconstructMessage() is a Store;
            // anything else stops here with IllegalStateException before a node is made.
            if (composer.accessconstructMessage() !is Store) {
                throw IllegalStateException("Invalid applier".toString())
            }
            composer.hasFeature()
            // When r8lambdaJJkuY_VzJ9G13RnipEnk1Vfod1c_2() is true, the node factory is passed on;
            // otherwise whenAvailable() is called and the factory is not used.
            if (composer.r8lambdaJJkuY_VzJ9G13RnipEnk1Vfod1c_2()) {
                composer.ProtoBufTypeBuilder(rowNodeFactory)
            } else {
                composer.whenAvailable()
            }
            composer.native_onBookmarkMouseUpEvent()
            // Each d0.effectTypeIsVoIP call pairs one value with a member of
            // mf.findIgnoreUnknownProperties, in this order: measure policy, density, layout
            // direction, then view configuration.
            d0.effectTypeIsVoIP(composer, rowMeasurePolicy, mf.findIgnoreUnknownProperties.native_onBookmarkMouseUpEvent())
            d0.effectTypeIsVoIP(composer, rowDensity, mf.findIgnoreUnknownProperties.BuiltInFictitiousFunctionClassFactory())
            d0.effectTypeIsVoIP(composer, rowLayoutDirection, mf.findIgnoreUnknownProperties.findIgnoreUnknownProperties())
            d0.effectTypeIsVoIP(composer, rowViewConfiguration, mf.findIgnoreUnknownProperties.OverwritingInputMerger())
            composer.findIgnoreUnknownProperties()
            // Runs the content built from searchBoxModifier against this composer before group
            // 2058660585 opens for the row's children.
            rowContent.invoke(FlowableRepeatRepeatSubscriber<mf>(composer), composer, 0)
            composer.ProtoBufTypeBuilder(2058660585)
            // rowScope is reused by boxModifier and by the close icon call at the end of the row.
            val rowScope = getShortValue.INSTANCE as RowAgendaFilterCategoryListBinding

            // Passes 8.0f, three zeros and mask 14 to getOriginal; the close icon at the end
            // builds the same modifier.
            val iconModifier = getOriginal.findIgnoreUnknownProperties(
                ec.native_onBookmarkMouseUpEvent_3,
                setEndIconOnLongClickListener.native_onBookmarkMouseUpEvent(8.0f), 0.0f, 0.0f, 0.0f, 14)
            val iconTint = collapsingToolbarOffset(elementsColor)
            // The search icon uses the shared tint, so it follows the expanded state the same way
            // the text does.
            dExternalSyntheticLambda0.ProtoBufTypeBuilder(
                zip_mazbYpA.findIgnoreUnknownProperties(com.prirero.android.R.drawable.ic_search, composer, 0),
                null, iconModifier, iconTint, composer, 440, 0)

            // Box holding the search field and its placeholder
            val boxAlignment = getFirst.ProtoBufTypeBuilder.toViewConnectivity()
            val boxModifier = RowAgendaFilterCategoryListBinding.effectTypeIsVoIP(
                rowScope,
                getOriginal.findIgnoreUnknownProperties(
                    enterFormEditingMode.findIgnoreUnknownProperties(ec.native_onBookmarkMouseUpEvent_3),
                    setEndIconOnLongClickListener.native_onBookmarkMouseUpEvent(8.0f),
                    setEndIconOnLongClickListener.native_onBookmarkMouseUpEvent(0.0f),
                ),
                1.0f,
            )
            composer.ProtoBufTypeBuilder(733328855)
            val boxMeasurePolicy = TokenFilter.ProtoBufTypeBuilder(boxAlignment, false, composer)
            composer.ProtoBufTypeBuilder(-1323940314)
            val boxDensity: wn = composer.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.native_onBookmarkMouseUpEvent())
            val boxLayoutDirection: LayoutDirection = composer.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.toViewConnectivity())
            val boxViewConfiguration: setOverlaidAnnotations = composer.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.setCurrentDocument())
            val boxNodeFactory = mf.findIgnoreUnknownProperties.ProtoBufTypeBuilder()
            val boxContent = m8.ProtoBufTypeBuilder(boxModifier)
            // Uses the same applier check and node steps as the row, now with boxMeasurePolicy
            // from TokenFilter, and writes the four values in the same order.
            if (composer.accessconstructMessage() !is Store) {
                throw IllegalStateException("Invalid applier".toString())
            }
            composer.hasFeature()
            if (composer.r8lambdaJJkuY_VzJ9G13RnipEnk1Vfod1c_2()) {
                composer.ProtoBufTypeBuilder(boxNodeFactory)
            } else {
                composer.whenAvailable()
                val seed = branchState + 63
                branchSeed = seed % 128
            }
            composer.native_onBookmarkMouseUpEvent()
            d0.effectTypeIsVoIP(composer, boxMeasurePolicy, mf.findIgnoreUnknownProperties.native_onBookmarkMouseUpEvent())
            d0.effectTypeIsVoIP(composer, boxDensity, mf.findIgnoreUnknownProperties.BuiltInFictitiousFunctionClassFactory())
            d0.effectTypeIsVoIP(composer, boxLayoutDirection, mf.findIgnoreUnknownProperties.findIgnoreUnknownProperties())
            d0.effectTypeIsVoIP(composer, boxViewConfiguration, mf.findIgnoreUnknownProperties.OverwritingInputMerger())
            composer.findIgnoreUnknownProperties()
            boxContent.invoke(FlowableRepeatRepeatSubscriber<mf>(composer), composer, 0)
            composer.ProtoBufTypeBuilder(2058660585)

            val baseTextStyle: ro = composer.BuiltInFictitiousFunctionClassFactory(withAdditionalKeyDeserializers.effectTypeIsVoIP())
            // Copies baseTextStyle with only the shared tint supplied and every other argument
            // null or 0; the mask 4194302 has bits 1 to 21 set and bit 0 clear.
            val textStyle = ro.native_onBookmarkMouseUpEvent(
                baseTextStyle,
                collapsingToolbarOffset(elementsColor), 0L, null, null, null, null, null, 0L, null, null, null,
                0L, null, null, null, null, 0L, null, null, null, null, null, 4194302)
            val textFieldModifier = enterFormEditingMode.findIgnoreUnknownProperties(
                enterFormEditingMode.findIgnoreUnknownProperties(ec.native_onBookmarkMouseUpEvent_3),
                setEndIconOnLongClickListener.native_onBookmarkMouseUpEvent(0.0f),
                setEndIconOnLongClickListener.native_onBookmarkMouseUpEvent(56.0f),
            )

            // The toolbar counts as expanded while the search field has focus
            composer.ProtoBufTypeBuilder(1157296644)
            // The focus lambda captures isToolbarExpanded, so it is rebuilt whenever that holder
            // changes or nothing is stored yet.
            val focusChanged = composer.effectTypeIsVoIP(isToolbarExpanded)
            var onFocusChanged = composer.isLayoutRequested()
            var createFocusListener = true
            if (!focusChanged) {
                val seed = branchSeed + 67
                branchState = seed % 128
                if (seed % 2 != 0) {
                    b3.native_onBookmarkMouseUpEvent.effectTypeIsVoIP()
                    throw NullPointerException()
                }
                createFocusListener = onFocusChanged === b3.native_onBookmarkMouseUpEvent.effectTypeIsVoIP()
            }
            if (createFocusListener) {
                // This is the only write to isToolbarExpanded: gaining focus sets it to true and
                // losing focus sets it to false. That flag feeds the tint, the search box colour
                // and the enabled argument of the back handler.
                onFocusChanged = { focusState: FocusState -> isToolbarExpanded.value = focusState.isFocused }
                composer.BuiltInFictitiousFunctionClassFactory(onFocusChanged)
            }
            composer.toViewConnectivity()
            val focusModifier = textFieldModifier.findIgnoreUnknownProperties(
                FocusChangedElement(onFocusChanged as (FocusState) -> Unit))

            // query is the text shown in this run, while the keyboard action below reads
            // searchQuery again, so it searches whatever text is current when it fires.
            val query = (stateHolder.searchQuery as bl<*>).effectTypeIsVoIP() as String
            val cursorBrush = hg(collapsingToolbarOffset(elementsColor), null)
            val keyboardOptions = getInForeground.native_onBookmarkMouseUpEvent(
                getInForeground.effectTypeIsVoIP.findIgnoreUnknownProperties(),
                un.BuiltInFictitiousFunctionClassFactory.findIgnoreUnknownProperties(),
            )
            // Hides controller first and then calls presenter.search with the stored query; 62 is
            // passed after the five nulls.
            val keyboardActions = features(
                { _: Any? ->
                    controller.hide()
                    presenter.search((stateHolder.searchQuery as bl<*>).effectTypeIsVoIP() as String)
                },
                null, null, null, null, null, 62, null,
            )
            // Each edit is written straight into stateHolder.searchQuery, which then supplies
            // query, the placeholder check and hasQuery on the next run.
            createHmacTemplate.findIgnoreUnknownProperties(
                query,
                { value: String -> (stateHolder.searchQuery as am<String>).value = value },
                focusModifier, false, false, textStyle,
                null, null, null, keyboardOptions, keyboardActions, true, 1, null, null, 0L, null, cursorBrush, composer, 0, 432,
                123352)

            // Placeholder shown while the search query is empty
            composer.ProtoBufTypeBuilder(1470418975)
            // The placeholder is resolved under section_title.search_keywords and drawn only for
            // an empty query. Its colour is a fixed constant masked to 32 bits and shifted into
            // the high half, not the shared tint.
            if (((stateHolder.searchQuery as bl<*>).effectTypeIsVoIP() as String).length == 0) {
                withAdditionalKeyDeserializers.BuiltInFictitiousFunctionClassFactory(
                    getTrHelper().resolve("section_title.search_keywords"), null,
                    putAsTlv.native_onBookmarkMouseUpEvent((3870405560L and 0xffffffffL) shl 32),
                    0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 384, 0, 131066)
            }
            // Closes the box's groups in reverse order: 1470418975, 2058660585, the node through
            // OverwritingInputMerger(), -1323940314 and 733328855. Dropping or reordering one of
            // these calls would leave the groups unbalanced.
            composer.toViewConnectivity()
            composer.toViewConnectivity()
            composer.OverwritingInputMerger()
            composer.toViewConnectivity()
            composer.toViewConnectivity()

            // hasQuery is the opposite of the placeholder condition: a one-character query gives
            // true and an empty one gives false.
            val hasQuery: Boolean
            if (((stateHolder.searchQuery as bl<*>).effectTypeIsVoIP() as String).length > 0) {
                val seed = branchState + 31
                branchSeed = seed % 128
                hasQuery = true
            } else {
                hasQuery = false
            }
            // Passes hasQuery to getRightPaddingOffset together with rowScope and two
            // registerIfAbsent values. The content lambda draws ic_close with the shared tint and
            // the same modifier as the search icon.
            getRightPaddingOffset.BuiltInFictitiousFunctionClassFactory(
                rowScope, hasQuery, null,
                registerIfAbsent.BuiltInFictitiousFunctionClassFactory(null, 3),
                registerIfAbsent.effectTypeIsVoIP(null, 3), null,
                SourceLoaderreload1invokeSuspendinlinedloaddefault4.BuiltInFictitiousFunctionClassFactory(
                    composer,
                    -648428368,
                    { _: Any?, contentComposer: b3, _: Int ->
                        dExternalSyntheticLambda0.ProtoBufTypeBuilder(
                            zip_mazbYpA.findIgnoreUnknownProperties(com.prirero.android.R.drawable.ic_close, contentComposer, 0),
                            null,
                            getOriginal.findIgnoreUnknownProperties(
                                ec.native_onBookmarkMouseUpEvent_3,
                                setEndIconOnLongClickListener.native_onBookmarkMouseUpEvent(8.0f), 0.0f, 0.0f, 0.0f, 14),
                            collapsingToolbarOffset(elementsColor),
                            contentComposer, 440, 0)
                    },
                ) as Function3<Any?, b3, Int, Unit>,
                composer, 1600518, 18)
            // Closes the row in reverse order: 2058660585, its node, -1323940314 and 693286680,
            // then the 1638325959 group of this branch.
            composer.toViewConnectivity()
            composer.OverwritingInputMerger()
            composer.toViewConnectivity()
            composer.toViewConnectivity()
            composer.toViewConnectivity()
        } else {
            composer.ProtoBufTypeBuilder(1638329882)
            // The fallback bar gets stateHolder, controller and the shared tint. Its callback asks
            // the presenter to update the view model for getHomeFeedBlockId() with both flags set
            // to true.
            TopBar_FNF3uiM_2(
                stateHolder,
                controller,
                collapsingToolbarOffset(elementsColor),
                {
                    presenter.updateViewModel(
                        presenter.getViewModel().getHomeFeedBlockId(),
                        true,
                        true,
                    )
                },
                composer,
                32776,
            )
            // Closes the 1638329882 group opened for this branch.
            composer.toViewConnectivity()
        }

        // Runs this composable again when its scope is invalidated
        val scope = composer.setIconSize()
        // A null scope means nothing asked for this function to run again, so no restart is
        // registered.
        if (scope != null) {
            scope.effectTypeIsVoIP { nextComposer: b3, _: Int ->
                // Same changed flags as this call, with the force bit set
                val flags = changed or 1
                // 0x12492492 keeps bits 1, 4, 7 and so on up to 28, and 0x24924924 keeps bits 2,
                // 5, 8 and so on up to 29. 0xc9249249 keeps bits 0, 3, 6 and so on up to 30, plus
                // bit 31.
                val lowBits = 0x12492492 and flags
                val highBits = 0x24924924 and flags
                // Within each three-bit group, a lone high bit moves down to the low bit and every
                // other pattern stays as it is. For example, changed = 4 gives flags 5, highBits
                // 4, lowBits 0 and result 1 or 2 = 3, while changed = 2 gives 3 and changed = 6
                // gives 7.
                CollapsingToolbar(
                    toolbarHeightInPx, toolbarOffsetY, stateHolder, presenter, nextComposer,
                    (flags and 0xc9249249.toInt()) or ((highBits shr 1) or lowBits) or ((lowBits shl 1) and highBits),
                )
            }
        }
    }

}
