/*
 * Shows who is watching a live stream as a scrollable list, or a translated empty-state message
 * when there are no participants. WhoIsWatchingList keeps the scroll state and passes each
 * participant, together with the same highlight flag and click callback, to ParticipantItem. Each
 * row shows a 32dp avatar next to a one-line name and subtitle. The avatar is drawn locally when
 * the flag is set and loaded from a fixed asset otherwise. Tapping a row reports that
 * participant's pid to the caller.
 */
package livestream

import android.content.res.Resources
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.core.graphics.drawable.toBitmap
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Scale
import coil.size.Size
import coil.transform.CircleCropTransformation
import com.prirero.android.ui.livestream.model.Participant

@Composable
fun WhoIsWatchingList(
    modifier: Modifier = Modifier.fillMaxSize(),
    state: WhoIsWatchingState,
    isHighlighted: Boolean,
    onParticipantClick: (String) -> Unit
) {
    val translator = LocalTranslator.current
    val colors = LocalAppColors.current
    // This is remembered above the empty check, so the scroll position is kept across
    // recompositions and while the list switches between empty and non-empty.
    val listState = rememberLazyListState()
    Box(modifier = modifier) {
        if (state.participants.isEmpty()) {
            Text(
                text = translator.translate("live-stream.who_is_watching.empty"),
                modifier = modifier.padding(32.dp),
                color = colors.textColors[0].color,
                textAlign = TextAlign.Center
            )
        } else {

            LazyColumn(modifier = modifier, state = listState) {
                // Keying rows by pid keeps each row's remembered avatar and click lambda with its
                // participant when the list reorders. Pids must be unique, because LazyColumn
                // throws on duplicate keys.
                items(state.participants, key = { it.pid }) { participant ->
                    ParticipantItem(
                        participant = participant,
                        isHighlighted = isHighlighted,
                        onParticipantClick = onParticipantClick
                    )
                    // A divider follows every row, including the last one.
                    Divider(color = colors.dividerColors[1].color)
                }
            }

        }
    }
}

@Composable
fun ParticipantItem(
    modifier: Modifier = Modifier.fillMaxWidth(),
    participant: Participant,
    isHighlighted: Boolean,
    onParticipantClick: (String) -> Unit
) {
    val colors = LocalAppColors.current
    // Caching the lambda on both the callback and the participant gives clickable the same
    // instance across recompositions. A new instance is built only when either input changes.
    val onClick = remember(onParticipantClick, participant) {
        { onParticipantClick(participant.pid) }
    }

    Row(modifier = modifier.padding(8.dp).clickable(onClick = onClick)) {
        if (isHighlighted) {
            // Generated avatar, rendered at 32dp and again when the pid or name changes
            val avatar = remember(participant.pid, participant.participant) {
                val name = participant.participant
                // The label comes from the name when it is present and from the pid's hash when it
                // is not. The color always comes from the pid's hash, so the same pid gets the
                // same color.
                val drawable = AvatarFactory.drawable(
                    if (name != null) AvatarFactory.labelForName(name)
                    else AvatarFactory.labelForHash(participant.pid.hashCode()),
                    AvatarFactory.colorForHash(participant.pid.hashCode())
                )
                // The dp size is turned into pixels using the system display density and
                // truncated. For example, a density of 2.625 gives 84.0, which becomes an 84 by 84
                // bitmap.
                drawable.toBitmap(
                    (Resources.getSystem().displayMetrics.density * 32.0f).toInt(),
                    (Resources.getSystem().displayMetrics.density * 32.0f).toInt()
                ).asImageBitmap()
            }
            Image(
                bitmap = avatar,
                contentDescription = "",
                modifier = Modifier.size(32.dp).align(Alignment.CenterVertically)
            )
        } else {
            val url = resolveAssetUrl("icon.nophoto/file.png")
            // The fixed placeholder is circle-cropped, requested at its original size and scaled
            // to fill the 32dp box.
            val painter = rememberAsyncImagePainter(
                ImageRequest.Builder(LocalContext.current)
                    .data(url)
                    .transformations(CircleCropTransformation())
                    .scale(Scale.FILL)
                    .size(Size.ORIGINAL)
                    .build()
            )
            Image(
                painter = painter,
                contentDescription = "",
                modifier = Modifier.size(32.dp).align(Alignment.CenterVertically)
            )
        }
        // The weight lets the text column take the width left over after the avatar, so long names
        // and subtitles are cut off with an ellipsis.
        Column(modifier = Modifier.weight(1.0f).padding(start = 8.dp)) {
            // A null name or subtitle is shown as empty text rather than leaving the line out.
            Text(
                text = participant.participant ?: "",
                color = colors.textColors[0].color,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Text(
                text = participant.subtitle ?: "",
                color = colors.textColors[1].color,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}
