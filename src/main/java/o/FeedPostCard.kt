/*
 * Renders one feed post as a card by pulling each block kind out of the post's block list and
 * drawing it in a fixed section order: header, then author row with optional menu, content text
 * and media, links, counters, a divider and action buttons, then attachment, interactions and a
 * bottom divider. Every section goes through the composer, and each ProtoBufTypeBuilder(key) call
 * is followed by a toViewConnectivity() call on every branch, so the calls stay paired whether or
 * not a section draws. Per-card state (avatar URL, menu open flag, text expansion) is kept in am
 * values stored in composer slots and changed only through the small helpers at the bottom. Clicks
 * go to the scriptClick callback, the video follows focusedPostId, and posts whose blob id is in
 * parsedFeedBlobIds are skipped. After drawing, the function registers a lambda that calls itself
 * again with the same arguments and rewritten change flags.
 */
package o

import android.content.Context
import androidx.compose.ui.unit.LayoutDirection
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.R
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.block.BlockType
import com.prirero.android.utils.analytics.events.LiveStreamEvent

/**
 * Computed once when the file is initialized: the literal is converted to an unsigned long, masked
 * to its low 32 bits, and shifted into the upper 32 bits of a 64-bit value before being passed to
 * putAsTlv.native_onBookmarkMouseUpEvent. Because of the mask, no bit above bit 31 of the literal
 * can reach the result.
 */
private val feedGreyColor: Long = putAsTlv.native_onBookmarkMouseUpEvent((4288387995L.toULong() and 0xffffffffUL) shl 32)

/**
 * Public accessor for the precomputed value, so callers in other files read the same value without
 * redoing the shift.
 */
fun feedGreyColor(): Long = feedGreyColor

/**
 * changed and defaults are bit sets. Bit 1 of defaults picks a do-nothing script callback. changed
 * is masked and shifted into the flags handed to child renderers and to the recompose lambda.
 * parentComposer is only used to obtain composer, which every later call receives.
 */
fun FeedPostCard(
    post: FeedPost,
    onScriptClick: ((String, AppScriptInfo) -> Unit)?,
    onLiveStreamClick: (LiveStreamEvent) -> Unit,
    focusedPostId: String?,
    homeFeedCardTestingTag: Boolean,
    parsedFeedBlobIds: List<String>,
    parentComposer: b3,
    changed: Int,
    defaults: Int,
) {
    // Every call below, including those on the early-return path, goes through this composer
    // rather than parentComposer.
    val composer = parentComposer.findIgnoreUnknownProperties(-417282444)
    // Bit 1 of defaults selects the no-op callback regardless of onScriptClick. For example,
    // defaults = 2 gives the no-op even when a callback was supplied, while defaults = 0 keeps
    // onScriptClick as given. That value may be null, and the click handlers below call
    // scriptClick!!, so a click with a null callback throws NullPointerException.
    val scriptClick: ((String, AppScriptInfo) -> Unit)? = if ((defaults and 2) != 0) {
        { _, _ -> }
    } else {
        onScriptClick
    }

    // A post whose blob id is listed is not drawn; only its recompose scope is registered.
    if (parsedFeedBlobIds.contains(post.getFeedBlobId())) {
        // setIconSize() may return null, and then no lambda is registered. The lambda calls
        // FeedPostCard again with the resolved scriptClick rather than the original onScriptClick,
        // and with the same defaults, so the no-op choice carries over to later passes.
        composer.setIconSize()?.effectTypeIsVoIP { nextComposer: b3, _: Int ->
            val flags = changed or 1
            // The flag rewrite works on pairs of neighbouring bits: flags always has bit 0 set,
            // each lower position (a 0x12492492 bit) becomes low OR high, each upper position (a
            // 0x24924924 bit) becomes low AND high, and bits in 0xc9249249 positions pass through.
            // Example changed = 4: flags = 5, lowBits = 0, highBits = 4, result = 1 | 2 = 3.
            // Example changed = 6: flags = 7, lowBits = 2, highBits = 4, result = 1 | 2 | 4 = 7.
            val lowBits = 0x12492492 and flags
            val highBits = 0x24924924 and flags
            FeedPostCard(
                post, scriptClick, onLiveStreamClick, focusedPostId, homeFeedCardTestingTag, parsedFeedBlobIds,
                nextComposer,
                (flags and 0xc9249249.toInt()) or ((highBits shr 1) or lowBits) or ((lowBits shl 1) and highBits),
                defaults,
            )
        }
        // Returning here skips every group call below, so none of the paired
        // ProtoBufTypeBuilder/toViewConnectivity calls start for a listed post.
        return
    }

    // paddedModifier is the innermost piece of cardModifier. It passes an 8-unit value in the
    // third slot and 1 as the final argument, starting from the base
    // ec.native_onBookmarkMouseUpEvent.
    val paddedModifier = getOriginal.findIgnoreUnknownProperties(
        ec.native_onBookmarkMouseUpEvent, 0.0f,
        setEndIconOnLongClickListener.native_onBookmarkMouseUpEvent(8.0f), 1,
    )
    // Theme colors and the theme JSON are read from the composer each time this body runs; nothing
    // here caches them between passes.
    val themeColors: ThemeColors = composer.BuiltInFictitiousFunctionClassFactory(ThemeLocals.getLocalThemeColors())
    // The FEED_COMMENT block is built from the theme JSON plus this post's own block config, and
    // only the card background is taken from it.
    val block: JsonNode = ThemeHelper.getInstance().getBlockProvider().getBlock(
        BlockType.FEED_COMMENT,
        composer.BuiltInFictitiousFunctionClassFactory(ThemeLocals.getLocalThemeJson()),
        post.getBlockConfig(),
    )
    // The card background comes from resolveFromBlock, which looks in the block with an empty key
    // and falls back to ContrastModeColor.Background3. That result wraps paddedModifier, and is
    // wrapped again with a 12-unit value in the third slot and 13 as the last argument.
    val cardModifier = enterFormEditingMode.native_onBookmarkMouseUpEvent(
        getOriginal.findIgnoreUnknownProperties(
            setErrorIconTintList.BuiltInFictitiousFunctionClassFactory(
                paddedModifier,
                themeColors.resolveFromBlock(block, "", ContrastModeColor.Background3),
            ),
            0.0f, setEndIconOnLongClickListener.native_onBookmarkMouseUpEvent(12.0f), 0.0f, 0.0f, 13,
        ),
    )

    // Start of the outer column. Every container in this function repeats the same sequence. First
    // a policy is built from arrangement and alignment, and density, layout direction and view
    // configuration are read from the composer. Then come a node factory and a content lambda
    // built from the modifier. Next is one of two composer calls chosen by
    // r8lambdaJJkuY_VzJ9G13RnipEnk1Vfod1c_2(), then four writes through d0. Finally the content is
    // invoked, and key 2058660585 comes before the children.
    composer.ProtoBufTypeBuilder(-483455358)
    // The outer column's arrangement and alignment come from hideUniversalAppLabel.setIconSize()
    // and getFirst.ProtoBufTypeBuilder.scheduleImpl(); the link text column uses the same pair.
    val columnArrangement = hideUniversalAppLabel.setIconSize()
    val columnPolicy = postResult.ProtoBufTypeBuilder(columnArrangement, getFirst.ProtoBufTypeBuilder.scheduleImpl(), composer)
    composer.ProtoBufTypeBuilder(-1323940314)
    val density: wn = composer.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.native_onBookmarkMouseUpEvent())
    val layoutDirection: LayoutDirection = composer.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.toViewConnectivity())
    val viewConfiguration: setOverlaidAnnotations = composer.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.setCurrentDocument())
    val nodeFactory = mf.findIgnoreUnknownProperties.ProtoBufTypeBuilder()
    val columnContent = m8.ProtoBufTypeBuilder(cardModifier)
    // When accessconstructMessage() is not a Store, b2.effectTypeIsVoIP() runs first; the sequence
    // continues either way.
    if (composer.accessconstructMessage() !is Store) {
        b2.effectTypeIsVoIP()
    }
    // In every container, hasFeature() comes before the two-way node branch and
    // native_onBookmarkMouseUpEvent() comes after it; this order is part of the repeated sequence.
    composer.hasFeature()
    // The boolean chooses between passing nodeFactory and calling whenAvailable(). Both branches
    // are followed by the same call, so the rest of the sequence does not depend on which branch
    // ran.
    if (composer.r8lambdaJJkuY_VzJ9G13RnipEnk1Vfod1c_2()) {
        composer.ProtoBufTypeBuilder(nodeFactory)
    } else {
        composer.whenAvailable()
    }
    composer.native_onBookmarkMouseUpEvent()
    // updater is bound to this composer. The four writes that follow pass the policy, density,
    // layout direction and view configuration in that fixed order, each with its own
    // mf.findIgnoreUnknownProperties accessor, matching every other container in this file.
    val updater = d0.ProtoBufTypeBuilder(composer)
    d0.effectTypeIsVoIP(updater, columnPolicy, mf.findIgnoreUnknownProperties.native_onBookmarkMouseUpEvent())
    d0.effectTypeIsVoIP(updater, density, mf.findIgnoreUnknownProperties.BuiltInFictitiousFunctionClassFactory())
    d0.effectTypeIsVoIP(updater, layoutDirection, mf.findIgnoreUnknownProperties.findIgnoreUnknownProperties())
    d0.effectTypeIsVoIP(updater, viewConfiguration, mf.findIgnoreUnknownProperties.OverwritingInputMerger())
    composer.findIgnoreUnknownProperties()
    // Invokes the content lambda built from cardModifier before any child block is drawn.
    columnContent.invoke(FlowableRepeatRepeatSubscriber.findIgnoreUnknownProperties(FlowableRepeatRepeatSubscriber.ProtoBufTypeBuilder(composer)), composer, 0)
    composer.ProtoBufTypeBuilder(2058660585)

    // Only the first HeaderBlock is shown. The block list is filtered again for each block kind,
    // so the order of blocks in the post never changes the order of the sections.
    val header = post.getBlocks().filterIsInstance<HeaderBlock>().firstOrNull()
    // Each key call before an optional section is matched by toViewConnectivity() after the if,
    // even when the section is skipped, so the calls stay paired on both paths.
    composer.ProtoBufTypeBuilder(1844189387)
    if (header != null) {
        // (changed and 0x70) keeps bits 4 to 6 of changed, and 8 is added. For changed = 0x35 the
        // child gets 0x30 or 8 = 0x38. The attachment and counter renderers receive the same
        // expression.
        HeaderBlockUi.show(header, scriptClick, composer, (changed and 0x70) or 8)
    }
    composer.toViewConnectivity()

    // Only the first AuthorBlock counts. Everything through the action row sits inside this check:
    // menu, content, links, counters, divider and actions. A post without an author block
    // therefore shows only the header, attachment, interactions and bottom divider.
    val author = post.getBlocks().filterIsInstance<AuthorBlock>().firstOrNull()
    composer.ProtoBufTypeBuilder(1844189509)
    if (author != null) {
        // The author row holds the avatar, a weighted name column and an optional menu button, in
        // that order. A 16-unit value in the second slot gives the row its spacing.
        val authorAlignment = getFirst.ProtoBufTypeBuilder.OverwritingInputMerger()
        val authorModifier = getOriginal.findIgnoreUnknownProperties(
            ec.native_onBookmarkMouseUpEvent,
            setEndIconOnLongClickListener.native_onBookmarkMouseUpEvent(16.0f), 0.0f, 2,
        )
        composer.ProtoBufTypeBuilder(693286680)
        // The row policy is built from hideUniversalAppLabel.findIgnoreUnknownProperties() and the
        // row alignment; the counter and action rows build theirs the same way.
        val authorPolicy = appendMonthOfYear.BuiltInFictitiousFunctionClassFactory(
            hideUniversalAppLabel.findIgnoreUnknownProperties(), authorAlignment, composer,
        )
        composer.ProtoBufTypeBuilder(-1323940314)
        val authorDensity: wn = composer.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.native_onBookmarkMouseUpEvent())
        val authorLayoutDirection: LayoutDirection = composer.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.toViewConnectivity())
        val authorViewConfiguration: setOverlaidAnnotations = composer.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.setCurrentDocument())
        val authorNodeFactory = mf.findIgnoreUnknownProperties.ProtoBufTypeBuilder()
        val authorContent = m8.ProtoBufTypeBuilder(authorModifier)
        if (composer.accessconstructMessage() !is Store) {
            b2.effectTypeIsVoIP()
        }
        composer.hasFeature()
        if (composer.r8lambdaJJkuY_VzJ9G13RnipEnk1Vfod1c_2()) {
            composer.ProtoBufTypeBuilder(authorNodeFactory)
        } else {
            composer.whenAvailable()
        }
        composer.native_onBookmarkMouseUpEvent()
        val authorUpdater = d0.ProtoBufTypeBuilder(composer)
        d0.effectTypeIsVoIP(authorUpdater, authorPolicy, mf.findIgnoreUnknownProperties.native_onBookmarkMouseUpEvent())
        d0.effectTypeIsVoIP(authorUpdater, authorDensity, mf.findIgnoreUnknownProperties.BuiltInFictitiousFunctionClassFactory())
        d0.effectTypeIsVoIP(authorUpdater, authorLayoutDirection, mf.findIgnoreUnknownProperties.findIgnoreUnknownProperties())
        d0.effectTypeIsVoIP(authorUpdater, authorViewConfiguration, mf.findIgnoreUnknownProperties.OverwritingInputMerger())
        composer.findIgnoreUnknownProperties()
        authorContent.invoke(FlowableRepeatRepeatSubscriber.findIgnoreUnknownProperties(FlowableRepeatRepeatSubscriber.ProtoBufTypeBuilder(composer)), composer, 0)
        composer.ProtoBufTypeBuilder(2058660585)
        // authorRowScope is used only for the 1.0f call that starts the name column's modifier.
        val authorRowScope: RowAgendaFilterCategoryListBinding = getShortValue.INSTANCE

        // When avatarPath is null no avatar is drawn, and the name column starts the row.
        val avatarPath = author.getAvatarPath()
        composer.ProtoBufTypeBuilder(-1952871508)
        if (avatarPath != null) {
            // The avatar URL is remembered with avatarPath as its key. The stored holder is reused
            // unless effectTypeIsVoIP(avatarPath) reports a change, or the slot still holds the
            // value from b3.native_onBookmarkMouseUpEvent.effectTypeIsVoIP(). In either of those
            // cases a new holder is built from the resolved path and stored. A new path therefore
            // discards any placeholder URL written earlier by the failure listener.
            composer.ProtoBufTypeBuilder(1157296644)
            val avatarKeyChanged = composer.effectTypeIsVoIP(avatarPath)
            var avatarRemembered: Any? = composer.isLayoutRequested()
            if (avatarKeyChanged || avatarRemembered === b3.native_onBookmarkMouseUpEvent.effectTypeIsVoIP()) {
                avatarRemembered = bd.findIgnoreUnknownProperties(AssetUrls.resolve(avatarPath, null, false, 6, null))
                composer.BuiltInFictitiousFunctionClassFactory(avatarRemembered)
            }
            composer.toViewConnectivity()
            // The cast checks only the outer type; the String element type is not verified at
            // runtime.
            val avatarUrlState = avatarRemembered as am<String>
            val resolvedAvatarUrl = avatarUrl(avatarUrlState)
            // The placeholder image is dropped when the author shows initials instead.
            val painterUrl = if (resolvedAvatarUrl.contains("icon.nophoto/file.png") && author.usesInitials()) null else resolvedAvatarUrl
            composer.ProtoBufTypeBuilder(-1952871168)
            // painter stays null when painterUrl is null, so AvatarUi.show gets no image, only the
            // initials and the usesInitials() flag.
            val painter: ResourceEventPlan?
            if (painterUrl == null) {
                painter = null
            } else {
                // The request reads the holder again instead of reusing resolvedAvatarUrl; in a
                // single pass both come from the same holder.
                val requestUrl = avatarUrl(avatarUrlState)
                composer.ProtoBufTypeBuilder(309201794)
                // The Android Context comes from the composer, and the image request builder is
                // created from it.
                val context: Context = composer.BuiltInFictitiousFunctionClassFactory(od.findIgnoreUnknownProperties())
                val requestBuilder = ContextDataProvider.ProtoBufTypeBuilder(context).native_onBookmarkMouseUpEvent(requestUrl)
                // This failure listener is attached to the request, and only its
                // findIgnoreUnknownProperties override changes anything. Writing the placeholder
                // into the avatar holder changes the URL read on the next pass, which then builds
                // a new request.
                requestBuilder.BuiltInFictitiousFunctionClassFactory(object : ContextDataProvider.effectTypeIsVoIP {
                    override fun findIgnoreUnknownProperties() {
                        // Fall back to the placeholder image when loading fails.
                        if (!author.showInitials && !currentAvatarUrl(avatarUrlState).contains("icon.nophoto/file.png")) {
                            // The two checks stop a loop: if the placeholder URL itself fails, the
                            // holder already contains it and nothing is written again. Authors
                            // with showInitials set are never switched to the placeholder.
                            setAvatarUrl(avatarUrlState, AssetUrls.resolve("icon.nophoto/file.png", null, false, 6, null))
                        }
                    }

                    // Cancel and start are ignored, so a cancelled request leaves the avatar
                    // holder unchanged.
                    override fun onCancel(provider: ContextDataProvider) {}

                    override fun onStart(provider: ContextDataProvider) {}
                })
                // DataUploadRunnablerun1 is applied after the listener and before
                // BuiltInFictitiousFunctionClassFactory() finishes the builder. The finished
                // request is then turned into the painter through the composer.
                requestBuilder.findIgnoreUnknownProperties(DataUploadRunnablerun1())
                // The painter is built only when painterUrl is non-null, so an initials author
                // whose URL is the placeholder never starts a request.
                painter = onSystemAudioCaptioningChanged.BuiltInFictitiousFunctionClassFactory(requestBuilder.BuiltInFictitiousFunctionClassFactory(), composer)
                composer.toViewConnectivity()
            }
            composer.toViewConnectivity()
            // The avatar is a fixed 40 units. Its initials come from the author name, or from an
            // empty string when the name is null.
            val avatarSize = setEndIconOnLongClickListener.native_onBookmarkMouseUpEvent(40.0f)
            val authorName = author.getName()
            // Tapping the avatar calls scriptClick with the author's scriptKey and script, the
            // same pair the name column uses.
            AvatarUi.show(
                avatarSize, painter, NameInitials.from(authorName ?: ""), null,
                author.usesInitials(),
                { scriptClick!!.invoke(author.scriptKey, author.script) }, composer, 6, 8,
            )
        }
        composer.toViewConnectivity()

        // The name column takes the 1.0f weight within the author row and is clickable with the
        // same author script. It has an 8-unit value in the first spacing slot and 14 as the final
        // argument.
        val nameArrangement = hideUniversalAppLabel.native_onBookmarkMouseUpEvent()
        val nameModifier = getOriginal.findIgnoreUnknownProperties(
            KCallableImpl_parameters1.findIgnoreUnknownProperties(
                RowAgendaFilterCategoryListBinding.effectTypeIsVoIP(authorRowScope, ec.native_onBookmarkMouseUpEvent, 1.0f),
                false,
                { scriptClick!!.invoke(author.scriptKey, author.script) }, 7,
            ),
            setEndIconOnLongClickListener.native_onBookmarkMouseUpEvent(8.0f), 0.0f, 0.0f, 0.0f, 14,
        )
        composer.ProtoBufTypeBuilder(-483455358)
        val nameAlignment = getFirst.ProtoBufTypeBuilder.scheduleImpl()
        val namePolicy = postResult.ProtoBufTypeBuilder(nameArrangement, nameAlignment, composer)
        composer.ProtoBufTypeBuilder(-1323940314)
        val nameDensity: wn = composer.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.native_onBookmarkMouseUpEvent())
        val nameLayoutDirection: LayoutDirection = composer.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.toViewConnectivity())
        val nameViewConfiguration: setOverlaidAnnotations = composer.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.setCurrentDocument())
        val nameNodeFactory = mf.findIgnoreUnknownProperties.ProtoBufTypeBuilder()
        val nameContent = m8.ProtoBufTypeBuilder(nameModifier)
        if (composer.accessconstructMessage() !is Store) {
            b2.effectTypeIsVoIP()
        }
        composer.hasFeature()
        if (composer.r8lambdaJJkuY_VzJ9G13RnipEnk1Vfod1c_2()) {
            composer.ProtoBufTypeBuilder(nameNodeFactory)
        } else {
            composer.whenAvailable()
        }
        composer.native_onBookmarkMouseUpEvent()
        val nameUpdater = d0.ProtoBufTypeBuilder(composer)
        d0.effectTypeIsVoIP(nameUpdater, namePolicy, mf.findIgnoreUnknownProperties.native_onBookmarkMouseUpEvent())
        d0.effectTypeIsVoIP(nameUpdater, nameDensity, mf.findIgnoreUnknownProperties.BuiltInFictitiousFunctionClassFactory())
        d0.effectTypeIsVoIP(nameUpdater, nameLayoutDirection, mf.findIgnoreUnknownProperties.findIgnoreUnknownProperties())
        d0.effectTypeIsVoIP(nameUpdater, nameViewConfiguration, mf.findIgnoreUnknownProperties.OverwritingInputMerger())
        composer.findIgnoreUnknownProperties()
        nameContent.invoke(FlowableRepeatRepeatSubscriber.findIgnoreUnknownProperties(FlowableRepeatRepeatSubscriber.ProtoBufTypeBuilder(composer)), composer, 0)
        composer.ProtoBufTypeBuilder(2058660585)
        composer.ProtoBufTypeBuilder(-2057048883)

        // Name, position and company in one styled line.
        val nameBuilder = setInlineLabelResource.BuiltInFictitiousFunctionClassFactory(0, 1, null)
        // Each of the three spans resolves its own color from the theme, with
        // ContrastModeColor.Foreground1 as fallback, and uses size 14; only the weight differs
        // between them.
        val nameColors: ThemeColors = composer.BuiltInFictitiousFunctionClassFactory(ThemeLocals.getLocalThemeColors())
        val nameColor = ThemeColors.resolveOrDefault(nameColors, putAsTlv.ProtoBufTypeBuilder.native_onBookmarkMouseUpEvent(), ContrastModeColor.Foreground1)
        val nameSize = y7.native_onBookmarkMouseUpEvent(14)
        val nameWeight = v3.effectTypeIsVoIP.effectTypeIsVoIP()
        // ProtoBufTypeBuilder on the builder returns an index. The finally block hands that index
        // back to findIgnoreUnknownProperties, so every pushed style is released even if the
        // append throws.
        val nameStyleIndex = nameBuilder.ProtoBufTypeBuilder(
            otc_video_capturer_callbacks_stop_get(nameColor, nameSize, nameWeight, null, null, null, null, 0L, null, null, null, 0L, null, null, 16376, null),
        )
        try {
            val name = author.getName()
            nameBuilder.BuiltInFictitiousFunctionClassFactory(name ?: "")
        } finally {
            nameBuilder.findIgnoreUnknownProperties(nameStyleIndex)
        }
        val positionColors: ThemeColors = composer.BuiltInFictitiousFunctionClassFactory(ThemeLocals.getLocalThemeColors())
        val positionColor = ThemeColors.resolveOrDefault(positionColors, putAsTlv.ProtoBufTypeBuilder.native_onBookmarkMouseUpEvent(), ContrastModeColor.Foreground1)
        val positionSize = y7.native_onBookmarkMouseUpEvent(14)
        // The position span uses the BuiltInFictitiousFunctionClassFactory weight, while the name
        // and company spans use the effectTypeIsVoIP weight.
        val positionWeight = v3.effectTypeIsVoIP.BuiltInFictitiousFunctionClassFactory()
        val positionStyleIndex = nameBuilder.ProtoBufTypeBuilder(
            otc_video_capturer_callbacks_stop_get(positionColor, positionSize, positionWeight, null, null, null, null, 0L, null, null, null, 0L, null, null, 16376, null),
        )
        try {
            // A null or empty position adds nothing; a non-empty one gets a leading space.
            // Example: name "Name", position "Lead" and company "" give "Name Lead".
            val position = author.getDetails()?.getPosition()?.takeIf { it.isNotEmpty() }?.let { " $it" }
            nameBuilder.BuiltInFictitiousFunctionClassFactory(position ?: "")
        } finally {
            nameBuilder.findIgnoreUnknownProperties(positionStyleIndex)
        }
        val companyColors: ThemeColors = composer.BuiltInFictitiousFunctionClassFactory(ThemeLocals.getLocalThemeColors())
        val companyColor = ThemeColors.resolveOrDefault(companyColors, putAsTlv.ProtoBufTypeBuilder.native_onBookmarkMouseUpEvent(), ContrastModeColor.Foreground1)
        val companySize = y7.native_onBookmarkMouseUpEvent(14)
        val companyWeight = v3.effectTypeIsVoIP.effectTypeIsVoIP()
        val companyStyleIndex = nameBuilder.ProtoBufTypeBuilder(
            otc_video_capturer_callbacks_stop_get(companyColor, companySize, companyWeight, null, null, null, null, 0L, null, null, null, 0L, null, null, 16376, null),
        )
        try {
            // Same rule as the position. With company "Ops", the earlier example becomes "Name
            // Lead Ops".
            val company = author.getDetails()?.getCompany()?.takeIf { it.isNotEmpty() }?.let { " $it" }
            nameBuilder.BuiltInFictitiousFunctionClassFactory(company ?: "")
        } finally {
            nameBuilder.findIgnoreUnknownProperties(companyStyleIndex)
        }
        // Builds the finished styled text from the three spans; the builder is not used after
        // this.
        val nameText = nameBuilder.findIgnoreUnknownProperties()
        composer.toViewConnectivity()
        // Draws the combined name line. Only nameText and composer carry values; every other
        // argument is zero, null or false.
        withAdditionalKeyDeserializers.effectTypeIsVoIP(
            nameText, null, 0L, 0L, null, null, null, 0L, null, null,
            0L, 0, false, 0, 0, null, null, null, composer, 0, 0, 262142,
        )

        // A null caption becomes an empty string, so the caption text call is always made.
        val caption = author.getCaption()
        val captionText = caption ?: ""
        // Unlike the name spans, the caption color is a fixed literal and does not go through
        // ThemeColors.
        val captionColor = gl.findIgnoreUnknownProperties(4286414978L)
        val captionSize = y7.native_onBookmarkMouseUpEvent(12)
        val captionWeight = v3.effectTypeIsVoIP.BuiltInFictitiousFunctionClassFactory()
        // captionStyle carries the caption color, size 12 and the
        // BuiltInFictitiousFunctionClassFactory weight; every other field is left at its null or
        // zero argument.
        val captionStyle = ro(
            captionColor, captionSize, captionWeight, null, null, null, null,
            0L, null, null, null, 0L, null, null, null, null, 0L, null, null, null, null, null, 4194296, null,
        )
        // Besides captionStyle, the caption call passes a registerKotlinModule value and a 1; the
        // link title call passes the same pair.
        withAdditionalKeyDeserializers.BuiltInFictitiousFunctionClassFactory(
            captionText, null, 0L, 0L, null, null, null, 0L,
            null, null, 0L,
            registerKotlinModule.BuiltInFictitiousFunctionClassFactory.effectTypeIsVoIP(), false, 1, 0,
            null, captionStyle, composer, 0, 1575984, 55294,
        )
        // These four calls close out the name column, so the menu that follows is a sibling of it
        // inside the author row.
        composer.toViewConnectivity()
        composer.OverwritingInputMerger()
        composer.toViewConnectivity()
        composer.toViewConnectivity()

        // Only the first MenuBlock is used, and its button sits at the end of the author row.
        val menu = post.getBlocks().filterIsInstance<MenuBlock>().firstOrNull()
        composer.ProtoBufTypeBuilder(1844193703)
        if (menu != null) {
            composer.ProtoBufTypeBuilder(-492369756)
            // The open flag is remembered without a key: it is created once with false and then
            // reused on every later pass.
            var menuRemembered: Any? = composer.isLayoutRequested()
            if (menuRemembered === b3.native_onBookmarkMouseUpEvent.effectTypeIsVoIP()) {
                menuRemembered = bd.findIgnoreUnknownProperties(false)
                composer.BuiltInFictitiousFunctionClassFactory(menuRemembered)
            }
            composer.toViewConnectivity()
            val menuExpanded = menuRemembered as am<Boolean>
            val menuAlignment = getFirst.ProtoBufTypeBuilder.BuiltInFictitiousFunctionClassFactory()
            val menuButtonModifier = enterFormEditingMode.OverwritingInputMerger(
                ec.native_onBookmarkMouseUpEvent,
                setEndIconOnLongClickListener.native_onBookmarkMouseUpEvent(32.0f),
            )
            // The open action is cached and rebuilt only when the menuExpanded holder changes, so
            // the click modifier gets the same lambda between passes.
            composer.ProtoBufTypeBuilder(1157296644)
            val openChanged = composer.effectTypeIsVoIP(menuExpanded)
            var openMenu: Any? = composer.isLayoutRequested()
            if (openChanged || openMenu === b3.native_onBookmarkMouseUpEvent.effectTypeIsVoIP()) {
                openMenu = { setMenuExpanded(menuExpanded, true) }
                composer.BuiltInFictitiousFunctionClassFactory(openMenu)
            }
            composer.toViewConnectivity()
            // The menu button is a 32-unit clickable tagged "menu" that runs openMenu; the s1 call
            // receives an empty lambda as its second argument.
            val menuModifier = pj.ProtoBufTypeBuilder(
                s1.native_onBookmarkMouseUpEvent(
                    KCallableImpl_parameters1.findIgnoreUnknownProperties(menuButtonModifier, false, openMenu as () -> Unit, 7),
                    { },
                ),
                "menu",
            )
            composer.ProtoBufTypeBuilder(733328855)
            // The icon sits in a box container built by TokenFilter.ProtoBufTypeBuilder from
            // menuAlignment and false.
            val menuPolicy = TokenFilter.ProtoBufTypeBuilder(menuAlignment, false, composer)
            composer.ProtoBufTypeBuilder(-1323940314)
            val menuDensity: wn = composer.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.native_onBookmarkMouseUpEvent())
            val menuLayoutDirection: LayoutDirection = composer.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.toViewConnectivity())
            val menuViewConfiguration: setOverlaidAnnotations = composer.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.setCurrentDocument())
            val menuNodeFactory = mf.findIgnoreUnknownProperties.ProtoBufTypeBuilder()
            val menuContent = m8.ProtoBufTypeBuilder(menuModifier)
            if (composer.accessconstructMessage() !is Store) {
                b2.effectTypeIsVoIP()
            }
            composer.hasFeature()
            if (composer.r8lambdaJJkuY_VzJ9G13RnipEnk1Vfod1c_2()) {
                composer.ProtoBufTypeBuilder(menuNodeFactory)
            } else {
                composer.whenAvailable()
            }
            composer.native_onBookmarkMouseUpEvent()
            val menuUpdater = d0.ProtoBufTypeBuilder(composer)
            d0.effectTypeIsVoIP(menuUpdater, menuPolicy, mf.findIgnoreUnknownProperties.native_onBookmarkMouseUpEvent())
            d0.effectTypeIsVoIP(menuUpdater, menuDensity, mf.findIgnoreUnknownProperties.BuiltInFictitiousFunctionClassFactory())
            d0.effectTypeIsVoIP(menuUpdater, menuLayoutDirection, mf.findIgnoreUnknownProperties.findIgnoreUnknownProperties())
            d0.effectTypeIsVoIP(menuUpdater, menuViewConfiguration, mf.findIgnoreUnknownProperties.OverwritingInputMerger())
            composer.findIgnoreUnknownProperties()
            menuContent.invoke(FlowableRepeatRepeatSubscriber.findIgnoreUnknownProperties(FlowableRepeatRepeatSubscriber.ProtoBufTypeBuilder(composer)), composer, 0)
            composer.ProtoBufTypeBuilder(2058660585)
            // The icon path goes through AssetUrls.resolve with the same arguments used for the
            // avatar, and a painter is built from the URL through the composer.
            val iconUrl = AssetUrls.resolve(menu.getIconPath(), null, false, 6, null)
            composer.ProtoBufTypeBuilder(1998134191)
            val iconPainter = onSystemAudioCaptioningChanged.BuiltInFictitiousFunctionClassFactory(iconUrl, composer)
            composer.toViewConnectivity()
            // Draws the icon at 16 units inside the 32-unit button; 432 and 120 are passed as-is.
            updateViewEvent.native_onBookmarkMouseUpEvent(
                iconPainter, null,
                enterFormEditingMode.OverwritingInputMerger(
                    ec.native_onBookmarkMouseUpEvent,
                    setEndIconOnLongClickListener.native_onBookmarkMouseUpEvent(16.0f),
                ),
                null, null, 0.0f, null, composer, 432, 120,
            )
            // menuOffset is built from two equal 8-unit values.
            val menuOffset = wo.ProtoBufTypeBuilder(
                setEndIconOnLongClickListener.native_onBookmarkMouseUpEvent(8.0f),
                setEndIconOnLongClickListener.native_onBookmarkMouseUpEvent(8.0f),
            )
            // expanded is read once and passed in. Both dismissMenu and the item click write
            // false, so closing the menu from outside and choosing an item both leave the flag
            // false.
            val expanded = isMenuExpanded(menuExpanded)
            composer.ProtoBufTypeBuilder(1157296644)
            // The dismiss action is cached with the same holder as its key as openMenu, so its
            // lambda stays the same until that holder changes.
            val dismissChanged = composer.effectTypeIsVoIP(menuExpanded)
            var dismissMenu: Any? = composer.isLayoutRequested()
            if (dismissChanged || dismissMenu === b3.native_onBookmarkMouseUpEvent.effectTypeIsVoIP()) {
                dismissMenu = { setMenuExpanded(menuExpanded, false) }
                composer.BuiltInFictitiousFunctionClassFactory(dismissMenu)
            }
            composer.toViewConnectivity()
            BaseAudioDeviceAudioSettings.BuiltInFictitiousFunctionClassFactory(
                expanded,
                dismissMenu as () -> Unit, null, menuOffset, null,
                SourceLoaderreload1invokeSuspendinlinedloaddefault4.BuiltInFictitiousFunctionClassFactory(
                    composer,
                    -1687327047,
                    { _: includeValue, itemComposer: b3, itemChanged: Int ->
                        if ((itemChanged and 0x51) == 16 && itemComposer.accessget_navViewp()) {
                            // With itemChanged = 16 the masked value is 16, so the item list is
                            // skipped whenever accessget_navViewp() is true. With itemChanged = 17
                            // the mask gives 17, and the items are always drawn.
                            itemComposer.MetadataSource()
                        } else {
                            // Every menu item becomes a clickable text with an 8-unit value; a
                            // null label is shown as an empty string.
                            for (item in menu.items) {
                                val label = item.label
                                withAdditionalKeyDeserializers.BuiltInFictitiousFunctionClassFactory(
                                    label ?: "",
                                    KCallableImpl_parameters1.findIgnoreUnknownProperties(
                                        getOriginal.ProtoBufTypeBuilder(
                                            ec.native_onBookmarkMouseUpEvent,
                                            setEndIconOnLongClickListener.native_onBookmarkMouseUpEvent(8.0f),
                                        ),
                                        false,
                                        {
                                            // The flag is set to false before the script call, so
                                            // the menu closes even when the item has no script.
                                            // When there is a script, the label, or "" if it is
                                            // null, is passed as the key.
                                            setMenuExpanded(menuExpanded, false)
                                            item.script?.let { scriptClick!!.invoke(item.label ?: "", it) }
                                        },
                                        7,
                                    ),
                                    0L, 0L, null, null, null, 0L, null, null, 0L,
                                    0, false, 0, 0, null, null, itemComposer, 0, 0, 131068,
                                )
                            }
                        }
                    },
                ),
                composer, 199680, 20,
            )
            composer.toViewConnectivity()
            composer.OverwritingInputMerger()
            composer.toViewConnectivity()
            composer.toViewConnectivity()
        }
        // This ends the menu key. The next four calls finish the author row, so the content below
        // goes into the outer column rather than the row.
        composer.toViewConnectivity()
        composer.toViewConnectivity()
        composer.OverwritingInputMerger()
        composer.toViewConnectivity()
        composer.toViewConnectivity()

        // Only the first ContentBlock is used; it supplies the text, hashtags, image, video
        // placeholder and focused video.
        val content = post.getBlocks().filterIsInstance<ContentBlock>().firstOrNull()
        composer.ProtoBufTypeBuilder(1844195366)
        if (content != null) {
            val postId = post.getId()
            composer.ProtoBufTypeBuilder(1157296644)
            val postChanged = composer.effectTypeIsVoIP(postId)
            // The expansion flag uses the post id as its key. When this slot renders a post with a
            // different id, a new holder is seeded from isExpandedByDefault(), so the previous
            // post's expansion is not kept.
            var expandedRemembered: Any? = composer.isLayoutRequested()
            if (postChanged || expandedRemembered === b3.native_onBookmarkMouseUpEvent.effectTypeIsVoIP()) {
                expandedRemembered = bd.findIgnoreUnknownProperties(content.isExpandedByDefault())
                composer.BuiltInFictitiousFunctionClassFactory(expandedRemembered)
            }
            composer.toViewConnectivity()
            val textExpanded = expandedRemembered as am<Boolean>
            // The text color passed here comes from ThemeHelper, while bodyStyle separately
            // carries a theme-resolved color; HashtagTextUi.show receives both.
            val textColor = gl.ProtoBufTypeBuilder(ThemeHelper.getInstance().getTextColor())
            // Collapsed text shows the first 200 characters only.
            val text: String
            if (isTextExpanded(textExpanded)) {
                text = content.getText() ?: ""
            } else {
                // Example: a 250-character text becomes its first 200 characters plus "...", 203
                // characters in all. A text of exactly 200 characters stays whole with no
                // ellipsis, and a null text shows as empty.
                text = (content.getText() ?: "").let { if (it.length > 200) it.substring(0, 200) + "..." else it }
            }
            // The hashtags go to HashtagTextUi.show together with a tap callback that takes a tag
            // and a position.
            val hashtags = content.getHashtags()
            val bodyColors: ThemeColors = composer.BuiltInFictitiousFunctionClassFactory(ThemeLocals.getLocalThemeColors())
            val bodyColor = ThemeColors.resolveOrDefault(bodyColors, putAsTlv.ProtoBufTypeBuilder.native_onBookmarkMouseUpEvent(), ContrastModeColor.Foreground1)
            val bodySize = y7.native_onBookmarkMouseUpEvent(14)
            val bodyStyle = ro(
                bodyColor, bodySize, null, null, null, null,
                null, 0L, null, null, null, 0L, null, null, null, null, 0L, null, null, null, null, null,
                4194300, null,
            )
            val bodyTop = setEndIconOnLongClickListener.native_onBookmarkMouseUpEvent(4.0f)
            val bodyStart = setEndIconOnLongClickListener.native_onBookmarkMouseUpEvent(16.0f)
            val bodyEnd = setEndIconOnLongClickListener.native_onBookmarkMouseUpEvent(16.0f)
            // A tap looks up the hashtag link whose text and position both match, so the same tag
            // at two positions can run different scripts.
            HashtagTextUi.show(
                text,
                getOriginal.findIgnoreUnknownProperties(ec.native_onBookmarkMouseUpEvent, bodyStart, bodyTop, bodyEnd, 0.0f, 8),
                textColor, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, bodyStyle, hashtags,
                { tag: String, position: Int ->
                    val hashtag = content.hashtagLinks.firstOrNull { it.text == tag && it.position == position }
                    // A tap that matches no link, or matches a link without a script, does
                    // nothing; otherwise scriptClick gets the fixed key "feed_hashtag".
                    if (hashtag != null) {
                        val script = hashtag.script
                        if (script != null) {
                            scriptClick!!.invoke("feed_hashtag", script)
                        }
                    }
                },
                null, composer, 0, 16777216, 589816,
            )
            composer.ProtoBufTypeBuilder(1844196544)
            // The expand link is drawn only while the text is collapsed. There is no collapse
            // link, because expandText only writes true.
            if (!isTextExpanded(textExpanded)) {
                // The label is looked up through Translations with the "feed.text_expand" key on
                // each pass, and drawn at size 12 in the link color.
                val expandLabel = Translations.getInstance().translate("feed.text_expand")
                val expandSize = y7.native_onBookmarkMouseUpEvent(12)
                val linkColor = gl.ProtoBufTypeBuilder(ThemeHelper.getInstance().getLinkColor())
                val expandBase = ec.native_onBookmarkMouseUpEvent
                composer.ProtoBufTypeBuilder(1157296644)
                val expandChanged = composer.effectTypeIsVoIP(textExpanded)
                // onExpand is cached and rebuilt only when the textExpanded holder changes.
                var onExpand: Any? = composer.isLayoutRequested()
                if (expandChanged || onExpand === b3.native_onBookmarkMouseUpEvent.effectTypeIsVoIP()) {
                    onExpand = { expandText(textExpanded) }
                    composer.BuiltInFictitiousFunctionClassFactory(onExpand)
                }
                composer.toViewConnectivity()
                // The label is clickable with the cached onExpand and gets a 16-unit start and an
                // 8-unit top spacing.
                val expandModifier = KCallableImpl_parameters1.findIgnoreUnknownProperties(expandBase, false, onExpand as () -> Unit, 7)
                val expandTop = setEndIconOnLongClickListener.native_onBookmarkMouseUpEvent(8.0f)
                withAdditionalKeyDeserializers.BuiltInFictitiousFunctionClassFactory(
                    expandLabel,
                    getOriginal.findIgnoreUnknownProperties(
                        expandModifier,
                        setEndIconOnLongClickListener.native_onBookmarkMouseUpEvent(16.0f),
                        expandTop, 0.0f, 0.0f, 12,
                    ),
                    linkColor, expandSize, null,
                    null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131056,
                )
            }
            composer.toViewConnectivity()

            // The media box is built on an ec-based modifier with a box policy from TokenFilter;
            // the image, the placeholder and the video player are all drawn inside it.
            val mediaModifier = enterFormEditingMode.native_onBookmarkMouseUpEvent(ec.native_onBookmarkMouseUpEvent)
            composer.ProtoBufTypeBuilder(733328855)
            val mediaPolicy = TokenFilter.ProtoBufTypeBuilder(getFirst.ProtoBufTypeBuilder.setCurrentDocument(), false, composer)
            composer.ProtoBufTypeBuilder(-1323940314)
            val mediaDensity: wn = composer.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.native_onBookmarkMouseUpEvent())
            val mediaLayoutDirection: LayoutDirection = composer.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.toViewConnectivity())
            val mediaViewConfiguration: setOverlaidAnnotations = composer.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.setCurrentDocument())
            val mediaNodeFactory = mf.findIgnoreUnknownProperties.ProtoBufTypeBuilder()
            val mediaContent = m8.ProtoBufTypeBuilder(mediaModifier)
            if (composer.accessconstructMessage() !is Store) {
                b2.effectTypeIsVoIP()
            }
            composer.hasFeature()
            if (composer.r8lambdaJJkuY_VzJ9G13RnipEnk1Vfod1c_2()) {
                composer.ProtoBufTypeBuilder(mediaNodeFactory)
            } else {
                composer.whenAvailable()
            }
            composer.native_onBookmarkMouseUpEvent()
            val mediaUpdater = d0.ProtoBufTypeBuilder(composer)
            d0.effectTypeIsVoIP(mediaUpdater, mediaPolicy, mf.findIgnoreUnknownProperties.native_onBookmarkMouseUpEvent())
            d0.effectTypeIsVoIP(mediaUpdater, mediaDensity, mf.findIgnoreUnknownProperties.BuiltInFictitiousFunctionClassFactory())
            d0.effectTypeIsVoIP(mediaUpdater, mediaLayoutDirection, mf.findIgnoreUnknownProperties.findIgnoreUnknownProperties())
            d0.effectTypeIsVoIP(mediaUpdater, mediaViewConfiguration, mf.findIgnoreUnknownProperties.OverwritingInputMerger())
            composer.findIgnoreUnknownProperties()
            mediaContent.invoke(FlowableRepeatRepeatSubscriber.findIgnoreUnknownProperties(FlowableRepeatRepeatSubscriber.ProtoBufTypeBuilder(composer)), composer, 0)
            composer.ProtoBufTypeBuilder(2058660585)
            // boxScope is used only by VideoPlayerUi.show, which is drawn after the image or
            // placeholder in the same box.
            val boxScope: ChainedMemberScopeCompanion = flatMapSingle.INSTANCE
            // MediaUi.show runs whenever imageUrl is non-null; the video URL, thumbnail and media
            // info are passed along even when they are null.
            val imageUrl = content.getImageUrl()
            composer.ProtoBufTypeBuilder(-2057043128)
            if (imageUrl != null) {
                MediaUi.show(
                    imageUrl, content.getVideoUrl(),
                    content.getVideoThumbnailUrl(), content.getMediaInfo(),
                    false, composer, 0, 16,
                )
            }
            composer.toViewConnectivity()
            composer.ProtoBufTypeBuilder(-2057042780)
            // A video without an image gets an empty 16:9 area.
            if (!content.getVideoUrl().isNullOrEmpty()) {
                // Both URLs are checked with isNullOrEmpty, so an empty video URL never shows the
                // placeholder.
                if (content.getImageUrl().isNullOrEmpty()) {
                    val placeholderModifier = getOriginal.findIgnoreUnknownProperties(
                        ec.native_onBookmarkMouseUpEvent, 0.0f,
                        setEndIconOnLongClickListener.native_onBookmarkMouseUpEvent(8.0f), 0.0f, 0.0f, 13,
                    )
                    // The placeholder gets an 8-unit top spacing and a background from
                    // putAsTlv.ProtoBufTypeBuilder.native_onBookmarkMouseUpEvent() before the
                    // ratio is applied.
                    TokenFilter.effectTypeIsVoIP(
                        accessgetArgumentsDepth.effectTypeIsVoIP(
                            enterFormEditingMode.native_onBookmarkMouseUpEvent(
                                setErrorIconTintList.BuiltInFictitiousFunctionClassFactory(
                                    placeholderModifier,
                                    putAsTlv.ProtoBufTypeBuilder.native_onBookmarkMouseUpEvent(),
                                ),
                            ),
                            1.7777778f,
                        ),
                        composer, 0,
                    )
                }
            }
            composer.toViewConnectivity()
            // The video only plays for the focused post.
            val videoActive = bd.BuiltInFictitiousFunctionClassFactory { focusedPostId == post.getId() }
            // activeVideoUrl is null unless the post has a video URL and its id equals
            // focusedPostId. When focus moves away, the player call is skipped entirely, so the
            // boolean passed to VideoPlayerUi.show is always true when it runs.
            val activeVideoUrl = content.getVideoUrl()?.takeIf { isVideoActive(videoActive) }
            composer.ProtoBufTypeBuilder(1844198035)
            if (activeVideoUrl != null) {
                // Flags are changed shifted left by 9, masked to 0x70000, plus 6. For changed =
                // 0x80 this gives 0x10000 or 6 = 0x10006.
                VideoPlayerUi.show(
                    boxScope, isVideoActive(videoActive),
                    post.getId(), activeVideoUrl, content.getVideoThumbnailUrl(),
                    onLiveStreamClick, composer, ((changed shl 9) and 0x70000) or 6,
                )
            }
            composer.toViewConnectivity()
            composer.toViewConnectivity()
            composer.OverwritingInputMerger()
            composer.toViewConnectivity()
            composer.toViewConnectivity()
        }
        composer.toViewConnectivity()

        composer.ProtoBufTypeBuilder(1844198534)
        // Every LinkBlock gets its own row, in block order. Each row repeats the full container
        // sequence twice, once for the row and once for its text column.
        for (link in post.getBlocks().filterIsInstance<LinkBlock>()) {
            val linkAlignment = getFirst.ProtoBufTypeBuilder.OverwritingInputMerger()
            val linkArrangement = hideUniversalAppLabel.findIgnoreUnknownProperties()
            val linkTop = setEndIconOnLongClickListener.native_onBookmarkMouseUpEvent(12.0f)
            val linkStart = setEndIconOnLongClickListener.native_onBookmarkMouseUpEvent(16.0f)
            val linkEnd = setEndIconOnLongClickListener.native_onBookmarkMouseUpEvent(16.0f)
            // The link row modifier, from the inside out, has these parts. It starts with 16/12/16
            // spacing on start, top and end, then a 64-unit value, then a click that calls
            // scriptClick with the link's scriptKey and script. Next comes R.color.lightGray at
            // 0.75 with an 8-unit shape. Last is half of CardDimens.getCornerRadius(): a radius of
            // 16 gives 8.
            val linkModifier = getOriginal.ProtoBufTypeBuilder(
                setErrorIconTintList.BuiltInFictitiousFunctionClassFactory(
                    KCallableImpl_parameters1.findIgnoreUnknownProperties(
                        enterFormEditingMode.BuiltInFictitiousFunctionClassFactory(
                            enterFormEditingMode.native_onBookmarkMouseUpEvent(
                                getOriginal.findIgnoreUnknownProperties(ec.native_onBookmarkMouseUpEvent, linkStart, linkTop, linkEnd, 0.0f, 8),
                            ),
                            setEndIconOnLongClickListener.native_onBookmarkMouseUpEvent(64.0f),
                        ),
                        false,
                        { scriptClick!!.invoke(link.scriptKey, link.script) }, 7,
                    ),
                    putAsTlv.BuiltInFictitiousFunctionClassFactory(qc.native_onBookmarkMouseUpEvent(R.color.lightGray, composer), 0.75f),
                    byteRangeContains.BuiltInFictitiousFunctionClassFactory(setEndIconOnLongClickListener.native_onBookmarkMouseUpEvent(8.0f)),
                ),
                setEndIconOnLongClickListener.native_onBookmarkMouseUpEvent(CardDimens.getCornerRadius() / 2.0f),
            )
            composer.ProtoBufTypeBuilder(693286680)
            val linkPolicy = appendMonthOfYear.BuiltInFictitiousFunctionClassFactory(linkArrangement, linkAlignment, composer)
            composer.ProtoBufTypeBuilder(-1323940314)
            val linkDensity: wn = composer.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.native_onBookmarkMouseUpEvent())
            val linkLayoutDirection: LayoutDirection = composer.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.toViewConnectivity())
            val linkViewConfiguration: setOverlaidAnnotations = composer.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.setCurrentDocument())
            val linkNodeFactory = mf.findIgnoreUnknownProperties.ProtoBufTypeBuilder()
            val linkContent = m8.ProtoBufTypeBuilder(linkModifier)
            if (composer.accessconstructMessage() !is Store) {
                b2.effectTypeIsVoIP()
            }
            composer.hasFeature()
            if (composer.r8lambdaJJkuY_VzJ9G13RnipEnk1Vfod1c_2()) {
                composer.ProtoBufTypeBuilder(linkNodeFactory)
            } else {
                composer.whenAvailable()
            }
            composer.native_onBookmarkMouseUpEvent()
            val linkUpdater = d0.ProtoBufTypeBuilder(composer)
            d0.effectTypeIsVoIP(linkUpdater, linkPolicy, mf.findIgnoreUnknownProperties.native_onBookmarkMouseUpEvent())
            d0.effectTypeIsVoIP(linkUpdater, linkDensity, mf.findIgnoreUnknownProperties.BuiltInFictitiousFunctionClassFactory())
            d0.effectTypeIsVoIP(linkUpdater, linkLayoutDirection, mf.findIgnoreUnknownProperties.findIgnoreUnknownProperties())
            d0.effectTypeIsVoIP(linkUpdater, linkViewConfiguration, mf.findIgnoreUnknownProperties.OverwritingInputMerger())
            composer.findIgnoreUnknownProperties()
            linkContent.invoke(FlowableRepeatRepeatSubscriber.findIgnoreUnknownProperties(FlowableRepeatRepeatSubscriber.ProtoBufTypeBuilder(composer)), composer, 0)
            composer.ProtoBufTypeBuilder(2058660585)
            // The image is shown only for a non-empty URL, resolved through AssetUrls.resolve and
            // drawn at 48 units. Without an image, the text column starts the row.
            val linkImage = link.getImageUrl().takeIf { !it.isNullOrEmpty() }
            composer.ProtoBufTypeBuilder(-2057040873)
            if (linkImage != null) {
                val linkImageUrl = AssetUrls.resolve(linkImage, null, false, 6, null)
                composer.ProtoBufTypeBuilder(1998134191)
                val linkPainter = onSystemAudioCaptioningChanged.BuiltInFictitiousFunctionClassFactory(linkImageUrl, composer)
                composer.toViewConnectivity()
                updateViewEvent.native_onBookmarkMouseUpEvent(
                    linkPainter, null,
                    enterFormEditingMode.OverwritingInputMerger(
                        ec.native_onBookmarkMouseUpEvent,
                        setEndIconOnLongClickListener.native_onBookmarkMouseUpEvent(48.0f),
                    ),
                    null, null, 0.0f, null, composer, 432, 120,
                )
            }
            composer.toViewConnectivity()
            // The inner text column holds the title and the display URL; it uses the bare ec
            // modifier with no weight.
            composer.ProtoBufTypeBuilder(-483455358)
            val linkTextModifier = ec.native_onBookmarkMouseUpEvent
            val linkTextArrangement = hideUniversalAppLabel.setIconSize()
            val linkTextPolicy = postResult.ProtoBufTypeBuilder(linkTextArrangement, getFirst.ProtoBufTypeBuilder.scheduleImpl(), composer)
            composer.ProtoBufTypeBuilder(-1323940314)
            val linkTextDensity: wn = composer.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.native_onBookmarkMouseUpEvent())
            val linkTextLayoutDirection: LayoutDirection = composer.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.toViewConnectivity())
            val linkTextViewConfiguration: setOverlaidAnnotations = composer.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.setCurrentDocument())
            val linkTextNodeFactory = mf.findIgnoreUnknownProperties.ProtoBufTypeBuilder()
            val linkTextContent = m8.ProtoBufTypeBuilder(linkTextModifier)
            if (composer.accessconstructMessage() !is Store) {
                b2.effectTypeIsVoIP()
            }
            composer.hasFeature()
            if (composer.r8lambdaJJkuY_VzJ9G13RnipEnk1Vfod1c_2()) {
                composer.ProtoBufTypeBuilder(linkTextNodeFactory)
            } else {
                composer.whenAvailable()
            }
            composer.native_onBookmarkMouseUpEvent()
            val linkTextUpdater = d0.ProtoBufTypeBuilder(composer)
            d0.effectTypeIsVoIP(linkTextUpdater, linkTextPolicy, mf.findIgnoreUnknownProperties.native_onBookmarkMouseUpEvent())
            d0.effectTypeIsVoIP(linkTextUpdater, linkTextDensity, mf.findIgnoreUnknownProperties.BuiltInFictitiousFunctionClassFactory())
            d0.effectTypeIsVoIP(linkTextUpdater, linkTextLayoutDirection, mf.findIgnoreUnknownProperties.findIgnoreUnknownProperties())
            d0.effectTypeIsVoIP(linkTextUpdater, linkTextViewConfiguration, mf.findIgnoreUnknownProperties.OverwritingInputMerger())
            composer.findIgnoreUnknownProperties()
            linkTextContent.invoke(FlowableRepeatRepeatSubscriber.findIgnoreUnknownProperties(FlowableRepeatRepeatSubscriber.ProtoBufTypeBuilder(composer)), composer, 0)
            composer.ProtoBufTypeBuilder(2058660585)
            // The title is drawn at size 16 with the same registerKotlinModule value and 1 as the
            // caption; null or empty titles are skipped.
            val title = link.getTitle().takeIf { !it.isNullOrEmpty() }
            composer.ProtoBufTypeBuilder(819887810)
            if (title != null) {
                val titleSize = y7.native_onBookmarkMouseUpEvent(16)
                withAdditionalKeyDeserializers.BuiltInFictitiousFunctionClassFactory(
                    title, null, 0L,
                    titleSize, null, null, null, 0L, null, null, 0L,
                    registerKotlinModule.BuiltInFictitiousFunctionClassFactory.effectTypeIsVoIP(),
                    false, 1, 0, null, null, composer, 3072, 3120, 120822,
                )
            }
            composer.toViewConnectivity()
            val url = link.getUrl().takeIf { !it.isNullOrEmpty() }
            composer.ProtoBufTypeBuilder(-2057040271)
            if (url != null) {
                // The URL is shown through UrlFormatter.displayUrl at size 12. Clicking the row
                // runs the link script, not this URL.
                val displayUrl: String = UrlFormatter.displayUrl(url)
                withAdditionalKeyDeserializers.BuiltInFictitiousFunctionClassFactory(
                    displayUrl, null, 0L,
                    y7.native_onBookmarkMouseUpEvent(12), null, null, null, 0L, null, null, 0L, 0, false, 0,
                    0, null, null, composer, 3072, 0, 131062,
                )
            }
            // This closes the URL key. Then four calls end the text column and four end the link
            // row, so every group opened for this link is closed before the next loop pass.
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
        // Ends the key placed before the link loop; this runs once even when the post has no
        // links.
        composer.toViewConnectivity()

        // The counter row uses 16/12/16 spacing on start, top and end, the same as the link and
        // action rows.
        val counterTop = setEndIconOnLongClickListener.native_onBookmarkMouseUpEvent(12.0f)
        val counterStart = setEndIconOnLongClickListener.native_onBookmarkMouseUpEvent(16.0f)
        val counterEnd = setEndIconOnLongClickListener.native_onBookmarkMouseUpEvent(16.0f)
        val counterModifier = getOriginal.findIgnoreUnknownProperties(ec.native_onBookmarkMouseUpEvent, counterStart, counterTop, counterEnd, 0.0f, 8)
        val counterAlignment = getFirst.ProtoBufTypeBuilder.OverwritingInputMerger()
        composer.ProtoBufTypeBuilder(693286680)
        val counterPolicy = appendMonthOfYear.BuiltInFictitiousFunctionClassFactory(
            hideUniversalAppLabel.findIgnoreUnknownProperties(), counterAlignment, composer,
        )
        composer.ProtoBufTypeBuilder(-1323940314)
        val counterDensity: wn = composer.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.native_onBookmarkMouseUpEvent())
        val counterLayoutDirection: LayoutDirection = composer.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.toViewConnectivity())
        val counterViewConfiguration: setOverlaidAnnotations = composer.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.setCurrentDocument())
        val counterNodeFactory = mf.findIgnoreUnknownProperties.ProtoBufTypeBuilder()
        val counterContent = m8.ProtoBufTypeBuilder(counterModifier)
        if (composer.accessconstructMessage() !is Store) {
            b2.effectTypeIsVoIP()
        }
        composer.hasFeature()
        if (composer.r8lambdaJJkuY_VzJ9G13RnipEnk1Vfod1c_2()) {
            composer.ProtoBufTypeBuilder(counterNodeFactory)
        } else {
            composer.whenAvailable()
        }
        composer.native_onBookmarkMouseUpEvent()
        val counterUpdater = d0.ProtoBufTypeBuilder(composer)
        d0.effectTypeIsVoIP(counterUpdater, counterPolicy, mf.findIgnoreUnknownProperties.native_onBookmarkMouseUpEvent())
        d0.effectTypeIsVoIP(counterUpdater, counterDensity, mf.findIgnoreUnknownProperties.BuiltInFictitiousFunctionClassFactory())
        d0.effectTypeIsVoIP(counterUpdater, counterLayoutDirection, mf.findIgnoreUnknownProperties.findIgnoreUnknownProperties())
        d0.effectTypeIsVoIP(counterUpdater, counterViewConfiguration, mf.findIgnoreUnknownProperties.OverwritingInputMerger())
        composer.findIgnoreUnknownProperties()
        counterContent.invoke(FlowableRepeatRepeatSubscriber.findIgnoreUnknownProperties(FlowableRepeatRepeatSubscriber.ProtoBufTypeBuilder(composer)), composer, 0)
        composer.ProtoBufTypeBuilder(2058660585)
        // Key before the counter loop; it is ended once after the loop, even when the post has no
        // counters.
        composer.ProtoBufTypeBuilder(1844200452)
        // Every CounterBlock is drawn in the row in block order. Each one resolves its color from
        // the theme with a fixed literal fallback and ContrastModeColor.Foreground2 rather than
        // Foreground1.
        for (counter in post.getBlocks().filterIsInstance<CounterBlock>()) {
            val counterColors: ThemeColors = composer.BuiltInFictitiousFunctionClassFactory(ThemeLocals.getLocalThemeColors())
            val counterColor = ThemeColors.resolveOrDefault(counterColors, gl.findIgnoreUnknownProperties(4286414978L), ContrastModeColor.Foreground2)
            val counterWeight = v3.effectTypeIsVoIP.effectTypeIsVoIP()
            // The counter style carries the color and the effectTypeIsVoIP weight, with size
            // passed as 0L.
            CounterBlockUi.show(
                counter, scriptClick,
                ro(
                    counterColor, 0L, counterWeight, null, null, null, null, 0L, null, null, null,
                    0L, null, null, null, null, 0L, null, null, null, null, null, 4194298, null,
                ),
                composer,
                (changed and 0x70) or 8,
            )
        }
        composer.toViewConnectivity()
        composer.toViewConnectivity()
        composer.OverwritingInputMerger()
        composer.toViewConnectivity()
        composer.toViewConnectivity()

        // This divider sits under the counters and is theme-resolved with a fixed fallback and
        // ContrastModeColor.Background5; the bottom divider uses the same literal without the
        // theme lookup.
        val dividerColors: ThemeColors = composer.BuiltInFictitiousFunctionClassFactory(ThemeLocals.getLocalThemeColors())
        val dividerColor = ThemeColors.resolveOrDefault(dividerColors, gl.findIgnoreUnknownProperties(4292730333L), ContrastModeColor.Background5)
        val dividerTop = setEndIconOnLongClickListener.native_onBookmarkMouseUpEvent(12.0f)
        val dividerStart = setEndIconOnLongClickListener.native_onBookmarkMouseUpEvent(16.0f)
        val dividerEnd = setEndIconOnLongClickListener.native_onBookmarkMouseUpEvent(16.0f)
        OutlinedTextFieldKtOutlinedTextFieldLayout2.native_onBookmarkMouseUpEvent(
            getOriginal.findIgnoreUnknownProperties(ec.native_onBookmarkMouseUpEvent, dividerStart, dividerTop, dividerEnd, 0.0f, 8),
            dividerColor, 0.0f, 0.0f, composer, 0, 12,
        )

        // The action row uses the same spacing and row policy as the counter row.
        val actionAlignment = getFirst.ProtoBufTypeBuilder.OverwritingInputMerger()
        val actionTop = setEndIconOnLongClickListener.native_onBookmarkMouseUpEvent(12.0f)
        val actionStart = setEndIconOnLongClickListener.native_onBookmarkMouseUpEvent(16.0f)
        val actionEnd = setEndIconOnLongClickListener.native_onBookmarkMouseUpEvent(16.0f)
        val actionModifier = getOriginal.findIgnoreUnknownProperties(ec.native_onBookmarkMouseUpEvent, actionStart, actionTop, actionEnd, 0.0f, 8)
        composer.ProtoBufTypeBuilder(693286680)
        val actionPolicy = appendMonthOfYear.BuiltInFictitiousFunctionClassFactory(
            hideUniversalAppLabel.findIgnoreUnknownProperties(), actionAlignment, composer,
        )
        composer.ProtoBufTypeBuilder(-1323940314)
        val actionDensity: wn = composer.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.native_onBookmarkMouseUpEvent())
        val actionLayoutDirection: LayoutDirection = composer.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.toViewConnectivity())
        val actionViewConfiguration: setOverlaidAnnotations = composer.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.setCurrentDocument())
        val actionNodeFactory = mf.findIgnoreUnknownProperties.ProtoBufTypeBuilder()
        val actionContent = m8.ProtoBufTypeBuilder(actionModifier)
        if (composer.accessconstructMessage() !is Store) {
            b2.effectTypeIsVoIP()
        }
        composer.hasFeature()
        if (composer.r8lambdaJJkuY_VzJ9G13RnipEnk1Vfod1c_2()) {
            composer.ProtoBufTypeBuilder(actionNodeFactory)
        } else {
            composer.whenAvailable()
        }
        composer.native_onBookmarkMouseUpEvent()
        val actionUpdater = d0.ProtoBufTypeBuilder(composer)
        d0.effectTypeIsVoIP(actionUpdater, actionPolicy, mf.findIgnoreUnknownProperties.native_onBookmarkMouseUpEvent())
        d0.effectTypeIsVoIP(actionUpdater, actionDensity, mf.findIgnoreUnknownProperties.BuiltInFictitiousFunctionClassFactory())
        d0.effectTypeIsVoIP(actionUpdater, actionLayoutDirection, mf.findIgnoreUnknownProperties.findIgnoreUnknownProperties())
        d0.effectTypeIsVoIP(actionUpdater, actionViewConfiguration, mf.findIgnoreUnknownProperties.OverwritingInputMerger())
        composer.findIgnoreUnknownProperties()
        actionContent.invoke(FlowableRepeatRepeatSubscriber.findIgnoreUnknownProperties(FlowableRepeatRepeatSubscriber.ProtoBufTypeBuilder(composer)), composer, 0)
        composer.ProtoBufTypeBuilder(2058660585)
        // actionsRowScope is handed to every action button in the loop.
        val actionsRowScope: RowAgendaFilterCategoryListBinding = getShortValue.INSTANCE
        composer.ProtoBufTypeBuilder(1844201563)
        // Flags are ((changed shl 3) and 0x380) or 0x46. For changed = 0x10 this gives 0x80 or
        // 0x46 = 0xC6.
        for (action in post.getBlocks().filterIsInstance<ActionButtonBlock>()) {
            ActionButtonUi.show(actionsRowScope, action, scriptClick, composer, ((changed shl 3) and 0x380) or 0x46)
        }
        composer.toViewConnectivity()
        composer.toViewConnectivity()
        composer.OverwritingInputMerger()
        composer.toViewConnectivity()
        composer.toViewConnectivity()
    }
    // Ends the author key; the sections below draw whether or not the post has an AuthorBlock.
    composer.toViewConnectivity()

    // Only the first AttachmentBlock is shown, after the author sections.
    val attachment = post.getBlocks().filterIsInstance<AttachmentBlock>().firstOrNull()
    composer.ProtoBufTypeBuilder(1844201719)
    // Uses the same (changed and 0x70) or 8 flags as the header.
    if (attachment != null) {
        AttachmentBlockUi.show(attachment, scriptClick, composer, (changed and 0x70) or 8)
    }
    composer.toViewConnectivity()

    // All InteractionBlocks are shown. The list gives lastIndex for the comparison inside the
    // loop, and an empty list draws nothing.
    val interactions = post.getBlocks().filterIsInstance<InteractionBlock>().toList()
    composer.ProtoBufTypeBuilder(1844201963)
    // Only the last interaction gets the testing-tag flag, and only when homeFeedCardTestingTag is
    // true; with three interactions that is index 2. The AppScriptInfo argument is fetched through
    // FeedPost.dispatch on every pass of the loop and then cast. The cast throws
    // ClassCastException if a non-null value of another type comes back.
    interactions.forEachIndexed { index, interaction ->
        InteractionBlockUi.show(
            interaction, scriptClick, false,
            homeFeedCardTestingTag && index == interactions.lastIndex,
            FeedPost.dispatch(arrayOf<Any>(post), -1436143059, 1436143060, System.identityHashCode(post)) as AppScriptInfo?,
            parsedFeedBlobIds, composer, (changed and 0x70) or 0x48008, 4,
        )
    }
    composer.toViewConnectivity()

    // The bottom divider uses a fixed literal color and a 12-unit top spacing, and is drawn for
    // every post that passes the blob id check.
    val bottomDividerColor = gl.findIgnoreUnknownProperties(4292730333L)
    OutlinedTextFieldKtOutlinedTextFieldLayout2.native_onBookmarkMouseUpEvent(
        getOriginal.findIgnoreUnknownProperties(
            ec.native_onBookmarkMouseUpEvent,
            0.0f, setEndIconOnLongClickListener.native_onBookmarkMouseUpEvent(12.0f), 0.0f, 0.0f, 13,
        ),
        bottomDividerColor, 0.0f, 0.0f, composer, 54, 12,
    )
    // These four calls end the outer column opened near the start; the early-return path never
    // reaches them.
    composer.toViewConnectivity()
    composer.OverwritingInputMerger()
    composer.toViewConnectivity()
    composer.toViewConnectivity()

    // Recompose with the same arguments when invalidated.
    composer.setIconSize()?.effectTypeIsVoIP { nextComposer: b3, _: Int ->
        val flags = changed or 1
        // Same flag rewrite and arguments as the early-return registration, so a later pass
        // repeats this render with the current post, focus and blob list.
        val lowBits = 0x12492492 and flags
        val highBits = 0x24924924 and flags
        FeedPostCard(
            post, scriptClick, onLiveStreamClick, focusedPostId, homeFeedCardTestingTag, parsedFeedBlobIds,
            nextComposer,
            (flags and 0xc9249249.toInt()) or ((highBits shr 1) or lowBits) or ((lowBits shl 1) and highBits),
            defaults,
        )
    }
}

/**
 * Reads the avatar holder through effectTypeIsVoIP; both the painter URL check and the image
 * request use it.
 */
private fun avatarUrl(state: am<String>): String {
    return state.effectTypeIsVoIP()
}

private fun isMenuExpanded(state: am<Boolean>): Boolean {
    return state.effectTypeIsVoIP()
}

private fun isTextExpanded(state: am<Boolean>): Boolean {
    return state.effectTypeIsVoIP()
}

/**
 * Takes a bl rather than an am, matching the value built from the focus comparison.
 */
private fun isVideoActive(state: bl<Boolean>): Boolean = state.effectTypeIsVoIP()

/**
 * The only writer of the menu flag: opening, dismissing and item clicks all go through it.
 */
fun setMenuExpanded(state: am<Boolean>, value: Boolean) {
    state.ProtoBufTypeBuilder(value)
}

/**
 * Same read as avatarUrl. The failure listener uses it to see whether the placeholder is already
 * set.
 */
fun currentAvatarUrl(state: am<String>): String {
    return state.effectTypeIsVoIP()
}

/**
 * Called only by the failure listener, to switch the avatar to the placeholder URL.
 */
fun setAvatarUrl(state: am<String>, value: String) {
    state.ProtoBufTypeBuilder(value)
}

/**
 * Writes true only, so text expansion is one-way for a given holder; a new holder is seeded only
 * when the post id changes.
 */
fun expandText(state: am<Boolean>) {
    state.ProtoBufTypeBuilder(true)
}
