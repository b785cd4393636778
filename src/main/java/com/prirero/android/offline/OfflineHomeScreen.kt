/*
 * Builds the offline home in Compose from the fragment, the video state and the colours and
 * margins passed in. OfflineHomeScreen stacks the top bar, the banner, the offline card with its
 * refresh button and a LazyColumn over video.rows. Each row goes to OfflineRow, which chooses a
 * title and click action by the row's class. The refresh button calls the fragment's view model,
 * and video.loading sets whether its icon spins; darkMode chooses the background, card and text
 * colours.
 */
package com.prirero.android.offline

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.FeedVideoState
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.size.Scale
import com.prirero.android.R
import com.prirero.android.spotmanmenu.rows.ItemRow
import com.prirero.android.spotmanmenu.rows.Row
import com.prirero.android.spotmanmenu.rows.TabBarItemRow
import common.DrawableHelper
import common.LocalTranslations

/**
 * The offline home: a bar with its title, the event's offline banner, a card that tells that the
 * device is offline with a button that checks the connection again, and the menu rows that work
 * offline, each opening its targets. Back leaves the app.
 */
@Composable
internal fun OfflineHomeScreen(
    fragment: OfflineHomeFragment,
    darkMode: Boolean,
    drawableHelper: DrawableHelper,
    topMargin: Dp,
    bottomMargin: Dp,
    video: FeedVideoState,
    navbarBackgroundColor: Color,
    navbarTextColor: Color,
    composeView: ComposeView,
) {
    // A composition local, so whatever provides LocalTranslations above this screen decides the
    // language of the fixed labels here.
    val translations = LocalTranslations.current
    // While this screen is composed, the system back press goes to FinishActivityAction instead of
    // the default back navigation.
    BackHandler(onBack = FinishActivityAction(fragment))
    // The padding sits outside the Scaffold, so the bar starts below topMargin and the content
    // ends above bottomMargin.
    Scaffold(
        modifier = Modifier.padding(top = topMargin, bottom = bottomMargin),
        topBar = {
            TopAppBar(backgroundColor = navbarBackgroundColor, title = {
                Text(translations.translate("offline.home.screen_title"), color = navbarTextColor, fontSize = 17.sp)
            })
        },
        backgroundColor = Color(if (darkMode) 0xFF18191A else 0xFFF2F2F2),
    ) { padding ->
        Column(Modifier.padding(padding)) {
            // The banner is read only from the disk cache: there is no network to fetch it from.
            val painter = rememberAsyncImagePainter(
                ImageRequest.Builder(LocalContext.current)
                    .data(video.bannerUrl)
                    .memoryCachePolicy(CachePolicy.DISABLED)
                    .diskCacheKey(video.bannerUrl)
                    .diskCachePolicy(CachePolicy.READ_ONLY)
                    .scale(Scale.FIT)
                    .build()
            )
            val screenWidth = LocalConfiguration.current.screenWidthDp
            // The remember is keyed on the painter and screen width, so it is rebuilt when either
            // changes, as on rotation; derivedStateOf reruns MaxHeightFunction when state it reads
            // changes. A null value falls back to 45dp below.
            val maxHeight = remember(painter, screenWidth) { derivedStateOf(MaxHeightFunction(painter, screenWidth)) }
            // A banner that can't be read takes no room.
            val failed = painter.state is AsyncImagePainter.State.Error
            // While maxHeight is null, min and max are both 45dp, a fixed strip; a value of 120.7
            // gives 45dp to 120dp; on error both are 0dp. With no content description,
            // accessibility services skip the image.
            Image(
                painter,
                null,
                Modifier.fillMaxWidth().heightIn(
                    min = if (failed) 0.dp else 45.dp,
                    max = if (failed) 0.dp else (maxHeight.value?.toInt() ?: 45).dp,
                ),
            )
            // The first padding is a gap above the card, outside its background; the second, after
            // the background, insets the card's content by 16dp.
            Column(
                Modifier.padding(top = 12.dp)
                    .background(if (darkMode) Color(0xFF252627) else MaterialTheme.colors.surface, MaterialTheme.shapes.medium)
                    .padding(16.dp)
            ) {
                Row(Modifier.padding(bottom = 12.dp), verticalAlignment = Alignment.CenterVertically) {
                    Icon(
                        drawableHelper.painter(R.drawable.ic_offline),
                        null,
                        Modifier.padding(end = 12.dp).size(36.dp),
                        tint = Color(if (darkMode) 0xFFE4E6EB else 0xFFBEBFC1),
                    )
                    Text(
                        translations.translate("offline.notification.title"),
                        color = Color(if (darkMode) 0xFFE4E6EB else 0xFF19191A),
                        fontSize = 17.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                }
                Text(
                    translations.translate("offline.home.message"),
                    Modifier.padding(bottom = 12.dp),
                    color = Color(if (darkMode) 0xFFB1B2B8 else 0xFF4B4C4E),
                    fontSize = 14.sp,
                )
                // Each tap calls refresh on the fragment's view model; the button takes the navbar
                // colours so it matches the bar.
                Button(
                    onClick = { fragment.viewModel.refresh() },
                    colors = ButtonDefaults.buttonColors(navbarBackgroundColor, navbarTextColor, disabledContentColor = navbarTextColor),
                ) {
                    Text(translations.translate("offline.notification.refresh"), Modifier.padding(end = 8.dp), color = navbarTextColor)
                    // The icon turns while the connection is checked.
                    val angle = rememberInfiniteTransition().animateFloat(
                        0f,
                        if (video.loading) 360f else 0f,
                        infiniteRepeatable(tween(1000, easing = LinearEasing)),
                    )
                    // angle animates from 0 to 360 over 1000 ms with linear easing and restarts,
                    // so 250 ms in, the icon is at 90 degrees; when video.loading is false the
                    // target is 0 and the icon stays still.
                    Icon(drawableHelper.painter(R.drawable.ic_offline_refresh), null, Modifier.rotate(angle.value), tint = navbarTextColor)
                }
            }
            // One item per menu row, so an empty rows list shows nothing. RowContentTypeFunction
            // gives each item a content type, letting the list reuse an item's composition for
            // another of the same type. The last index is flagged so OfflineRow leaves out its
            // divider.
            LazyColumn(Modifier.padding(top = 12.dp)) {
                items(video.rows.size, contentType = RowContentTypeFunction(video.rows)) { index ->
                    OfflineRow(video.rows[index], index == video.rows.lastIndex, darkMode, composeView)
                }
            }
        }
    }
}

/** A menu row: an item row opens its targets, a tab bar row its tab. */
@Composable
private fun OfflineRow(row: Row, last: Boolean, darkMode: Boolean, composeView: ComposeView) {
    // Only item rows and tab bar rows get a title and click action; any other row returns here,
    // composes nothing and takes no space in the list.
    val (title, onClick) = when (row) {
        is ItemRow -> row.title to ItemRowClickAction(row, composeView)
        is TabBarItemRow -> row.title to TabBarItemClickAction(row)
        else -> return
    }
    // The clickable spans the full width, so a tap anywhere on the line, padding included, runs
    // the row's action.
    Column(Modifier.fillMaxWidth().clickable(onClick = onClick)) {
        Text(title, Modifier.padding(16.dp), color = Color(if (darkMode) 0xFFE4E6EB else 0xFF19191A), fontSize = 16.sp)
        // Dividers only separate rows: with three rows, the first two get one and the last none;
        // each is inset 16dp on both sides.
        if (!last) {
            Divider(Modifier.padding(horizontal = 16.dp), color = Color(if (darkMode) 0xFF484C51 else 0xFFE3E6E8))
        }
    }
}
