/*
 * Renders a live-stream Q&A panel in Compose. QuestionList shows either an empty state or a lazily
 * built list of question cards, headed by a sort control, with an optional selected question
 * pinned above it. QuestionItem slides a single "answering now" card in and out, driven by
 * binding.showAnswering. QuestionCard wraps QuestionRow, which lays out the avatar, author name,
 * approval time and text, plus the QuestionVotes upvote pill. The sort mode lives in
 * binding.sorting: QuestionList reads it to order and auto-scroll the list, and SortControl's taps
 * and dropdown write it.
 */
package o

import android.content.res.Resources
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.core.graphics.drawable.toBitmap
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Scale
import coil.size.Size
import coil.transform.CircleCropTransformation
import com.prirero.android.R
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.ui.livestream.model.Question
import com.prirero.android.ui.livestream.state.QnASorting
import java.text.DateFormat
import java.util.Date
import java.util.Locale

/**
 * Builds the Q&A list. questions feeds both time orders and the auto-scroll index arithmetic.
 * sortedQuestions is shown unchanged in Upvotes mode, so the caller must supply it already
 * ordered. An empty questions list shows the empty state even when sortedQuestions or selected is
 * non-null.
 */
@Composable
fun QuestionList(
    modifier: Modifier = Modifier.fillMaxSize(),
    questions: List<Question>,
    sortedQuestions: List<Question>,
    upvotedIds: List<String>,
    emptyMessage: String,
    imageUrl: String,
    onParticipantClick: (String) -> Unit,
    onUpvote: ((String) -> Unit)?,
    selected: Question?,
    showAvatar: Boolean,
    upvotesEnabled: Boolean,
    listState: LazyListState,
    binding: SortBinding,
    isPrivate: Boolean
) {
    // Sorting by upvotes is not available when upvotes are disabled
    if (!upvotesEnabled && binding.sorting.value == QnASorting.Upvotes) {
        // Writing state during composition triggers a recomposition in which this check no longer
        // matches, so it runs once per switch. Without it the mode would stay on Upvotes, where
        // SortControl shows no direction text and, with upvotes off, no selector either, leaving
        // the user no sort control at all.
        binding.sorting.value = QnASorting.TimeAscending
    }
    val colors = LocalAppColors.current
    val translator = LocalTranslator.current
    if (questions.isEmpty()) {
        Column(
            modifier = Modifier.fillMaxSize().padding(16.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The title key depends only on isPrivate; the body text below comes from the caller's
            // emptyMessage.
            val title = translator.translate(if (isPrivate) "qna.private_empty_title" else "qna.empty_title")
            Icon(
                painter = painterResource(R.drawable.ic_empty_qna),
                contentDescription = "",
                modifier = Modifier.size(32.dp),
                tint = colors.accent,
            )
            Spacer(Modifier.size(8.dp))
            Text(
                text = title,
                color = colors.textColors[0].color,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
            Spacer(Modifier.size(8.dp))
            Text(
                text = emptyMessage,
                color = colors.textColors[0].color,
                textAlign = TextAlign.Center,
            )
        }
    } else {
        // The caller's modifier applies only to this non-empty layout; the empty state always
        // fills the available space with its own modifier.
        Column(modifier) {
            if (selected != null) {
                // The selected question sits outside the LazyColumn, so it does not scroll away,
                // and its raised zIndex makes it draw over the list content.
                QuestionCard(
                    modifier = Modifier.zIndex(10.0f),
                    question = selected,
                    isUpvoted = upvotedIds.contains(selected.id),
                    imageUrl = imageUrl,
                    showAvatar = showAvatar,
                    upvotesEnabled = upvotesEnabled,
                    onParticipantClick = onParticipantClick,
                    onUpvote = onUpvote,
                )
            }
            // Keying remember on the sorting value, together with both lists, recomputes the order
            // only when the inputs or the mode change, not on every recomposition.
            val sorting = binding.sorting.value
            val displayedQuestions = remember(questions, sortedQuestions, sorting) {
                when (binding.sorting.value) {
                    QnASorting.Upvotes -> sortedQuestions
                    // Time orders sort by safeApprovedTime. For example, times 30, 10, 20 become
                    // 30, 20, 10 in TimeDescending and 10, 20, 30 in TimeAscending. Both sorts are
                    // stable, so equal times keep their incoming order.
                    QnASorting.TimeDescending -> questions.sortedByDescending { it.safeApprovedTime }
                    QnASorting.TimeAscending -> questions.sortedBy { it.safeApprovedTime }
                }
            }

            // The list uses the caller's listState, so the auto-scroll logic below and the caller
            // observe the same scroll position.
            LazyColumn(state = listState) {
                item {
                    // The sort control is the first lazy item, so it scrolls with the questions
                    // and shifts every question's index up by one.
                    SortControl(binding = binding, upvotesEnabled = upvotesEnabled)
                }
                // Keying by id lets cards keep their state and position when the order changes or
                // new questions arrive. Ids must be unique, since LazyColumn rejects duplicate
                // keys.
                items(displayedQuestions, key = { it.id }) { question ->
                    QuestionCard(
                        question = question,
                        isUpvoted = upvotedIds.contains(question.id),
                        imageUrl = imageUrl,
                        showAvatar = showAvatar,
                        upvotesEnabled = upvotesEnabled,
                        onParticipantClick = onParticipantClick,
                        onUpvote = onUpvote,
                    )
                }
            }

            // Item 0 is the sort header, so questions take the indices 1..size
            val shouldScroll = derivedStateOf {
                // The header counts in these indices too; -1 means nothing is laid out yet.
                val firstIndex = listState.layoutInfo.visibleItemsInfo.firstOrNull()?.index ?: -1
                val lastIndex = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1
                // Scrolling is wanted in three cases. Nothing is laid out yet but questions exist.
                // The mode is TimeAscending and the last question, at index questions.size, is
                // visible, so the user is at the bottom. Or the mode is TimeDescending and index 1
                // is first, so the newest question is at the top just under the scrolled-off
                // header. For 4 questions in TimeAscending, lastIndex 4 qualifies but 3 does not.
                listState.layoutInfo.visibleItemsInfo.isEmpty() && questions.isNotEmpty() ||
                    binding.sorting.value == QnASorting.TimeAscending && questions.isNotEmpty() &&
                    lastIndex > 0 && lastIndex == questions.size ||
                    binding.sorting.value == QnASorting.TimeDescending && questions.isNotEmpty() &&
                    firstIndex == 1
            }
            // Keying the effect on the id list restarts it when a question is added, removed or
            // reordered, but not when other fields such as upvote counts change.
            val questionIds = questions.map { it.id }
            LaunchedEffect(questionIds, binding.sorting.value) {
                // The check runs at effect start against the last laid-out frame, so a user who
                // has scrolled away from the newest end is not pulled back.
                if (!shouldScroll.value) {
                    return@LaunchedEffect
                }
                when (binding.sorting.value) {
                    // Item 0 is the header, so this shows the header with the newest question
                    // directly under it. In TimeAscending, item questions.size is the last
                    // question. Upvotes mode never auto-scrolls.
                    QnASorting.TimeDescending -> listState.animateScrollToItem(0)
                    QnASorting.TimeAscending -> listState.animateScrollToItem(questions.size)
                    else -> Unit
                }
            }
        }
    }
}

/**
 * Shows the question currently being answered as a card. It slides down from a full height above
 * its position and slides out when hidden. It is visible only while binding.showAnswering is true
 * and answer carries a question. It must run inside a Column, because the column-scoped
 * AnimatedVisibility overload comes from columnScope.
 */
@Composable
fun QuestionItem(
    modifier: Modifier,
    binding: SortBinding,
    answer: Answer?,
    onParticipantClick: (String) -> Unit,
    columnScope: ColumnScope,
    onUpvote: ((String) -> Unit)?,
    showAvatar: Boolean
) {
    val question = answer?.question
    with(columnScope) {
        AnimatedVisibility(
            visible = binding.showAnswering.value && question != null,
            modifier = modifier,
            enter = slideInVertically(initialOffsetY = { -it }),
            exit = slideOutVertically(),
        ) {
            // These fallbacks let the content still compose while the exit animation runs after
            // answer or its question has become null; the card then shows no question row.
            val imageUrl = answer?.imageUrl ?: ""
            val upvotesEnabled = answer?.upvotesEnabled ?: false
            val isUpvoted = question?.id?.let { answer?.upvotedIds?.contains(it) } ?: false
            // Closing only flips showAnswering, which hides the card through the visibility
            // condition and leaves answer untouched. remember(binding) keeps the same lambda
            // instance across recompositions.
            val onClose = remember(binding) {
                { binding.showAnswering.value = false }
            }
            QuestionCard(
                modifier = Modifier.padding(16.dp).fillMaxWidth(),
                isAnswering = true,
                question = question,
                isUpvoted = isUpvoted,
                imageUrl = imageUrl,
                showAvatar = showAvatar,
                upvotesEnabled = upvotesEnabled,
                onParticipantClick = onParticipantClick,
                onUpvote = onUpvote,
                onClose = onClose,
            )
        }
    }
}

/**
 * Wraps one question in an elevated card. A question with a null pid, or a null question, gets the
 * second background color; others get the first. A null question still yields the card, which in
 * answering mode holds only the close button.
 */
@Composable
fun QuestionCard(
    modifier: Modifier = Modifier.fillMaxWidth(),
    isAnswering: Boolean = false,
    question: Question?,
    isUpvoted: Boolean,
    imageUrl: String,
    showAvatar: Boolean,
    upvotesEnabled: Boolean,
    onParticipantClick: (String) -> Unit,
    onUpvote: ((String) -> Unit)?,
    onClose: () -> Unit = {}
) {
    val colors = LocalAppColors.current
    val backgroundColor =
        if (question?.pid == null) colors.backgroundColors[1].color else colors.backgroundColors[0].color
    val shape = if (isAnswering) MaterialTheme.shapes.large else MaterialTheme.shapes.medium
    Card(
        modifier = modifier,
        shape = shape,
        backgroundColor = backgroundColor,
        contentColor = Color.Transparent,
        elevation = 8.dp,
    ) {
        Box(setItemLabelStyle.ProtoBufTypeBuilder(Modifier)) {
            // The row is drawn with a transparent background, so the card's color, chosen above by
            // the same pid rule, shows through.
            if (question != null) {
                // QuestionCard asks for the label row only in answering mode.
                QuestionRow(
                    question = question,
                    isUpvoted = isUpvoted,
                    showAnsweringLabel = isAnswering,
                    imageUrl = imageUrl,
                    backgroundColor = Color.Transparent,
                    showAvatar = showAvatar,
                    upvotesEnabled = upvotesEnabled,
                    onParticipantClick = onParticipantClick,
                    onUpvote = onUpvote,
                    isAnswering = isAnswering,
                )
            }
            // The close button is laid over the top-end corner of the Box, drawn after and
            // therefore above the question row.
            if (isAnswering) {
                IconButton(
                    onClick = onClose,
                    modifier = Modifier.align(Alignment.TopEnd),
                ) {
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = null,
                        tint = colors.textColors[0].color,
                    )
                }
            }
        }
    }
}

/**
 * Lays out one question: an optional label row, then a row with avatar, author, time and votes,
 * then the question text. The vote pill goes in the label row only when showAnsweringLabel is set
 * without isAnswering; every other combination puts it in the main row. Exactly one pill is drawn
 * per row. QuestionCard passes equal flags, so from there the pill always sits in the main row.
 */
@Composable
fun QuestionRow(
    question: Question,
    isUpvoted: Boolean,
    showAnsweringLabel: Boolean = false,
    imageUrl: String,
    modifier: Modifier = Modifier,
    backgroundColor: Color? = null,
    showAvatar: Boolean,
    upvotesEnabled: Boolean,
    onParticipantClick: (String) -> Unit,
    onUpvote: ((String) -> Unit)?,
    isAnswering: Boolean = false
) {
    val translator = LocalTranslator.current
    val colors = LocalAppColors.current
    // The format follows the device's default locale and time zone.
    val dateFormat = DateFormat.getDateTimeInstance()
    // safeApprovedTime is in seconds and Date expects milliseconds, so 1,700,000,000 becomes
    // 1,700,000,000,000.
    val date = Date(question.safeApprovedTime * 1000L)
    // An explicit backgroundColor wins; otherwise the same pid rule as in QuestionCard picks the
    // color.
    val background = backgroundColor
        ?: if (question.pid == null) colors.backgroundColors[1].color else colors.backgroundColors[0].color
    Box(modifier.fillMaxWidth().background(background).padding(16.dp)) {
        Column(Modifier.fillMaxWidth()) {
            if (showAnsweringLabel) {
                Row {
                    val themeHelper = ThemeHelper.getInstance()
                    // The label takes its background from the theme's navigation_bar
                    // background_color and its text color from the navigation bar text color, so
                    // it matches the navigation bar.
                    val labelModifier = Modifier
                        .padding(bottom = 8.dp)
                        .background(
                            Color(
                                themeHelper.parseColor(
                                    themeHelper.theme.default.path("navigation_bar").path("background_color").asText(),
                                    -1
                                )
                            ),
                            RoundedCornerShape(4.dp)
                        )
                        .padding(4.dp)
                    // Locale.ROOT makes the uppercasing independent of the device's language
                    // rules.
                    val label = translator.translate("qna.answering_now").uppercase(Locale.ROOT)
                    Text(
                        text = label,
                        modifier = labelModifier,
                        color = Color(ThemeHelper.getInstance().getNavigationBarTextColor()),
                        fontSize = 10.sp,
                    )
                    // The weighted empty Box takes all spare width, pushing the vote pill to the
                    // row's end.
                    Box(Modifier.weight(1f))
                    if (!isAnswering) {
                        QuestionVotes(upvotesEnabled, question, isUpvoted, onUpvote)
                    }
                }
            }
            Row {
                val avatarModifier = Modifier.size(32.dp).align(Alignment.CenterVertically)
                // A null pid marks a question without a participant; it shows imageUrl, cut to a
                // circle by the clip modifier.
                if (question.pid == null) {
                    val request = ImageRequest.Builder(LocalContext.current)
                        .data(imageUrl)
                        .scale(Scale.FILL)
                        .build()
                    val painter = rememberAsyncImagePainter(request)
                    Image(
                        painter = painter,
                        contentDescription = "",
                        modifier = avatarModifier.clip(CircleShape),
                    )
                } else if (showAvatar) {
                    // The avatar is rasterized once per question at 32dp converted with the system
                    // density. For example, density 2.75 gives 88 by 88 pixels.
                    val avatar = remember(question) {
                        QuestionAvatar.drawable(question)
                            .toBitmap(
                                (Resources.getSystem().displayMetrics.density * 32.0f).toInt(),
                                (Resources.getSystem().displayMetrics.density * 32.0f).toInt(),
                            )
                            .asImageBitmap()
                    }
                    Image(
                        bitmap = avatar,
                        contentDescription = "",
                        modifier = Modifier.size(32.dp).align(Alignment.CenterVertically),
                    )
                } else {
                    // Otherwise a placeholder image is loaded, circle-cropped by the request's
                    // transformation rather than by clipping.
                    val placeholderUrl = assetUrl("icon.nophoto/file.png")
                    val request = ImageRequest.Builder(LocalContext.current)
                        .data(placeholderUrl)
                        .transformations(CircleCropTransformation())
                        .scale(Scale.FILL)
                        .size(Size.ORIGINAL)
                        .build()
                    val painter = rememberAsyncImagePainter(request)
                    Image(
                        painter = painter,
                        contentDescription = "",
                        modifier = Modifier.size(32.dp).align(Alignment.CenterVertically),
                    )
                }
                // The weight makes this column absorb the free width, so long names ellipsize
                // instead of pushing the vote pill out of the row.
                Column(Modifier.weight(1f).padding(start = 8.dp, end = 40.dp)) {
                    // Tapping the name reports the participant only when pid is set; for questions
                    // without a participant the tap does nothing.
                    val onNameClick = remember(question, onParticipantClick) {
                        {
                            val pid = question.pid
                            if (pid != null) {
                                onParticipantClick(pid)
                            }
                        }
                    }
                    // A missing participant name shows the translated anonymous label.
                    val participant = question.participant ?: translator.translate("qna.input.anonymous")
                    Text(
                        text = participant,
                        modifier = Modifier.clickable(onClick = onNameClick),
                        color = colors.textColors[0].color,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                    val formattedDate = dateFormat.format(date)
                    Text(
                        text = formattedDate,
                        color = colors.textColors[1].color,
                        fontSize = 12.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
                if (!showAnsweringLabel || isAnswering) {
                    QuestionVotes(upvotesEnabled, question, isUpvoted, onUpvote)
                }
            }
            Text(
                text = question.question,
                modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                color = colors.textColors[0].color,
            )
        }
    }
}

/**
 * Draws the upvote pill with a thumb icon and the count, or nothing at all when upvotes are
 * disabled. A null onUpvote makes it display-only, with no click handler and no border.
 */
@Composable
fun QuestionVotes(
    upvotesEnabled: Boolean,
    question: Question,
    isUpvoted: Boolean,
    onUpvote: ((String) -> Unit)?
) {
    if (!upvotesEnabled) {
        return
    }
    val colors = LocalAppColors.current
    val contrastHelper = LocalContrastModeHelper.current
    val clickable = onUpvote != null
    val baseModifier = Modifier.background(colors.backgroundColors[0].color, RoundedCornerShape(4.dp))
    val interactionModifier = if (!clickable) {
        Modifier
    } else {
        val onClick = remember(onUpvote, question) {
            {
                if (onUpvote != null) {
                    onUpvote(question.id)
                }
            }
        }
        Modifier
            .clickable(onClick = onClick)
            .border(
                1.dp,
                if (isUpvoted) colors.accent else colors.textColors[1].color,
                RoundedCornerShape(4.dp)
            )
    }
    // then joins background and interaction before the padding, so the border and the click area
    // enclose the padded content.
    Row(
        modifier = baseModifier.then(interactionModifier).padding(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val iconTint = if (isUpvoted) colors.accent else colors.textColors[1].color
        Icon(
            painter = painterResource(R.drawable.thumb_up),
            contentDescription = "upvote",
            modifier = Modifier.size(16.dp).padding(end = 4.dp),
            tint = iconTint,
        )
        val count = question.upvotes
        // In Dark appearance the count keeps the primary text color even when upvoted, and only
        // the icon turns accent.
        val countColor = if (isUpvoted && contrastHelper.appearance != ContrastModeHelper.Appearance.Dark) {
            colors.accent
        } else {
            colors.textColors[0].color
        }
        Text(
            text = count.toString(),
            color = countColor,
            fontSize = 14.sp,
        )
    }
}

/**
 * Draws the header row: a time-direction toggle on the left and, only when upvotes are enabled, a
 * dropdown on the right choosing between Upvotes and newest-first. Both parts write
 * binding.sorting, which QuestionList reads to reorder and auto-scroll.
 */
@Composable
fun SortControl(
    binding: SortBinding,
    upvotesEnabled: Boolean
) {
    val colors = LocalAppColors.current
    val contrastHelper = LocalContrastModeHelper.current
    Row(
        modifier = Modifier.background(colors.backgroundColors[0].color).padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The dropdown's open state is local to this composable; remember keeps it across
        // recompositions, but it resets when the header item leaves composition.
        val expanded = remember { mutableStateOf(false) }
        when (binding.sorting.value) {
            // In Upvotes mode no direction text is shown, only the selector on the right.
            QnASorting.Upvotes -> {}
            QnASorting.TimeDescending -> {
                val text = globalTranslator().translate("qna.sort_direction.newest_top")
                // Tapping the text flips the time direction and also closes the dropdown if it is
                // open.
                val onClick = remember(binding, expanded) {
                    {
                        binding.sorting.value = QnASorting.TimeAscending
                        expanded.value = false
                    }
                }
                Text(
                    text = text,
                    modifier = Modifier.clickable(onClick = onClick).padding(end = 4.dp),
                    color = colors.textColors[1].color,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                )
                Icon(
                    painter = painterResource(R.drawable.ic_sorting),
                    contentDescription = null,
                    tint = colors.textColors[1].color,
                )
            }
            QnASorting.TimeAscending -> {
                val text = globalTranslator().translate("qna.sort_direction.newest_bottom")
                val onClick = remember(binding, expanded) {
                    {
                        // The mirror of the branch above: tapping switches back to TimeDescending
                        // and closes the menu.
                        binding.sorting.value = QnASorting.TimeDescending
                        expanded.value = false
                    }
                }
                Text(
                    text = text,
                    modifier = Modifier.clickable(onClick = onClick).padding(end = 4.dp),
                    color = colors.textColors[1].color,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                )
                Icon(
                    painter = painterResource(R.drawable.ic_sorting),
                    contentDescription = null,
                    tint = colors.textColors[1].color,
                )
            }
        }
        Box(Modifier.weight(1f))
        if (upvotesEnabled) {
            Box(contentAlignment = Alignment.TopEnd) {
                // The chevron turns 180 degrees, animated, while the menu is open.
                val rotation = animateFloatAsState(if (expanded.value) 180.0f else 0.0f).value
                val selectorModifier = if (expanded.value) {
                    // While open, the selector is highlighted with the contrast-mode background in
                    // any non-default appearance, otherwise with the second app background.
                    val selectedBackground = if (contrastHelper.appearance != ContrastModeHelper.Appearance.Default) {
                        Color(contrastHelper.getColor(ContrastModeColor.Background1))
                    } else {
                        colors.backgroundColors[1].color
                    }
                    Modifier.background(selectedBackground, RoundedCornerShape(4.dp))
                } else {
                    Modifier
                }
                Row(
                    modifier = selectorModifier.padding(4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The label names Upvotes in that mode and shows the same "newest" text for
                    // both time directions.
                    val label = globalTranslator().translate(
                        if (binding.sorting.value == QnASorting.Upvotes) "qna.sort_options.upvotes"
                        else "qna.sort_options.newest"
                    )
                    val onClick = remember(expanded) {
                        { expanded.value = !expanded.value }
                    }
                    Text(
                        text = label,
                        modifier = Modifier.clickable(onClick = onClick),
                        color = colors.textColors[0].color,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                    Icon(
                        painter = painterResource(R.drawable.ic_chevron),
                        contentDescription = null,
                        modifier = Modifier.rotate(rotation),
                        tint = colors.textColors[0].color,
                    )
                }
                // The menu opens 8dp below its anchor, at the top end of this Box.
                val offset = DpOffset(0.dp, 8.dp)
                // Dark appearance uses the contrast background with no border; other appearances
                // use the first app background with a border in the second.
                val isDark = contrastHelper.appearance == ContrastModeHelper.Appearance.Dark
                val menuModifier = Modifier
                    .background(
                        if (isDark) Color(contrastHelper.getColor(ContrastModeColor.Background1))
                        else colors.backgroundColors[0].color,
                        RoundedCornerShape(4.dp)
                    )
                    .then(
                        if (isDark) {
                            Modifier
                        } else {
                            Modifier.border(1.dp, colors.backgroundColors[1].color, RoundedCornerShape(4.dp))
                        }
                    )
                val onDismiss = remember(expanded) {
                    { expanded.value = false }
                }
                DropdownMenu(
                    expanded = expanded.value,
                    onDismissRequest = onDismiss,
                    modifier = menuModifier,
                    offset = offset,
                ) {
                    // Each option sets the mode and closes the menu. Choosing newest always sets
                    // TimeDescending, whichever direction was active before.
                    DropdownMenuItem(onClick = {
                        binding.sorting.value = QnASorting.Upvotes
                        expanded.value = false
                    }) {
                        Text(
                            text = globalTranslator().translate("qna.sort_options.upvotes"),
                            color = colors.textColors[0].color,
                        )
                    }
                    DropdownMenuItem(onClick = {
                        binding.sorting.value = QnASorting.TimeDescending
                        expanded.value = false
                    }) {
                        Text(
                            text = globalTranslator().translate("qna.sort_options.newest"),
                            color = colors.textColors[0].color,
                        )
                    }
                }
            }
        }
    }
}
