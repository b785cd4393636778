/*
 * FeedBlockContent sorts a block's mixed items list by type, using the predicate objects: the
 * first CloseListener is the header, the first PendingIntentItem is the post and the first
 * ListMeasureItem is the link, while every LoggingEnabledItem, MutatorItem and nested FeedBlock is
 * rendered in list order. Every tap is routed to scriptCallback as an action string plus script
 * info. The only state it keeps is the remembered avatar URL. The renderedScrolls list carries the
 * ids of ancestor blocks down the recursion.
 */
package o

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.AppScriptInfo

/*
Renders a feed block: a card with the author, text and media, a row of actions,
then the nested blocks
 */
@Composable
fun FeedBlockContent(
    scroll: FeedBlock,
    scriptCallback: (code: String, context: AppScriptInfo?) -> Unit = NoOpScriptCallback,
    nested: Boolean = false,
    isListItem: Boolean = false,
    contextInfo: AppScriptInfo? = null,
    renderedScrolls: List<String>
) {
    // Break infinite recursive rendering
    if (renderedScrolls.contains(scroll.id)) {
        // renderedScrolls holds the ids of the blocks above this one. Suppose A contains B and B
        // contains A: A passes [A] to B, B passes [A, B] to A, and that inner A returns here
        // without drawing anything.
        return
    }

    // The padding placed before background leaves the indent outside the painted card, 56dp when
    // nested and 16dp at top level. The padding after fillMaxWidth is the space inside the card.
    Row(
        modifier = Modifier
            .padding(start = if (nested) 56.dp else 16.dp, top = 12.dp, end = 16.dp)
            .background(
                color = LocalContrastColors.current.resolve(Color(0xFFF3F3F3), ContrastModeColor.Background1),
                shape = RoundedCornerShape(4.dp)
            )
            .fillMaxWidth()
            .padding(start = 12.dp, top = 8.dp, end = 12.dp, bottom = 8.dp)
    ) {
        // Later CloseListeners are ignored. The cast cannot fail because the predicate already
        // filtered by type. With no header, neither the avatar nor the name line is drawn.
        val header = scroll.items.filter(CloseListenerPredicate).firstOrNull() as CloseListener?

        if (header != null) {
            val imageUrl = header.imageUrl
            if (imageUrl != null) {
                // The state is keyed on imageUrl, so it resets when the header's URL changes. The
                // onError listener below writes into it, which recomposes with a new image
                // request.
                val avatarUrl = remember(imageUrl) { mutableStateOf(resolveImageUrl(imageUrl)) }
                // Authors shown by initials get no placeholder photo
                val shownUrl = if (avatarUrl.value.contains("icon.nophoto/file.png") && header.useInitials) {
                    null
                } else {
                    avatarUrl.value
                }
                val painter = if (shownUrl == null) {
                    null
                } else {
                    rememberAsyncImagePainter(
                        ImageRequest.Builder(LocalContext.current)
                            .data(avatarUrl.value)
                            .listener(onError = { _, _ ->
                                // Fall back to the placeholder photo when the avatar fails to load
                                if (!header.useInitials && !avatarUrl.value.contains("icon.nophoto/file.png")) {
                                    // This runs only when initials are off and the current URL is
                                    // not already the placeholder. If the placeholder itself
                                    // fails, nothing is written, so the error cannot repeat itself
                                    // in a loop.
                                    avatarUrl.value = resolveImageUrl("icon.nophoto/file.png")
                                }
                            })
                            .transformations(CircleCropTransformation())
                            .build()
                    )
                }
                // The avatar is 32dp when nested and 42dp at top level. When shownUrl is null,
                // FeedAvatar receives a null painter. Initials are taken from the name, or from an
                // empty string when the name is null.
                FeedAvatar(
                    (if (nested) 32 else 42).dp,
                    painter,
                    initialsOf(header.name ?: ""),
                    useInitials = header.useInitials,
                    onClick = { scriptCallback(header.action, header.script) }
                )
            }
        }

        Column(modifier = Modifier.fillMaxSize().padding(horizontal = 8.dp, vertical = 0.dp)) {
            if (header != null) {
                val nameLine = buildAnnotatedString {
                    withStyle(
                        SpanStyle(
                            color = LocalContrastColors.current.resolve(Color.Black, ContrastModeColor.Foreground1),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold
                        )
                    ) {
                        append(header.name ?: "")
                    }
                    withStyle(SpanStyle(color = Color(0xFF7D8082), fontSize = 14.sp)) {
                        // A subtitle "2h" is appended as " • 2h" in grey after the bold name. A
                        // null or empty subtitle appends nothing.
                        append(header.subtitle?.takeIf { it.isNotEmpty() }?.let { " \u2022 $it" } ?: "")
                    }
                }
                Text(nameLine)
            }

            // A null post title renders as empty text. When there is no post, both the text and
            // the media are skipped.
            val post = scroll.items.filter(PendingIntentPredicate).firstOrNull() as PendingIntentItem?
            if (post != null) {
                val hashtagColor = Color(ThemeHelper.getInstance().accentColor)
                val text = post.title ?: ""
                val hashtags = post.tasks
                HashtagText(
                    text,
                    Modifier.padding(top = 4.dp),
                    hashtagColor,
                    style = TextStyle(
                        color = LocalContrastColors.current.resolve(Color.Black, ContrastModeColor.Foreground1),
                        fontSize = 14.sp
                    ),
                    hashtags = hashtags,
                    onHashtagClick = { tag, position ->
                        post.tasks.firstOrNull { it.tag == tag && it.position == position }?.script?.let {
                            // Matching on both tag and position means that a tag appearing twice
                            // resolves to the task for the occurrence that was tapped. A task
                            // without a script does nothing when tapped.
                            scriptCallback("feed_hashtag", it)
                        }
                    }
                )
                Box(modifier = Modifier.fillMaxWidth()) {
                    val mediaUrl = post.mediaUrl
                    if (mediaUrl != null) {
                        // Media is drawn only when a URL is present, and true is always passed as
                        // the last argument.
                        FeedMedia(mediaUrl, post.mediaType, post.mediaWidth, post.mediaHeight, true)
                    }
                }
            }

            Row(
                modifier = Modifier.padding(horizontal = 8.dp, vertical = 0.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Each label runs its own action and script on tap.
                scroll.items.filter(LoggingEnabledPredicate).forEach { item ->
                    val label = item as LoggingEnabledItem
                    Text(
                        text = label.title,
                        modifier = Modifier
                            .padding(end = 8.dp)
                            .clickable { scriptCallback(label.action, label.script) },
                        fontSize = 12.sp,
                        style = TextStyle(
                            color = LocalContrastColors.current.resolve(Color(0xFF7D8082), ContrastModeColor.Foreground2),
                            fontWeight = FontWeight.Bold
                        )
                    )
                }
            }
        }
    }

    // This second row sits below the card and uses the same start indent as the card.
    Row(modifier = Modifier.padding(start = if (nested) 56.dp else 16.dp, top = 8.dp, end = 16.dp)) {
        val actions = scroll.items.filter(MutatorPredicate).toList()
        actions.forEachIndexed { index, item ->
            val action = item as MutatorItem
            Row(
                modifier = Modifier
                    .clickable { scriptCallback(action.action, action.script) }
                    .height(IntrinsicSize.Min),
                verticalAlignment = Alignment.CenterVertically
            ) {
                val icon = action.icon
                if (icon != null) {
                    Icon(
                        painter = rememberAsyncImagePainter(resolveImageUrl(icon)),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp, 24.dp),
                        tint = ActionIconTint
                    )
                }
                // With three actions, the paddings are (start 0, end 8), (8, 8) and (8, 0). A
                // single action gets 0 on both sides, because index 0 is also lastIndex.
                Text(
                    text = action.title,
                    modifier = Modifier.padding(
                        start = if (index == 0) 0.dp else 8.dp,
                        end = if (index != actions.lastIndex) 8.dp else 0.dp
                    ),
                    style = TextStyle(
                        color = LocalContrastColors.current.resolve(Color(0xFF7D8082), ContrastModeColor.Foreground2),
                        fontSize = 12.sp,
                        fontWeight = FontWeight(600)
                    )
                )
            }
        }

        // The weighted spacer pushes the link and the thread label to the end of the row.
        Spacer(modifier = Modifier.weight(1f))

        val link = scroll.items.filter(ListMeasurePredicate).firstOrNull() as ListMeasureItem?
        if (link != null) {
            val helper = ThemeHelper.getInstance()
            // The color comes from navigation_bar.background_color in the default theme config,
            // with -1 passed to parseColor as the fallback.
            Text(
                text = link.title,
                modifier = Modifier.clickable { scriptCallback(link.action, link.script) },
                style = TextStyle(
                    color = Color(
                        helper.parseColor(
                            helper.themeConfig.default.path("navigation_bar").path("background_color").asText(),
                            -1
                        )
                    ),
                    fontSize = 12.sp,
                    fontWeight = FontWeight(600)
                )
            )
        }

        // The label is shown only for list items. Tapping it sends the block's own action together
        // with the contextInfo given by the caller.
        if (isListItem) {
            val label = localization().translate("feed.show_this_thread")
            val helper = ThemeHelper.getInstance()
            Text(
                text = label,
                modifier = Modifier.clickable { scriptCallback(scroll.action, contextInfo) },
                style = TextStyle(
                    color = Color(
                        helper.parseColor(
                            helper.themeConfig.default.path("navigation_bar").path("background_color").asText(),
                            -1
                        )
                    ),
                    fontSize = 12.sp,
                    fontWeight = FontWeight(600)
                )
            )
        }
    }

    // Nested blocks render after the action row, each with nested set to true and this block's id
    // added to renderedScrolls. isListItem and contextInfo keep their defaults for them.
    scroll.items.filter(ScrollItemPredicate).forEach { item ->
        val sub = item as FeedBlock
        FeedBlockContent(
            sub,
            scriptCallback,
            nested = true,
            renderedScrolls = renderedScrolls + scroll.id
        )
    }
}
