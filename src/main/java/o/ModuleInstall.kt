@file:JvmName("ModuleInstall")

package o

import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.utils.analytics.events.LiveStreamEvent

/**
 * Spacing derived once, when the file is first loaded, from the 16.0f step. It is shared by the
 * getter below and by the linked cards, which pass half of it through the same conversion as their
 * spacing.
 */
private val cardSpacing = setEndIconOnLongClickListener.native_onBookmarkMouseUpEvent(16.0f)

/**
 * Exposes cardSpacing read-only, so other code can line up with the linked cards without
 * recomputing it.
 */
fun native_onBookmarkMouseUpEvent(): Float = cardSpacing

/**
 * Emits the whole module. parentComposer must be the composer passed down from the caller, and
 * changed carries bits that are sliced and shifted before being forwarded to child calls. Of
 * defaults, only bit 1 is read here, and it decides whether onAction is used.
 */
fun BuiltInFictitiousFunctionClassFactory(
    module: setDeliveryMetricsExportToBigQuery,
    onAction: ((String, AppScriptInfo) -> Unit)?,
    onLikeClick: (LiveStreamEvent) -> Unit,
    trackingLocation: String?,
    isRemotelyControlledModule: Boolean,
    audience: List<String>,
    parentComposer: b3,
    changed: Int,
    defaults: Int,
) {
    // Opens this function's own group with a fixed key. The calls just before the restart lambda
    // close it, so any return added in between would skip them.
    val composer = parentComposer.findIgnoreUnknownProperties(1968094532)
    // When bit 1 of defaults is set, onAction is ignored and taps go to a do-nothing lambda; for
    // example defaults = 2 or 6 picks the no-op, while defaults = 0 or 1 uses onAction.
    val actionHandler: (String, AppScriptInfo) -> Unit = if ((defaults and 2) != 0) {
        { _, _ -> }
    } else {
        // Reached only when bit 1 of defaults is clear; a null onAction then throws
        // NullPointerException here, before anything is drawn.
        onAction!!
    }
    // Style resolved from the key text_color_topic against module.findIgnoreUnknownProperties(),
    // with ContrastModeColor.Foreground1 as the theme fallback. It is used only as the base of the
    // timestamp style further down.
    val topicTextStyle = (composer.BuiltInFictitiousFunctionClassFactory(KotlinClassFinderResultKotlinClass.native_onBookmarkMouseUpEvent()) as ReadKotlinClassHeaderAnnotationVisitorKotlinSerializedIrArgumentVisitor)
        .findIgnoreUnknownProperties("text_color_topic", module.findIgnoreUnknownProperties(), ContrastModeColor.Foreground1)

    // Each color does its own lookup of the same composer value and cast, so the background and
    // text colors are resolved independently. The cast throws ClassCastException if that value has
    // another type.
    val backgroundTheme = composer.BuiltInFictitiousFunctionClassFactory(KotlinClassFinderResultKotlinClass.native_onBookmarkMouseUpEvent()) as ReadKotlinClassHeaderAnnotationVisitorKotlinSerializedIrArgumentVisitor
    val backgroundHelper = ThemeHelper.effectTypeIsVoIP_3.BuiltInFictitiousFunctionClassFactory()
    // A missing key yields null here, and the ?. below then passes null text to the helper instead
    // of failing.
    val backgroundNode = module.findIgnoreUnknownProperties().get("background_color_topic")
    val topicBackground = ReadKotlinClassHeaderAnnotationVisitorKotlinSerializedIrArgumentVisitor.findIgnoreUnknownProperties(
        backgroundTheme,
        putAsTlv.native_onBookmarkMouseUpEvent(backgroundHelper.BuiltInFictitiousFunctionClassFactory(backgroundNode?.asText(), -1).toULong() shl 32),
        ContrastModeColor.Background3,
    )

    val textTheme = composer.BuiltInFictitiousFunctionClassFactory(KotlinClassFinderResultKotlinClass.native_onBookmarkMouseUpEvent()) as ReadKotlinClassHeaderAnnotationVisitorKotlinSerializedIrArgumentVisitor
    val textHelper = ThemeHelper.effectTypeIsVoIP_3.BuiltInFictitiousFunctionClassFactory()
    val textNode = module.findIgnoreUnknownProperties().get("text_color_topic")
    // Same path as the background, with -16777216 as the second argument: a result of -16777216
    // widens to 0xFFFFFFFFFF000000 and shifts to 0xFF00000000000000. The resolved topicTextColor
    // is shared by the title, timestamp and description.
    val topicTextColor = ReadKotlinClassHeaderAnnotationVisitorKotlinSerializedIrArgumentVisitor.findIgnoreUnknownProperties(
        textTheme,
        putAsTlv.native_onBookmarkMouseUpEvent(textHelper.BuiltInFictitiousFunctionClassFactory(textNode?.asText(), -16777216).toULong() shl 32),
        ContrastModeColor.Foreground1,
    )

    // The card modifier is built from the inside out. baseModifier first gets the 0 and 8 steps,
    // then topicBackground, then a call whose only non-zero value is the 12 step, and
    // enterFormEditingMode wraps the lot. The trailing 13 (binary 1101) leaves only bit 1 clear,
    // matching the position of that single non-zero value; the same 13 recurs wherever only the
    // second value is set.
    val baseModifier = ec.native_onBookmarkMouseUpEvent_3
    val verticalPadding = setEndIconOnLongClickListener.native_onBookmarkMouseUpEvent(8.0f)
    val columnModifier = enterFormEditingMode.native_onBookmarkMouseUpEvent(
        getOriginal.findIgnoreUnknownProperties(
            setErrorIconTintList.BuiltInFictitiousFunctionClassFactory(
                getOriginal.findIgnoreUnknownProperties(baseModifier, setEndIconOnLongClickListener.native_onBookmarkMouseUpEvent(0.0f), verticalPadding),
                topicBackground,
                SendSignalMessage.effectTypeIsVoIP(),
            ),
            0.0f, setEndIconOnLongClickListener.native_onBookmarkMouseUpEvent(12.0f), 0.0f, 0.0f, 13,
        )
    )

    // Start of the block shape repeated for every row, column and box below. It opens a key,
    // builds the policy, opens -1323940314, reads three composer values, fetches factory and
    // content, checks the applier and takes one factory branch. It then pushes four values through
    // d0.effectTypeIsVoIP, invokes the content and opens 2058660585. Changing one copy without its
    // closing calls shifts every later key.
    composer.ProtoBufTypeBuilder(-483455358)
    val columnPolicy = postResult.ProtoBufTypeBuilder(hideUniversalAppLabel.setIconSize(), getFirst.ProtoBufTypeBuilder.scheduleImpl(), composer)
    composer.ProtoBufTypeBuilder(-1323940314)
    // Three reads keyed by native_removeBookmarksForPage members; they feed, in this order, the
    // second, third and fourth d0.effectTypeIsVoIP calls below.
    val columnDensity = composer.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.native_onBookmarkMouseUpEvent())
    val columnLayoutDirection = composer.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.toViewConnectivity())
    val columnViewConfiguration = composer.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.setCurrentDocument())
    val columnFactory = mf.findIgnoreUnknownProperties.ProtoBufTypeBuilder()
    val columnContent = m8.ProtoBufTypeBuilder(columnModifier)
    // The composer's applier must be a Store; anything else stops with IllegalStateException
    // before the factory branch runs.
    if (composer.accessconstructMessage() !is Store) {
        throw IllegalStateException("Invalid applier")
    }
    composer.hasFeature()
    // Exactly one branch runs. When r8lambdaJJkuY_VzJ9G13RnipEnk1Vfod1c_2() is true, the factory
    // goes to the composer; otherwise whenAvailable() is called. Both branches are preceded by
    // hasFeature() and followed by native_onBookmarkMouseUpEvent().
    if (composer.r8lambdaJJkuY_VzJ9G13RnipEnk1Vfod1c_2()) {
        composer.ProtoBufTypeBuilder(columnFactory)
    } else {
        composer.whenAvailable()
    }
    composer.native_onBookmarkMouseUpEvent()
    // Fixed pairing order: the policy, then the three composer reads, each matched to its own
    // mf.findIgnoreUnknownProperties member. Swapping two values attaches them to the wrong
    // member.
    d0.effectTypeIsVoIP(composer, columnPolicy, mf.findIgnoreUnknownProperties.native_onBookmarkMouseUpEvent())
    d0.effectTypeIsVoIP(composer, columnDensity, mf.findIgnoreUnknownProperties.BuiltInFictitiousFunctionClassFactory())
    d0.effectTypeIsVoIP(composer, columnLayoutDirection, mf.findIgnoreUnknownProperties.findIgnoreUnknownProperties())
    d0.effectTypeIsVoIP(composer, columnViewConfiguration, mf.findIgnoreUnknownProperties.OverwritingInputMerger())
    composer.findIgnoreUnknownProperties()
    // Content is invoked with a FlowableRepeatRepeatSubscriber wrapping the composer and 0 flags.
    // The key opened right after stays open until the closing calls that follow this column's
    // children.
    columnContent.invoke(FlowableRepeatRepeatSubscriber(composer), composer, 0)
    composer.ProtoBufTypeBuilder(2058660585)

    // Only the first InjectionliveStreamService2 is used; any further ones are ignored, and no
    // match draws nothing.
    val firstService = module.effectTypeIsVoIP().filterIsInstance<InjectionliveStreamService2>().firstOrNull()
    // The key is opened and closed whether or not the element exists, so the number of composer
    // calls does not depend on the data. The same pattern wraps every optional section below.
    composer.ProtoBufTypeBuilder(1549740878)
    if (firstService != null) {
        // Keeps bits 4 to 6 of changed and sets bit 3; for example changed = 0x35 gives 0x30 or 8
        // = 0x38. The bits are not shifted, and actionHandler is again the second argument.
        UIntSerializer.findIgnoreUnknownProperties(firstService, actionHandler, composer, (changed and 0x70) or 8)
    }
    composer.toViewConnectivity()

    // The author line, media, body text and expand link all depend on the first
    // getMatchedFormatName. Without one, they are skipped together and only the outer key is
    // opened and closed.
    val headerElement = module.effectTypeIsVoIP().filterIsInstance<getMatchedFormatName>().firstOrNull()
    composer.ProtoBufTypeBuilder(1549740991)
    if (headerElement != null) {
        val authorRowAlignment = getFirst.ProtoBufTypeBuilder.OverwritingInputMerger()
        // Tapping the author row calls actionHandler with the header's ProtoBufTypeBuilder and
        // findIgnoreUnknownProperties values. The body row repeats the same lambda, so both rows
        // lead to the same action.
        val authorRowModifier = KCallableImpl_parameters1.findIgnoreUnknownProperties(
            getOriginal.findIgnoreUnknownProperties(
                ec.native_onBookmarkMouseUpEvent_3,
                setEndIconOnLongClickListener.native_onBookmarkMouseUpEvent(16.0f),
                setEndIconOnLongClickListener.native_onBookmarkMouseUpEvent(0.0f),
            ),
            false,
            { actionHandler(headerElement.ProtoBufTypeBuilder, headerElement.findIgnoreUnknownProperties) },
            7,
        )
        // Row block of the shape described above, using appendMonthOfYear for the policy and key
        // 693286680 in place of the column's -483455358.
        composer.ProtoBufTypeBuilder(693286680)
        val authorRowPolicy = appendMonthOfYear.BuiltInFictitiousFunctionClassFactory(hideUniversalAppLabel.findIgnoreUnknownProperties(), authorRowAlignment, composer)
        composer.ProtoBufTypeBuilder(-1323940314)
        val authorRowDensity = composer.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.native_onBookmarkMouseUpEvent())
        val authorRowLayoutDirection = composer.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.toViewConnectivity())
        val authorRowViewConfiguration = composer.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.setCurrentDocument())
        val authorRowFactory = mf.findIgnoreUnknownProperties.ProtoBufTypeBuilder()
        val authorRowContent = m8.ProtoBufTypeBuilder(authorRowModifier)
        if (composer.accessconstructMessage() !is Store) {
            throw IllegalStateException("Invalid applier")
        }
        composer.hasFeature()
        if (composer.r8lambdaJJkuY_VzJ9G13RnipEnk1Vfod1c_2()) {
            composer.ProtoBufTypeBuilder(authorRowFactory)
        } else {
            composer.whenAvailable()
        }
        composer.native_onBookmarkMouseUpEvent()
        d0.effectTypeIsVoIP(composer, authorRowPolicy, mf.findIgnoreUnknownProperties.native_onBookmarkMouseUpEvent())
        d0.effectTypeIsVoIP(composer, authorRowDensity, mf.findIgnoreUnknownProperties.BuiltInFictitiousFunctionClassFactory())
        d0.effectTypeIsVoIP(composer, authorRowLayoutDirection, mf.findIgnoreUnknownProperties.findIgnoreUnknownProperties())
        d0.effectTypeIsVoIP(composer, authorRowViewConfiguration, mf.findIgnoreUnknownProperties.OverwritingInputMerger())
        composer.findIgnoreUnknownProperties()
        authorRowContent.invoke(FlowableRepeatRepeatSubscriber(composer), composer, 0)
        composer.ProtoBufTypeBuilder(2058660585)

        // Column nested inside the author row, so its closing calls come before the row's; it
        // holds the title line and the timestamp.
        val authorColumnArrangement = hideUniversalAppLabel.native_onBookmarkMouseUpEvent()
        val authorColumnModifier = enterFormEditingMode.effectTypeIsVoIP(ec.native_onBookmarkMouseUpEvent_3)
        composer.ProtoBufTypeBuilder(-483455358)
        val authorColumnAlignment = getFirst.ProtoBufTypeBuilder.scheduleImpl()
        val authorColumnPolicy = postResult.ProtoBufTypeBuilder(authorColumnArrangement, authorColumnAlignment, composer)
        composer.ProtoBufTypeBuilder(-1323940314)
        val authorColumnDensity = composer.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.native_onBookmarkMouseUpEvent())
        val authorColumnLayoutDirection = composer.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.toViewConnectivity())
        val authorColumnViewConfiguration = composer.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.setCurrentDocument())
        val authorColumnFactory = mf.findIgnoreUnknownProperties.ProtoBufTypeBuilder()
        val authorColumnContent = m8.ProtoBufTypeBuilder(authorColumnModifier)
        if (composer.accessconstructMessage() !is Store) {
            throw IllegalStateException("Invalid applier")
        }
        composer.hasFeature()
        if (composer.r8lambdaJJkuY_VzJ9G13RnipEnk1Vfod1c_2()) {
            composer.ProtoBufTypeBuilder(authorColumnFactory)
        } else {
            composer.whenAvailable()
        }
        composer.native_onBookmarkMouseUpEvent()
        d0.effectTypeIsVoIP(composer, authorColumnPolicy, mf.findIgnoreUnknownProperties.native_onBookmarkMouseUpEvent())
        d0.effectTypeIsVoIP(composer, authorColumnDensity, mf.findIgnoreUnknownProperties.BuiltInFictitiousFunctionClassFactory())
        d0.effectTypeIsVoIP(composer, authorColumnLayoutDirection, mf.findIgnoreUnknownProperties.findIgnoreUnknownProperties())
        d0.effectTypeIsVoIP(composer, authorColumnViewConfiguration, mf.findIgnoreUnknownProperties.OverwritingInputMerger())
        composer.findIgnoreUnknownProperties()
        authorColumnContent.invoke(FlowableRepeatRepeatSubscriber(composer), composer, 0)
        composer.ProtoBufTypeBuilder(2058660585)

        composer.ProtoBufTypeBuilder(-2072641046)
        // The title appears only when the header's OverwritingInputMerger text is non-empty. The
        // second and third parts are appended only inside this check, so they are dropped along
        // with it.
        if (!headerElement.OverwritingInputMerger.isNullOrEmpty()) {
            // titleBuilder collects three separately styled parts into one text. The packing below
            // computes floatToIntBits(14f) = 0x41600000, keeps its low 32 bits with the mask and
            // sets bit 32, giving 0x141600000.
            val titleBuilder = setInlineLabelResource.BuiltInFictitiousFunctionClassFactory(0, 1, null)
            // 14sp packed as a TextUnit
            val titleFontSize = WrappedNativeVideoEncoder.findIgnoreUnknownProperties(
                (java.lang.Float.floatToIntBits(14f).toLong() and 0xffffffffL) or 0x100000000L
            )
            val titleWeight = v3.effectTypeIsVoIP.effectTypeIsVoIP()
            // Adding the style returns an index that the finally block hands back to titleBuilder,
            // so the style is closed even if appending throws. The second and third parts follow
            // the same order: add, append, close.
            val titleStyleIndex = titleBuilder.ProtoBufTypeBuilder(
                otc_video_capturer_callbacks_stop_get(
                    topicTextColor, titleFontSize, titleWeight, null, null, null, null, 0L, null, null, null, 0L, null, null,
                    16376, null,
                )
            )
            try {
                titleBuilder.BuiltInFictitiousFunctionClassFactory(headerElement.OverwritingInputMerger ?: "")
            } finally {
                titleBuilder.findIgnoreUnknownProperties(titleStyleIndex)
            }

            val secondFontSize = y7.native_onBookmarkMouseUpEvent(14)
            val secondWeight = v3.effectTypeIsVoIP.BuiltInFictitiousFunctionClassFactory()
            // The middle part takes its weight from a different v3.effectTypeIsVoIP member than
            // the first and third parts, so it can differ from the parts around it.
            val secondStyleIndex = titleBuilder.ProtoBufTypeBuilder(
                otc_video_capturer_callbacks_stop_get(
                    topicTextColor, secondFontSize, secondWeight, null, null, null, null, 0L, null, null, null, 0L, null,
                    null, 16376, null,
                )
            )
            try {
                // A space is prefixed only when the value is present and non-empty, so an absent
                // value adds nothing. With parts "Ann", "Lee" and "", the built text is "Ann Lee".
                val secondPart = headerElement.effectTypeIsVoIP?.BuiltInFictitiousFunctionClassFactory
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { " $it" }
                titleBuilder.BuiltInFictitiousFunctionClassFactory(secondPart ?: "")
            } finally {
                titleBuilder.findIgnoreUnknownProperties(secondStyleIndex)
            }

            val thirdFontSize = y7.native_onBookmarkMouseUpEvent(14)
            val thirdWeight = v3.effectTypeIsVoIP.effectTypeIsVoIP()
            val thirdStyleIndex = titleBuilder.ProtoBufTypeBuilder(
                otc_video_capturer_callbacks_stop_get(
                    topicTextColor, thirdFontSize, thirdWeight, null, null, null, null, 0L, null, null, null, 0L, null,
                    null, 16376, null,
                )
            )
            try {
                // The third value comes from a nested call on headerElement.ProtoBufTypeBuilder();
                // either step returning null drops the part, the same way an empty string does.
                val thirdPart = headerElement.ProtoBufTypeBuilder()?.findIgnoreUnknownProperties()
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { " $it" }
                titleBuilder.BuiltInFictitiousFunctionClassFactory(thirdPart ?: "")
            } finally {
                titleBuilder.findIgnoreUnknownProperties(thirdStyleIndex)
            }
            // Draws the built text once, after all three parts are closed, in topicTextColor.
            withAdditionalKeyDeserializers.effectTypeIsVoIP(
                titleBuilder.findIgnoreUnknownProperties(), null,
                topicTextColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                null, null, composer, 0, 0, 262138,
            )
        }
        composer.toViewConnectivity()

        // An empty timestamp string is treated like a missing one and skips the text below.
        val headerTimestamp = headerElement.native_onBookmarkMouseUpEvent?.takeIf { it.isNotEmpty() }
        composer.ProtoBufTypeBuilder(2078627323)
        if (headerTimestamp != null) {
            // Timestamp style is built from topicTextStyle together with topicTextColor and
            // y7.native_onBookmarkMouseUpEvent(12).
            val timestampStyle = ro.native_onBookmarkMouseUpEvent(
                topicTextStyle, topicTextColor,
                y7.native_onBookmarkMouseUpEvent(12), null, null, null, null, null, 0L, null, null, null, 0L,
                null, null, null, null, 0L, null, null, null, null, null, 4194300,
            )
            withAdditionalKeyDeserializers.BuiltInFictitiousFunctionClassFactory(
                headerTimestamp,
                null, topicTextColor, 0L, null, v3.effectTypeIsVoIP.effectTypeIsVoIP(),
                null, 0L, null, null, 0L, 0, false, 0, 0, null, timestampStyle, composer, 196608, 0, 65498,
            )
        }
        // The first call closes the timestamp key, and the rest unwind the author column and then
        // the author row. They must stay in step with the openings above.
        composer.toViewConnectivity()
        composer.toViewConnectivity()
        composer.OverwritingInputMerger()
        composer.toViewConnectivity()
        composer.toViewConnectivity()
        composer.toViewConnectivity()
        composer.OverwritingInputMerger()
        composer.toViewConnectivity()
        composer.toViewConnectivity()

        // Box block holding the media. Its policy comes from TokenFilter with the
        // setCurrentDocument alignment and false, and it is closed by the five calls after the
        // playable section.
        val mediaBoxModifier = enterFormEditingMode.native_onBookmarkMouseUpEvent(ec.native_onBookmarkMouseUpEvent_3)
        composer.ProtoBufTypeBuilder(733328855)
        val mediaBoxPolicy = TokenFilter.ProtoBufTypeBuilder(getFirst.ProtoBufTypeBuilder.setCurrentDocument(), false, composer)
        composer.ProtoBufTypeBuilder(-1323940314)
        val mediaBoxDensity = composer.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.native_onBookmarkMouseUpEvent())
        val mediaBoxLayoutDirection = composer.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.toViewConnectivity())
        val mediaBoxViewConfiguration = composer.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.setCurrentDocument())
        val mediaBoxFactory = mf.findIgnoreUnknownProperties.ProtoBufTypeBuilder()
        val mediaBoxContent = m8.ProtoBufTypeBuilder(mediaBoxModifier)
        // From this block on, a non-Store applier is reported through b2.effectTypeIsVoIP() rather
        // than an inline throw.
        if (composer.accessconstructMessage() !is Store) {
            b2.effectTypeIsVoIP()
        }
        composer.hasFeature()
        if (composer.r8lambdaJJkuY_VzJ9G13RnipEnk1Vfod1c_2()) {
            composer.ProtoBufTypeBuilder(mediaBoxFactory)
        } else {
            composer.whenAvailable()
        }
        composer.native_onBookmarkMouseUpEvent()
        // The value from d0.ProtoBufTypeBuilder(composer) replaces the composer as the first
        // argument of the four updates below.
        val mediaBoxUpdater = d0.ProtoBufTypeBuilder(composer)
        d0.effectTypeIsVoIP(mediaBoxUpdater, mediaBoxPolicy, mf.findIgnoreUnknownProperties.native_onBookmarkMouseUpEvent())
        d0.effectTypeIsVoIP(mediaBoxUpdater, mediaBoxDensity, mf.findIgnoreUnknownProperties.BuiltInFictitiousFunctionClassFactory())
        d0.effectTypeIsVoIP(mediaBoxUpdater, mediaBoxLayoutDirection, mf.findIgnoreUnknownProperties.findIgnoreUnknownProperties())
        d0.effectTypeIsVoIP(mediaBoxUpdater, mediaBoxViewConfiguration, mf.findIgnoreUnknownProperties.OverwritingInputMerger())
        composer.findIgnoreUnknownProperties()
        mediaBoxContent.invoke(
            FlowableRepeatRepeatSubscriber.findIgnoreUnknownProperties(FlowableRepeatRepeatSubscriber.ProtoBufTypeBuilder(composer)),
            composer, 0,
        )
        composer.ProtoBufTypeBuilder(2058660585)
        // The box's scope instance, cast to ChainedMemberScopeCompanion, is handed to the playable
        // call below; any other type throws ClassCastException here.
        val boxScope = flatMapSingle.INSTANCE as ChainedMemberScopeCompanion

        // A non-null source is drawn even if it is an empty string. It is passed along with the
        // header's removeAppearanceStreamGenerator(), native_onBookmarkMouseUpEvent() and
        // BuiltInFictitiousFunctionClassFactory values.
        val mediaSource = headerElement.effectTypeIsVoIP()
        composer.ProtoBufTypeBuilder(2078627773)
        if (mediaSource != null) {
            getMaxRequests.native_onBookmarkMouseUpEvent(
                mediaSource, headerElement.removeAppearanceStreamGenerator(),
                headerElement.native_onBookmarkMouseUpEvent(), headerElement.BuiltInFictitiousFunctionClassFactory, false, composer, 0,
                16,
            )
        }
        composer.toViewConnectivity()

        composer.ProtoBufTypeBuilder(2078628083)
        // The placeholder needs a non-empty removeAppearanceStreamGenerator() and a null or empty
        // effectTypeIsVoIP(). Because the media call above tests only for null, an empty source
        // string draws both the media call and the placeholder.
        if (!headerElement.removeAppearanceStreamGenerator().isNullOrEmpty()) {
            if (headerElement.effectTypeIsVoIP().isNullOrEmpty()) {
                // Placeholder in 16:9 while there is no media source
                val placeholderModifier = getOriginal.findIgnoreUnknownProperties(
                    ec.native_onBookmarkMouseUpEvent_3, 0.0f,
                    setEndIconOnLongClickListener.native_onBookmarkMouseUpEvent(8.0f), 0.0f, 0.0f, 13,
                )
                // The placeholder's modifier has the 8 step as its only non-zero value (mask 13),
                // then the putAsTlv background inside enterFormEditingMode, and the aspect value
                // is applied last.
                TokenFilter.effectTypeIsVoIP(
                    accessgetArgumentsDepth.effectTypeIsVoIP(
                        enterFormEditingMode.native_onBookmarkMouseUpEvent(
                            setErrorIconTintList.BuiltInFictitiousFunctionClassFactory(placeholderModifier, putAsTlv.ProtoBufTypeBuilder.native_onBookmarkMouseUpEvent())
                        ),
                        1.7777778f,
                    ),
                    composer, 0,
                )
            }
        }
        composer.toViewConnectivity()

        // Built from a lambda that compares trackingLocation with the module's
        // native_onBookmarkMouseUpEvent() value; a null trackingLocation matches only a null
        // value.
        val isCurrentModule = bd.BuiltInFictitiousFunctionClassFactory { trackingLocation == module.native_onBookmarkMouseUpEvent() }
        // The value is kept only while that comparison reads true, so for any other module the
        // call below is skipped even when the header has a value.
        val playableUrl = headerElement.removeAppearanceStreamGenerator()?.takeIf { findIgnoreUnknownProperties(isCurrentModule) }
        composer.ProtoBufTypeBuilder(1549744465)
        if (playableUrl != null) {
            // Moves bits 7 to 9 of changed up to bits 16 to 18 and sets bits 1 and 2. onLikeClick,
            // third among this function's arguments, is the sixth argument here. For example,
            // changed = 0x180 shifts to 0x30000, survives the mask, and or 6 gives 0x30006.
            KmsEnvelopeAeadKey1.effectTypeIsVoIP(
                boxScope, findIgnoreUnknownProperties(isCurrentModule),
                module.native_onBookmarkMouseUpEvent(), playableUrl, headerElement.native_onBookmarkMouseUpEvent(), onLikeClick, composer,
                ((changed shl 9) and 0x70000) or 6,
            )
        }
        composer.toViewConnectivity()
        composer.toViewConnectivity()
        composer.OverwritingInputMerger()
        composer.toViewConnectivity()
        composer.toViewConnectivity()

        val bodyRowAlignment = getFirst.ProtoBufTypeBuilder.OverwritingInputMerger()
        // Second row under the media, with the same tap action as the author row; it holds the
        // description column.
        val bodyRowModifier = KCallableImpl_parameters1.findIgnoreUnknownProperties(
            getOriginal.findIgnoreUnknownProperties(
                ec.native_onBookmarkMouseUpEvent_3,
                setEndIconOnLongClickListener.native_onBookmarkMouseUpEvent(16.0f), 0.0f, 2,
            ),
            false,
            { actionHandler(headerElement.ProtoBufTypeBuilder, headerElement.findIgnoreUnknownProperties) },
            7,
        )
        composer.ProtoBufTypeBuilder(693286680)
        val bodyRowPolicy = appendMonthOfYear.BuiltInFictitiousFunctionClassFactory(hideUniversalAppLabel.findIgnoreUnknownProperties(), bodyRowAlignment, composer)
        composer.ProtoBufTypeBuilder(-1323940314)
        val bodyRowDensity = composer.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.native_onBookmarkMouseUpEvent())
        val bodyRowLayoutDirection = composer.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.toViewConnectivity())
        val bodyRowViewConfiguration = composer.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.setCurrentDocument())
        val bodyRowFactory = mf.findIgnoreUnknownProperties.ProtoBufTypeBuilder()
        val bodyRowContent = m8.ProtoBufTypeBuilder(bodyRowModifier)
        if (composer.accessconstructMessage() !is Store) {
            b2.effectTypeIsVoIP()
        }
        composer.hasFeature()
        if (composer.r8lambdaJJkuY_VzJ9G13RnipEnk1Vfod1c_2()) {
            composer.ProtoBufTypeBuilder(bodyRowFactory)
        } else {
            composer.whenAvailable()
        }
        composer.native_onBookmarkMouseUpEvent()
        val bodyRowUpdater = d0.ProtoBufTypeBuilder(composer)
        d0.effectTypeIsVoIP(bodyRowUpdater, bodyRowPolicy, mf.findIgnoreUnknownProperties.native_onBookmarkMouseUpEvent())
        d0.effectTypeIsVoIP(bodyRowUpdater, bodyRowDensity, mf.findIgnoreUnknownProperties.BuiltInFictitiousFunctionClassFactory())
        d0.effectTypeIsVoIP(bodyRowUpdater, bodyRowLayoutDirection, mf.findIgnoreUnknownProperties.findIgnoreUnknownProperties())
        d0.effectTypeIsVoIP(bodyRowUpdater, bodyRowViewConfiguration, mf.findIgnoreUnknownProperties.OverwritingInputMerger())
        composer.findIgnoreUnknownProperties()
        bodyRowContent.invoke(
            FlowableRepeatRepeatSubscriber.findIgnoreUnknownProperties(FlowableRepeatRepeatSubscriber.ProtoBufTypeBuilder(composer)),
            composer, 0,
        )
        composer.ProtoBufTypeBuilder(2058660585)

        // Column inside the body row, holding the description text and, while collapsed, the
        // expand link.
        val bodyColumnArrangement = hideUniversalAppLabel.native_onBookmarkMouseUpEvent()
        val bodyColumnModifier = enterFormEditingMode.effectTypeIsVoIP(ec.native_onBookmarkMouseUpEvent_3)
        composer.ProtoBufTypeBuilder(-483455358)
        val bodyColumnAlignment = getFirst.ProtoBufTypeBuilder.scheduleImpl()
        val bodyColumnPolicy = postResult.ProtoBufTypeBuilder(bodyColumnArrangement, bodyColumnAlignment, composer)
        composer.ProtoBufTypeBuilder(-1323940314)
        val bodyColumnDensity = composer.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.native_onBookmarkMouseUpEvent())
        val bodyColumnLayoutDirection = composer.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.toViewConnectivity())
        val bodyColumnViewConfiguration = composer.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.setCurrentDocument())
        val bodyColumnFactory = mf.findIgnoreUnknownProperties.ProtoBufTypeBuilder()
        val bodyColumnContent = m8.ProtoBufTypeBuilder(bodyColumnModifier)
        if (composer.accessconstructMessage() !is Store) {
            b2.effectTypeIsVoIP()
        }
        composer.hasFeature()
        if (composer.r8lambdaJJkuY_VzJ9G13RnipEnk1Vfod1c_2()) {
            composer.ProtoBufTypeBuilder(bodyColumnFactory)
        } else {
            composer.whenAvailable()
        }
        composer.native_onBookmarkMouseUpEvent()
        val bodyColumnUpdater = d0.ProtoBufTypeBuilder(composer)
        d0.effectTypeIsVoIP(bodyColumnUpdater, bodyColumnPolicy, mf.findIgnoreUnknownProperties.native_onBookmarkMouseUpEvent())
        d0.effectTypeIsVoIP(bodyColumnUpdater, bodyColumnDensity, mf.findIgnoreUnknownProperties.BuiltInFictitiousFunctionClassFactory())
        d0.effectTypeIsVoIP(bodyColumnUpdater, bodyColumnLayoutDirection, mf.findIgnoreUnknownProperties.findIgnoreUnknownProperties())
        d0.effectTypeIsVoIP(bodyColumnUpdater, bodyColumnViewConfiguration, mf.findIgnoreUnknownProperties.OverwritingInputMerger())
        composer.findIgnoreUnknownProperties()
        bodyColumnContent.invoke(
            FlowableRepeatRepeatSubscriber.findIgnoreUnknownProperties(FlowableRepeatRepeatSubscriber.ProtoBufTypeBuilder(composer)),
            composer, 0,
        )
        composer.ProtoBufTypeBuilder(2058660585)

        // Expanded state is remembered per module
        val moduleKey = module.native_onBookmarkMouseUpEvent()
        // Cached value pattern: the key is compared with the one stored last time, and the stored
        // slot is read. When the key changed or the slot equals
        // b3.native_onBookmarkMouseUpEvent.effectTypeIsVoIP(), a new holder is built and written
        // back; otherwise the stored holder is reused.
        composer.ProtoBufTypeBuilder(1157296644)
        val moduleKeyChanged = composer.effectTypeIsVoIP(moduleKey)
        var rememberedExpanded = composer.isLayoutRequested()
        if (moduleKeyChanged || rememberedExpanded == b3.native_onBookmarkMouseUpEvent.effectTypeIsVoIP()) {
            // A new module value therefore starts again from the header's toViewConnectivity,
            // replacing the holder and any earlier expansion.
            rememberedExpanded = bd.findIgnoreUnknownProperties(headerElement.toViewConnectivity)
            composer.BuiltInFictitiousFunctionClassFactory(rememberedExpanded)
        }
        composer.toViewConnectivity()
        // The stored slot is untyped, so the holder is cast back to am<Boolean>; storing anything
        // else under this key would throw ClassCastException here.
        @Suppress("UNCHECKED_CAST")
        val isExpanded = rememberedExpanded as am<Boolean>

        // Description color comes from the current theme helper's
        // removeAppearanceStreamGenerator() value, not from the topic colors.
        val descriptionColor = gl.ProtoBufTypeBuilder(
            ThemeHelper.effectTypeIsVoIP_3.BuiltInFictitiousFunctionClassFactory().removeAppearanceStreamGenerator()
        )
        // When collapsed, a text over 200 characters is cut to its first 200 plus "...". A
        // 500-character description shows as 203 characters. When expanded the full text is
        // shown, and a null description becomes an empty string.
        val descriptionText = if (findIgnoreUnknownProperties(isExpanded)) {
            headerElement.BuiltInFictitiousFunctionClassFactory() ?: ""
        } else {
            (headerElement.BuiltInFictitiousFunctionClassFactory() ?: "").let { if (it.length > 200) it.substring(0, 200) + "..." else it }
        }
        // Description style uses topicTextColor and the 14 value; descriptionColor is passed to
        // HashtagText separately.
        val descriptionStyle = ro(
            topicTextColor, y7.native_onBookmarkMouseUpEvent(14), null, null, null, null,
            null, 0L, null, null, null, 0L, null, null, null, null, 0L, null, null, null, null, null, 4194300,
            null,
        )
        // Draws the description with the hashtag list from headerElement.onScreenBlur and a 4 step
        // as its only non-zero padding value (mask 13).
        HashtagText.findIgnoreUnknownProperties(
            descriptionText,
            getOriginal.findIgnoreUnknownProperties(
                ec.native_onBookmarkMouseUpEvent_3, 0.0f,
                setEndIconOnLongClickListener.native_onBookmarkMouseUpEvent(4.0f), 0.0f, 0.0f, 13,
            ),
            descriptionColor, 0L, 0L, null,
            null, null, 0L, null, null, 0L, 0, false, 0, null, descriptionStyle, headerElement.onScreenBlur,
            { hashtag: String, index: Int ->
                val match = headerElement.onScreenBlur.firstOrNull {
                    // A tag matches only when both its text and its position equal the tapped
                    // ones, so a hashtag that appears twice resolves to the entry for the
                    // occurrence tapped; the first such entry wins.
                    it.ProtoBufTypeBuilder == hashtag && it.findIgnoreUnknownProperties == index
                }
                val script = match?.native_onBookmarkMouseUpEvent
                // An unmatched tap, or an entry without a script, does nothing; otherwise
                // actionHandler receives the fixed "feed_hashtag" tag with that script.
                if (script != null) {
                    actionHandler("feed_hashtag", script)
                }
            },
            null, composer, 48, 16777216, 589816,
        )

        composer.ProtoBufTypeBuilder(2078630408)
        // The expand link is shown only while the holder reads false. Once it reads true, the
        // description shows in full and the link disappears.
        if (!findIgnoreUnknownProperties(isExpanded)) {
            // Label text is looked up under the feed.text_expand key.
            val expandLabel = PredefinedEnhancementInfoKtPREDEFINED_FUNCTION_ENHANCEMENT_INFO_BY_SIGNATURE11111.isDecided()
                .BuiltInFictitiousFunctionClassFactory("feed.text_expand")
            val expandFontSize = y7.native_onBookmarkMouseUpEvent(12)
            val expandColor = gl.ProtoBufTypeBuilder(
                ThemeHelper.effectTypeIsVoIP_3.BuiltInFictitiousFunctionClassFactory().findIgnoreUnknownProperties()
            )
            val expandBaseModifier = ec.native_onBookmarkMouseUpEvent_3
            // The click lambda is cached against the holder and rebuilt only when the holder
            // instance changes or the slot holds
            // b3.native_onBookmarkMouseUpEvent.effectTypeIsVoIP(). Otherwise the same lambda is
            // reused on each pass.
            composer.ProtoBufTypeBuilder(1157296644)
            val expandStateChanged = composer.effectTypeIsVoIP(isExpanded)
            var onExpandClick = composer.isLayoutRequested()
            if (expandStateChanged || onExpandClick == b3.native_onBookmarkMouseUpEvent.effectTypeIsVoIP()) {
                // A click calls this file's native_onBookmarkMouseUpEvent, which passes true to
                // the holder; no call in this file passes false.
                onExpandClick = { native_onBookmarkMouseUpEvent(isExpanded) }
                composer.BuiltInFictitiousFunctionClassFactory(onExpandClick)
            }
            composer.toViewConnectivity()
            // The label becomes clickable through the cached lambda, cast to Function0<*>, and has
            // the 8 step as its only non-zero padding value.
            withAdditionalKeyDeserializers.BuiltInFictitiousFunctionClassFactory(
                expandLabel,
                getOriginal.findIgnoreUnknownProperties(
                    KCallableImpl_parameters1.findIgnoreUnknownProperties(expandBaseModifier, false, onExpandClick as Function0<*>, 7),
                    0.0f, setEndIconOnLongClickListener.native_onBookmarkMouseUpEvent(8.0f), 0.0f, 0.0f, 13,
                ),
                expandColor,
                expandFontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                null, composer, 3072, 0, 131056,
            )
        }
        // These nine calls unwind the body column and then the body row; keep them matched to the
        // row and column openings above.
        composer.toViewConnectivity()
        composer.toViewConnectivity()
        composer.OverwritingInputMerger()
        composer.toViewConnectivity()
        composer.toViewConnectivity()
        composer.toViewConnectivity()
        composer.OverwritingInputMerger()
        composer.toViewConnectivity()
        composer.toViewConnectivity()
    }
    // Closes the key opened before the header check, whether or not a header was present.
    composer.toViewConnectivity()

    composer.ProtoBufTypeBuilder(1549746842)
    // Each toHttpDateOrNull item becomes its own card, and the block runs once per item with the
    // same keys. An empty list draws nothing between the open and close of key 1549746842.
    for (linkedItem in module.effectTypeIsVoIP().filterIsInstance<toHttpDateOrNull>()) {
        val linkedRowAlignment = getFirst.ProtoBufTypeBuilder.OverwritingInputMerger()
        val linkedRowArrangement = hideUniversalAppLabel.findIgnoreUnknownProperties()
        val linkedBaseModifier = ec.native_onBookmarkMouseUpEvent_3
        val topPadding = setEndIconOnLongClickListener.native_onBookmarkMouseUpEvent(12.0f)
        val startPadding = setEndIconOnLongClickListener.native_onBookmarkMouseUpEvent(16.0f)
        val endPadding = setEndIconOnLongClickListener.native_onBookmarkMouseUpEvent(16.0f)
        // Built inside out: 16, 12 and 16 padding with mask 8 (only the fourth value left zero),
        // the enterFormEditingMode wrapper, then the 64 step. Then come the tap sending
        // linkedItem's native_onBookmarkMouseUpEvent and ProtoBufTypeBuilder to actionHandler, a
        // R.color.lightGray background with 0.75f, byteRangeContains with the 8 step, and half of
        // cardSpacing outermost.
        val linkedRowModifier = getOriginal.ProtoBufTypeBuilder(
            setErrorIconTintList.BuiltInFictitiousFunctionClassFactory(
                KCallableImpl_parameters1.findIgnoreUnknownProperties(
                    enterFormEditingMode.BuiltInFictitiousFunctionClassFactory(
                        enterFormEditingMode.native_onBookmarkMouseUpEvent(
                            getOriginal.findIgnoreUnknownProperties(linkedBaseModifier, startPadding, topPadding, endPadding, 0.0f, 8)
                        ),
                        setEndIconOnLongClickListener.native_onBookmarkMouseUpEvent(64.0f),
                    ),
                    false,
                    { actionHandler(linkedItem.native_onBookmarkMouseUpEvent, linkedItem.ProtoBufTypeBuilder) },
                    7,
                ),
                putAsTlv.BuiltInFictitiousFunctionClassFactory(qc.native_onBookmarkMouseUpEvent(com.prirero.android.R.color.lightGray, composer), 0.75f),
                byteRangeContains.BuiltInFictitiousFunctionClassFactory(setEndIconOnLongClickListener.native_onBookmarkMouseUpEvent(8.0f)),
            ),
            setEndIconOnLongClickListener.native_onBookmarkMouseUpEvent(cardSpacing / 2.0f),
        )
        composer.ProtoBufTypeBuilder(693286680)
        val linkedRowPolicy = appendMonthOfYear.BuiltInFictitiousFunctionClassFactory(linkedRowArrangement, linkedRowAlignment, composer)
        composer.ProtoBufTypeBuilder(-1323940314)
        val linkedRowDensity = composer.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.native_onBookmarkMouseUpEvent())
        val linkedRowLayoutDirection = composer.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.toViewConnectivity())
        val linkedRowViewConfiguration = composer.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.setCurrentDocument())
        val linkedRowFactory = mf.findIgnoreUnknownProperties.ProtoBufTypeBuilder()
        val linkedRowContent = m8.ProtoBufTypeBuilder(linkedRowModifier)
        if (composer.accessconstructMessage() !is Store) {
            b2.effectTypeIsVoIP()
        }
        composer.hasFeature()
        if (composer.r8lambdaJJkuY_VzJ9G13RnipEnk1Vfod1c_2()) {
            composer.ProtoBufTypeBuilder(linkedRowFactory)
        } else {
            composer.whenAvailable()
        }
        composer.native_onBookmarkMouseUpEvent()
        val linkedRowUpdater = d0.ProtoBufTypeBuilder(composer)
        d0.effectTypeIsVoIP(linkedRowUpdater, linkedRowPolicy, mf.findIgnoreUnknownProperties.native_onBookmarkMouseUpEvent())
        d0.effectTypeIsVoIP(linkedRowUpdater, linkedRowDensity, mf.findIgnoreUnknownProperties.BuiltInFictitiousFunctionClassFactory())
        d0.effectTypeIsVoIP(linkedRowUpdater, linkedRowLayoutDirection, mf.findIgnoreUnknownProperties.findIgnoreUnknownProperties())
        d0.effectTypeIsVoIP(linkedRowUpdater, linkedRowViewConfiguration, mf.findIgnoreUnknownProperties.OverwritingInputMerger())
        composer.findIgnoreUnknownProperties()
        linkedRowContent.invoke(
            FlowableRepeatRepeatSubscriber.findIgnoreUnknownProperties(FlowableRepeatRepeatSubscriber.ProtoBufTypeBuilder(composer)),
            composer, 0,
        )
        composer.ProtoBufTypeBuilder(2058660585)

        // An empty image value is treated like a missing one, and the image is skipped.
        val imageSource = linkedItem.native_onBookmarkMouseUpEvent()?.takeIf { it.isNotEmpty() }
        composer.ProtoBufTypeBuilder(2078631688)
        if (imageSource != null) {
            // The value passes through setObjectIdReader.findIgnoreUnknownProperties, is turned
            // into a painter inside its own key, and is drawn with the 48 step.
            val imageUrl = setObjectIdReader.findIgnoreUnknownProperties(imageSource, null, false, 6, null)
            composer.ProtoBufTypeBuilder(1998134191)
            val painter = onSystemAudioCaptioningChanged.BuiltInFictitiousFunctionClassFactory(imageUrl, composer)
            composer.toViewConnectivity()
            updateViewEvent.native_onBookmarkMouseUpEvent(
                painter, null,
                enterFormEditingMode.OverwritingInputMerger(
                    ec.native_onBookmarkMouseUpEvent_3,
                    setEndIconOnLongClickListener.native_onBookmarkMouseUpEvent(48.0f),
                ),
                null, null, 0.0f, null,
                composer, 432, 120,
            )
        }
        composer.toViewConnectivity()

        // Text column placed after the image in the card row; with no image, it is the row's first
        // child.
        composer.ProtoBufTypeBuilder(-483455358)
        val linkedColumnModifier = ec.native_onBookmarkMouseUpEvent_3
        val linkedColumnArrangement = hideUniversalAppLabel.setIconSize()
        val linkedColumnPolicy = postResult.ProtoBufTypeBuilder(linkedColumnArrangement, getFirst.ProtoBufTypeBuilder.scheduleImpl(), composer)
        composer.ProtoBufTypeBuilder(-1323940314)
        val linkedColumnDensity = composer.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.native_onBookmarkMouseUpEvent())
        val linkedColumnLayoutDirection = composer.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.toViewConnectivity())
        val linkedColumnViewConfiguration = composer.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.setCurrentDocument())
        val linkedColumnFactory = mf.findIgnoreUnknownProperties.ProtoBufTypeBuilder()
        val linkedColumnContent = m8.ProtoBufTypeBuilder(linkedColumnModifier)
        if (composer.accessconstructMessage() !is Store) {
            b2.effectTypeIsVoIP()
        }
        composer.hasFeature()
        if (composer.r8lambdaJJkuY_VzJ9G13RnipEnk1Vfod1c_2()) {
            composer.ProtoBufTypeBuilder(linkedColumnFactory)
        } else {
            composer.whenAvailable()
        }
        composer.native_onBookmarkMouseUpEvent()
        val linkedColumnUpdater = d0.ProtoBufTypeBuilder(composer)
        d0.effectTypeIsVoIP(linkedColumnUpdater, linkedColumnPolicy, mf.findIgnoreUnknownProperties.native_onBookmarkMouseUpEvent())
        d0.effectTypeIsVoIP(linkedColumnUpdater, linkedColumnDensity, mf.findIgnoreUnknownProperties.BuiltInFictitiousFunctionClassFactory())
        d0.effectTypeIsVoIP(linkedColumnUpdater, linkedColumnLayoutDirection, mf.findIgnoreUnknownProperties.findIgnoreUnknownProperties())
        d0.effectTypeIsVoIP(linkedColumnUpdater, linkedColumnViewConfiguration, mf.findIgnoreUnknownProperties.OverwritingInputMerger())
        composer.findIgnoreUnknownProperties()
        linkedColumnContent.invoke(
            FlowableRepeatRepeatSubscriber.findIgnoreUnknownProperties(FlowableRepeatRepeatSubscriber.ProtoBufTypeBuilder(composer)),
            composer, 0,
        )
        composer.ProtoBufTypeBuilder(2058660585)

        // Title is drawn only when non-empty, with the 16 value and the registerKotlinModule
        // weight.
        val linkedTitle = linkedItem.effectTypeIsVoIP()?.takeIf { it.isNotEmpty() }
        composer.ProtoBufTypeBuilder(-2072634605)
        if (linkedTitle != null) {
            val linkedTitleFontSize = y7.native_onBookmarkMouseUpEvent(16)
            withAdditionalKeyDeserializers.BuiltInFictitiousFunctionClassFactory(
                linkedTitle, null, 0L,
                linkedTitleFontSize, null, null, null, 0L, null, null, 0L,
                registerKotlinModule.BuiltInFictitiousFunctionClassFactory.effectTypeIsVoIP(),
                false, 1, 0, null, null, composer, 3072, 3120, 120822,
            )
        }
        composer.toViewConnectivity()

        // Empty subtitles are skipped before the transform; a present one goes through
        // accessgetNOT_PLATFORMp.BuiltInFictitiousFunctionClassFactory and is drawn with the 12
        // value.
        val linkedSubtitle = linkedItem.ProtoBufTypeBuilder()?.takeIf { it.isNotEmpty() }
        composer.ProtoBufTypeBuilder(2078632246)
        if (linkedSubtitle != null) {
            val subtitleText: String = accessgetNOT_PLATFORMp.BuiltInFictitiousFunctionClassFactory(linkedSubtitle)
            withAdditionalKeyDeserializers.BuiltInFictitiousFunctionClassFactory(
                subtitleText, null, 0L,
                y7.native_onBookmarkMouseUpEvent(12), null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, null, composer, 3072, 0, 131062,
            )
        }
        // Per-item closing calls for the text column and the card row. They run inside the loop,
        // so each card's openings and closings balance before the next item.
        composer.toViewConnectivity()
        composer.toViewConnectivity()
        composer.OverwritingInputMerger()
        composer.toViewConnectivity()
        composer.toViewConnectivity()
        composer.toViewConnectivity()
        composer.OverwritingInputMerger()
        composer.toViewConnectivity()
        composer.toViewConnectivity()
    }
    // Closes the loop's key after the last card.
    composer.toViewConnectivity()

    // Row for isLoggingEnabled items, with the same 16, 12, 16 padding and mask 8 as the cards.
    // The row itself is drawn even when it has no items.
    val loggingBaseModifier = ec.native_onBookmarkMouseUpEvent_3
    val loggingTopPadding = setEndIconOnLongClickListener.native_onBookmarkMouseUpEvent(12.0f)
    val loggingStartPadding = setEndIconOnLongClickListener.native_onBookmarkMouseUpEvent(16.0f)
    val loggingEndPadding = setEndIconOnLongClickListener.native_onBookmarkMouseUpEvent(16.0f)
    val loggingRowModifier = getOriginal.findIgnoreUnknownProperties(
        loggingBaseModifier,
        loggingStartPadding, loggingTopPadding, loggingEndPadding,
        0.0f, 8,
    )
    val loggingRowAlignment = getFirst.ProtoBufTypeBuilder.OverwritingInputMerger()
    composer.ProtoBufTypeBuilder(693286680)
    val loggingRowPolicy = appendMonthOfYear.BuiltInFictitiousFunctionClassFactory(hideUniversalAppLabel.findIgnoreUnknownProperties(), loggingRowAlignment, composer)
    composer.ProtoBufTypeBuilder(-1323940314)
    val loggingRowDensity = composer.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.native_onBookmarkMouseUpEvent())
    val loggingRowLayoutDirection = composer.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.toViewConnectivity())
    val loggingRowViewConfiguration = composer.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.setCurrentDocument())
    val loggingRowFactory = mf.findIgnoreUnknownProperties.ProtoBufTypeBuilder()
    val loggingRowContent = m8.ProtoBufTypeBuilder(loggingRowModifier)
    if (composer.accessconstructMessage() !is Store) {
        b2.effectTypeIsVoIP()
    }
    composer.hasFeature()
    if (composer.r8lambdaJJkuY_VzJ9G13RnipEnk1Vfod1c_2()) {
        composer.ProtoBufTypeBuilder(loggingRowFactory)
    } else {
        composer.whenAvailable()
    }
    composer.native_onBookmarkMouseUpEvent()
    val loggingRowUpdater = d0.ProtoBufTypeBuilder(composer)
    d0.effectTypeIsVoIP(loggingRowUpdater, loggingRowPolicy, mf.findIgnoreUnknownProperties.native_onBookmarkMouseUpEvent())
    d0.effectTypeIsVoIP(loggingRowUpdater, loggingRowDensity, mf.findIgnoreUnknownProperties.BuiltInFictitiousFunctionClassFactory())
    d0.effectTypeIsVoIP(loggingRowUpdater, loggingRowLayoutDirection, mf.findIgnoreUnknownProperties.findIgnoreUnknownProperties())
    d0.effectTypeIsVoIP(loggingRowUpdater, loggingRowViewConfiguration, mf.findIgnoreUnknownProperties.OverwritingInputMerger())
    composer.findIgnoreUnknownProperties()
    loggingRowContent.invoke(
        FlowableRepeatRepeatSubscriber.findIgnoreUnknownProperties(FlowableRepeatRepeatSubscriber.ProtoBufTypeBuilder(composer)),
        composer, 0,
    )
    composer.ProtoBufTypeBuilder(2058660585)
    composer.ProtoBufTypeBuilder(1549748539)
    for (loggingItem in module.effectTypeIsVoIP().filterIsInstance<isLoggingEnabled>()) {
        // Each item repeats the theme lookup and cast, passing the fixed constant 4286414978L
        // through gl.findIgnoreUnknownProperties with ContrastModeColor.Foreground2 as the
        // fallback.
        val loggingColor = ReadKotlinClassHeaderAnnotationVisitorKotlinSerializedIrArgumentVisitor.findIgnoreUnknownProperties(
            composer.BuiltInFictitiousFunctionClassFactory(KotlinClassFinderResultKotlinClass.native_onBookmarkMouseUpEvent()) as ReadKotlinClassHeaderAnnotationVisitorKotlinSerializedIrArgumentVisitor,
            gl.findIgnoreUnknownProperties(4286414978L), ContrastModeColor.Foreground2,
        )
        val loggingWeight = v3.effectTypeIsVoIP.effectTypeIsVoIP()
        // The trailing 4194298 leaves bits 0 and 2 clear, the positions of loggingColor and
        // loggingWeight, while the 4194300 used elsewhere leaves bits 0 and 1 clear for the first
        // two values. The flags are sliced as in the service section.
        access13600.BuiltInFictitiousFunctionClassFactory(
            loggingItem, actionHandler,
            ro(
                loggingColor, 0L, loggingWeight, null, null, null, null, 0L, null, null, null, 0L,
                null, null, null, null, 0L, null, null, null, null, null, 4194298, null,
            ),
            composer, (changed and 0x70) or 8,
        )
    }
    composer.toViewConnectivity()
    composer.toViewConnectivity()
    composer.OverwritingInputMerger()
    composer.toViewConnectivity()
    composer.toViewConnectivity()

    // Divider color resolves the constant 4292730333L through the theme lookup with Background5;
    // the bottom divider uses the same constant directly, without the lookup.
    val dividerColor = ReadKotlinClassHeaderAnnotationVisitorKotlinSerializedIrArgumentVisitor.findIgnoreUnknownProperties(
        composer.BuiltInFictitiousFunctionClassFactory(KotlinClassFinderResultKotlinClass.native_onBookmarkMouseUpEvent()) as ReadKotlinClassHeaderAnnotationVisitorKotlinSerializedIrArgumentVisitor,
        gl.findIgnoreUnknownProperties(4292730333L), ContrastModeColor.Background5,
    )
    val dividerBaseModifier = ec.native_onBookmarkMouseUpEvent_3
    val dividerTopPadding = setEndIconOnLongClickListener.native_onBookmarkMouseUpEvent(12.0f)
    val dividerStartPadding = setEndIconOnLongClickListener.native_onBookmarkMouseUpEvent(16.0f)
    val dividerEndPadding = setEndIconOnLongClickListener.native_onBookmarkMouseUpEvent(16.0f)
    // Divider under the logging row, with the 16, 12, 16 padding and mask 8.
    OutlinedTextFieldKtOutlinedTextFieldLayout2.native_onBookmarkMouseUpEvent(
        getOriginal.findIgnoreUnknownProperties(
            dividerBaseModifier,
            dividerStartPadding, dividerTopPadding, dividerEndPadding,
            0.0f, 8,
        ),
        dividerColor, 0.0f, 0.0f, composer, 0, 12,
    )

    // Row of MutatorMutexmutate2 entries, built the same way as the logging row.
    val entriesRowAlignment = getFirst.ProtoBufTypeBuilder.OverwritingInputMerger()
    val entriesBaseModifier = ec.native_onBookmarkMouseUpEvent_3
    val entriesTopPadding = setEndIconOnLongClickListener.native_onBookmarkMouseUpEvent(12.0f)
    val entriesStartPadding = setEndIconOnLongClickListener.native_onBookmarkMouseUpEvent(16.0f)
    val entriesEndPadding = setEndIconOnLongClickListener.native_onBookmarkMouseUpEvent(16.0f)
    val entriesRowModifier = getOriginal.findIgnoreUnknownProperties(
        entriesBaseModifier,
        entriesStartPadding, entriesTopPadding, entriesEndPadding,
        0.0f, 8,
    )
    composer.ProtoBufTypeBuilder(693286680)
    val entriesRowPolicy = appendMonthOfYear.BuiltInFictitiousFunctionClassFactory(hideUniversalAppLabel.findIgnoreUnknownProperties(), entriesRowAlignment, composer)
    composer.ProtoBufTypeBuilder(-1323940314)
    val entriesRowDensity = composer.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.native_onBookmarkMouseUpEvent())
    val entriesRowLayoutDirection = composer.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.toViewConnectivity())
    val entriesRowViewConfiguration = composer.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.setCurrentDocument())
    val entriesRowFactory = mf.findIgnoreUnknownProperties.ProtoBufTypeBuilder()
    val entriesRowContent = m8.ProtoBufTypeBuilder(entriesRowModifier)
    if (composer.accessconstructMessage() !is Store) {
        b2.effectTypeIsVoIP()
    }
    composer.hasFeature()
    if (composer.r8lambdaJJkuY_VzJ9G13RnipEnk1Vfod1c_2()) {
        composer.ProtoBufTypeBuilder(entriesRowFactory)
    } else {
        composer.whenAvailable()
    }
    composer.native_onBookmarkMouseUpEvent()
    val entriesRowUpdater = d0.ProtoBufTypeBuilder(composer)
    d0.effectTypeIsVoIP(entriesRowUpdater, entriesRowPolicy, mf.findIgnoreUnknownProperties.native_onBookmarkMouseUpEvent())
    d0.effectTypeIsVoIP(entriesRowUpdater, entriesRowDensity, mf.findIgnoreUnknownProperties.BuiltInFictitiousFunctionClassFactory())
    d0.effectTypeIsVoIP(entriesRowUpdater, entriesRowLayoutDirection, mf.findIgnoreUnknownProperties.findIgnoreUnknownProperties())
    d0.effectTypeIsVoIP(entriesRowUpdater, entriesRowViewConfiguration, mf.findIgnoreUnknownProperties.OverwritingInputMerger())
    composer.findIgnoreUnknownProperties()
    entriesRowContent.invoke(
        FlowableRepeatRepeatSubscriber.findIgnoreUnknownProperties(FlowableRepeatRepeatSubscriber.ProtoBufTypeBuilder(composer)),
        composer, 0,
    )
    composer.ProtoBufTypeBuilder(2058660585)
    // Row scope cast to RowAgendaFilterCategoryListBinding so each entry call can run in it; any
    // other type throws ClassCastException.
    val entriesRowScope = getShortValue.INSTANCE as RowAgendaFilterCategoryListBinding
    composer.ProtoBufTypeBuilder(1549749530)
    for (entry in module.effectTypeIsVoIP().filterIsInstance<MutatorMutexmutate2>()) {
        // Moves bits 4 to 6 of changed up to bits 7 to 9, where actionHandler sits as the third
        // argument, and sets 0x46. For example, changed = 0x30 gives 0x180 or 0x46 = 0x1C6.
        loadForRequest.findIgnoreUnknownProperties(
            entriesRowScope, entry, actionHandler, composer,
            ((changed shl 3) and 0x380) or 0x46,
        )
    }
    composer.toViewConnectivity()
    composer.toViewConnectivity()
    composer.OverwritingInputMerger()
    composer.toViewConnectivity()
    composer.toViewConnectivity()

    // Only the first _deprecated_proxy is drawn, with the same flag slice as the service section.
    val proxyElement = module.effectTypeIsVoIP().filterIsInstance<_deprecated_proxy>().firstOrNull()
    composer.ProtoBufTypeBuilder(1549749672)
    if (proxyElement != null) {
        accesshandleTouchRecords.ProtoBufTypeBuilder(proxyElement, actionHandler, composer, (changed and 0x70) or 8)
    }
    composer.toViewConnectivity()

    // Materialised as a list so that its lastIndex can be compared with each index.
    val items = module.effectTypeIsVoIP().filterIsInstance<considerReleasingGlowsOnScroll>().toList()
    composer.ProtoBufTypeBuilder(1549749938)
    // The fourth argument is true only for the last item, and only when isRemotelyControlledModule
    // is set; with three items, only index 2 gets it. An empty list runs no calls. The flags keep
    // bits 4 to 6 of changed and add 0x48008.
    items.forEachIndexed { index, item ->
        getCloneable.native_onBookmarkMouseUpEvent(
            item,
            actionHandler, false, isRemotelyControlledModule && index == items.lastIndex,
            module.ProtoBufTypeBuilder(), audience, composer, (changed and 0x70) or 0x48008, 4,
        )
    }
    composer.toViewConnectivity()

    // Closing divider using the raw constant, with a 12 top step as its only non-zero padding
    // (mask 13), unlike the themed divider above.
    val bottomDividerColor = gl.findIgnoreUnknownProperties(4292730333L)
    OutlinedTextFieldKtOutlinedTextFieldLayout2.native_onBookmarkMouseUpEvent(
        getOriginal.findIgnoreUnknownProperties(
            ec.native_onBookmarkMouseUpEvent_3,
            0.0f, setEndIconOnLongClickListener.native_onBookmarkMouseUpEvent(12.0f), 0.0f, 0.0f, 13,
        ),
        bottomDividerColor, 0.0f, 0.0f, composer, 54, 12,
    )
    // Unwinds the outer card column and the group opened from parentComposer; these must remain
    // the last composer calls before the restart lambda.
    composer.toViewConnectivity()
    composer.OverwritingInputMerger()
    composer.toViewConnectivity()
    composer.toViewConnectivity()

    // Recomposes this function with the same arguments when its scope is invalidated
    composer.setIconSize()?.effectTypeIsVoIP { restartComposer: b3, _: Int ->
        val flags = changed or 1
        // Bit 0 is forced on. The masks split the remaining bits into groups: lowBits keeps
        // positions 1, 4, 7 and so on, and highBits keeps positions 2, 5, 8 and so on.
        val lowBits = 0x12492492 and flags
        val highBits = 0x24924924 and flags
        // Reading each high/low pair as a two-bit number, 0 stays 0, 1 stays 1, 2 becomes 1 and 3
        // stays 3, while positions 0, 3, 6 and so on, plus bit 31, pass through 0xc9249249. For
        // example, changed = 6 gives flags 7, which stays 7; changed = 4 gives flags 5, which
        // becomes 3. defaults is passed on unchanged, and actionHandler takes onAction's place.
        BuiltInFictitiousFunctionClassFactory(
            module, actionHandler, onLikeClick, trackingLocation,
            isRemotelyControlledModule, audience, restartComposer,
            (flags and 0xc9249249.toInt()) or ((highBits shr 1) or lowBits) or ((lowBits shl 1) and highBits),
            defaults,
        )
    }
}

/**
 * Reads an am<Boolean> holder through its effectTypeIsVoIP(); used for the expansion holder.
 */
private fun findIgnoreUnknownProperties(mutableBoolean: am<Boolean>): Boolean {
    return mutableBoolean.effectTypeIsVoIP()
}

/**
 * Same read for a bl<Boolean> value; Kotlin picks between the two overloads by the argument's
 * static type.
 */
private fun findIgnoreUnknownProperties(booleanState: bl<Boolean>): Boolean {
    return booleanState.effectTypeIsVoIP()
}

/**
 * Passes true to the holder through ProtoBufTypeBuilder. This public function is what the expand
 * link's cached click lambda calls, and after it the helper read above feeds the full-text branch.
 */
fun native_onBookmarkMouseUpEvent(mutableBoolean: am<Boolean>) {
    mutableBoolean.ProtoBufTypeBuilder(true)
}
