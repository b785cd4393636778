/*
 * Draws the rows of a side menu as Jetpack Compose UI, one function per row model. Each function
 * resolves a row theme from a render type, the current theme and the row's own JSON override, and
 * reads colors and text styles through composition locals. Item, tab-bar and sync rows all go
 * through the shared text-image-badge row. The sync row wraps it in a spacer band and a
 * last-update footer. The profile row stacks a background image, title, subtitle, an other-events
 * link and a circular avatar or initials in a constraint layout, and the avatar loads its image
 * with a fallback.
 */
package ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Scale
import coil.transform.CircleCropTransformation
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.R
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.navdoc.RowRenderType
import com.prirero.android.spotmanmenu.rows.HeaderRow
import com.prirero.android.spotmanmenu.rows.ItemRow
import com.prirero.android.spotmanmenu.rows.ProfileRow
import com.prirero.android.spotmanmenu.rows.SyncRow
import com.prirero.android.spotmanmenu.rows.TabBarItemRow

@Composable
fun renderRow(
    title: String,
    badge: String?,
    imgUrl: String?,
    rowThemeOverride: JsonNode,
    showDivider: Boolean,
    isSelected: Boolean,
    onClick: () -> Unit = {},
) {
    val themeResolver = LocalThemeResolver.current
    val theme = LocalTheme.current
    val themeHelper = LocalThemeHelper.current
    // With no keys, remember resolves the row theme only on first composition, so later changes to
    // the theme or to rowThemeOverride are not picked up while this row stays composed.
    val rowTheme = remember { themeHelper.theme.getRow(RowRenderType.SpotManItemRow, theme, rowThemeOverride) }
    // The title style's color is also reused for the divider below, so divider and title always
    // match.
    val titleStyle = remember { themeResolver.textStyle("title", rowTheme, ContrastModeColor.Foreground2) }

    // A selected row is drawn at 10% opacity (0.1f) and an unselected one fully opaque, and this
    // covers the divider too.
    Column(
        Modifier
            .background(Color(Themer.getColor("", rowTheme, ContrastModeColor.Background4)))
            .alpha(if (isSelected) 0.1f else 1f)
    ) {
        Row(
            Modifier
                .background(Color(Themer.getColor("", rowTheme, ContrastModeColor.Background4)))
                // A selected row ignores clicks.
                .clickable { if (!isSelected) onClick() }
                .padding(start = 16.dp, end = 16.dp)
                .height(72.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the title all width left over by the image and badge box, so that
            // box stays pinned to the end; long titles wrap to three lines and then end in an
            // ellipsis.
            Text(
                title,
                Modifier.weight(1f),
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                style = titleStyle,
            )
            Box {
                // An empty URL is treated like null, so no image is requested and the box holds
                // only the badge, if any.
                val validImgUrl = imgUrl?.takeIf { it.isNotEmpty() }
                if (validImgUrl != null) {
                    // The image is tinted only when the row theme yields an image_view color;
                    // otherwise it keeps its own colors.
                    val colorFilter = themeResolver.optionalColor(rowTheme, "image_view")?.let { ColorFilter.tint(it) }
                    Image(
                        rememberAsyncImagePainter(resolveUrl(validImgUrl, useCache = true)),
                        contentDescription = null,
                        modifier = Modifier.size(32.dp),
                        colorFilter = colorFilter,
                    )
                }

                // A badge of "3" shows 3; null, "abc", "0" and "-2" all give a count of 0 or less,
                // so no badge is drawn.
                val badgeCount = badge?.toIntOrNull() ?: 0
                if (badgeCount > 0) {
                    val badgeStyle = themeResolver.textStyle("badge", rowTheme, ContrastModeColor.Primary)
                    // Aligned TopEnd inside the box, so it overlaps the image's corner when an
                    // image is present.
                    Text(
                        badgeCount.toString(),
                        Modifier
                            .align(Alignment.TopEnd)
                            .background(themeResolver.backgroundColor("badge", rowTheme), CircleShape)
                            .padding(horizontal = 4.dp, vertical = 0.dp),
                        fontSize = 10.sp,
                        textAlign = TextAlign.Center,
                        style = badgeStyle,
                    )
                }
            }
        }

        // The 16dp insets match the row's horizontal padding, so the divider lines up with the
        // title.
        if (showDivider) {
            Divider(
                Modifier
                    .padding(start = 16.dp, end = 16.dp)
                    .alpha(0.1f),
                color = titleStyle.color,
                thickness = 1.dp,
            )
        }
    }
}

@Composable
fun renderItemRow(
    row: ItemRow,
    showDivider: Boolean,
    isSelected: Boolean,
    onClick: () -> Unit,
) {
    // Passes the item's fields straight through to the shared row.
    renderRow(row.title, row.badge, row.imgUrl, row.rowThemeOverride, showDivider, isSelected, onClick)
}

@Composable
fun renderTabBarItemRow(
    row: TabBarItemRow,
    showDivider: Boolean,
    isSelected: Boolean,
    onClick: () -> Unit,
) {
    // Same pass-through as the item row, for tab-bar entries.
    renderRow(row.title, row.badge, row.imgUrl, row.rowThemeOverride, showDivider, isSelected, onClick)
}

@Composable
fun renderHeaderRow(row: HeaderRow) {
    val themeResolver = LocalThemeResolver.current
    val theme = LocalTheme.current
    // Unlike the other rows, this theme is not remembered and is looked up again on every
    // recomposition.
    val rowTheme = ThemeHelper.getInstance().theme.getRow(
        RowRenderType.SpotManSectionHeaderRow, theme, row.rowThemeOverride,
    )

    Row(
        Modifier
            .height(40.dp)
            .fillMaxWidth()
            .background(themeResolver.color(rowTheme, "", ContrastModeColor.Background4)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val titleStyle = themeResolver.textStyle("title", rowTheme, ContrastModeColor.Foreground2)
        Text(
            row.title,
            Modifier.padding(start = 16.dp),
            fontWeight = FontWeight.Bold,
            style = titleStyle,
        )
    }
}

@Composable
fun renderProfileRow(
    row: ProfileRow,
    showInitials: Boolean,
    onClick: () -> Unit,
    onOtherEventsClick: () -> Unit,
    isSelected: Boolean,
) {
    val themeResolver = LocalThemeResolver.current
    val theme = LocalTheme.current
    // Remembered without keys, so later changes to the override are ignored while the row stays
    // composed.
    val rowTheme = remember {
        ThemeHelper.getInstance().theme.getRow(RowRenderType.SpotManNewProfileRow, theme, row.rowThemeOverride)
    }
    val titleStyle = themeResolver.textStyle("title", rowTheme, ContrastModeColor.Foreground2)
    val subtitleStyle = themeResolver.textStyle("subtitle", rowTheme, ContrastModeColor.Foreground2)

    // Two backgrounds are stacked: the theme's Background4 color first, then the appearance color
    // painted over it.
    ConstraintLayout(
        Modifier
            .fillMaxWidth()
            .background(Color(Themer.getColor("", rowTheme, ContrastModeColor.Background4)))
            .background(
                if (LocalContrastModeHelper.current.appearance == ContrastModeHelper.Appearance.Dark) {
                    Color(LocalContrastModeHelper.current.getColor(ContrastModeColor.Background2))
                } else {
                    Color(0xD9F7F7F7)
                }
            )
    ) {
        // Seven references, one per child that takes part in the constraints below.
        val (background, profile, subtitle, avatar, otherEvents, divider, initials) = createRefs()
        // The profile line sits below both the background image and the avatar.
        val bottomBarrier = createBottomBarrier(background, avatar, margin = 0.dp)

        // Pinned to the parent's top with a 45dp minimum height, so the avatar has an edge to
        // straddle even before the image loads.
        Image(
            rememberAsyncImagePainter(
                ImageRequest.Builder(LocalContext.current)
                    .data(resolveUrl(row.backgroundUrl))
                    .scale(Scale.FILL)
                    .build()
            ),
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .constrainAs(background) { top.linkTo(parent.top) }
                .defaultMinSize(minHeight = 45.dp),
            contentScale = ContentScale.Crop,
        )

        // Clicks are ignored while selected, and the 10% alpha is applied to this row only, not to
        // the rest of the profile block; the 48dp minimum keeps a usable touch target.
        Row(
            Modifier
                .clickable { if (!isSelected) onClick() }
                .defaultMinSize(48.dp, 48.dp)
                .padding(start = 16.dp, top = 4.dp, end = 16.dp, bottom = 4.dp)
                .constrainAs(profile) { top.linkTo(bottomBarrier) }
                .alpha(if (isSelected) 0.1f else 1f),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                row.title,
                Modifier.padding(end = 8.dp),
                fontWeight = FontWeight.SemiBold,
                style = titleStyle,
            )
            Icon(
                painterResource(R.drawable.ic_gear),
                contentDescription = null,
                tint = titleStyle.color,
            )
        }

        Text(
            row.subtitle,
            Modifier
                .padding(start = 16.dp)
                .constrainAs(subtitle) { top.linkTo(profile.bottom) },
            style = subtitleStyle,
        )

        // Unlike the profile row, this link stays clickable and opaque whatever the selection
        // state.
        Row(
            Modifier
                .clickable { onOtherEventsClick() }
                .defaultMinSize(48.dp, 48.dp)
                .padding(start = 16.dp, top = 4.dp, end = 16.dp, bottom = 4.dp)
                .constrainAs(otherEvents) { top.linkTo(subtitle.bottom) },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painterResource(R.drawable.ic_my_events),
                contentDescription = null,
                modifier = Modifier.padding(end = 8.dp),
                tint = titleStyle.color,
            )
            Text(
                LocalTranslator.current.translate("section_title.other_events"),
                color = titleStyle.color,
                style = subtitleStyle,
            )
        }

        // avatarDisabled suppresses both the initials circle and the avatar image.
        if (!row.avatarDisabled) {
            // The initials are emitted before the avatar at the same spot with the same 12dp
            // padding and 60dp size, so a loaded avatar paints over them and they show only where
            // the image is missing.
            if (showInitials) {
                Text(
                    color = Color(LocalThemeHelper.current.foregroundColor),
                    fontSize = 24.sp,
                    textAlign = TextAlign.Center,
                    text = initialsOf(row.title),
                    modifier = Modifier
                        .constrainAs(initials) {
                            // Linking both top and bottom to the same edge centers the 60dp circle
                            // on the background's bottom edge, half over the image.
                            top.linkTo(background.bottom)
                            bottom.linkTo(background.bottom)
                        }
                        .padding(start = 12.dp)
                        .size(60.dp)
                        .background(
                            LocalThemeHelper.current.let { helper ->
                                Color(
                                    helper.parseColor(
                                        helper.theme.default.path("navigation_bar").path("background_color").asText(),
                                        -1,
                                    )
                                )
                            },
                            CircleShape,
                        )
                        .wrapContentHeight(Alignment.CenterVertically),
                )
            }
            // When showInitials is true, a failed load keeps no fallback image, leaving the
            // initials circle visible underneath.
            renderAvatar(
                showInitials,
                row,
                rowTheme,
                Modifier.constrainAs(avatar) {
                    top.linkTo(background.bottom)
                    bottom.linkTo(background.bottom)
                },
            )
        }

        // Anchored under the other-events link, with a fixed color chosen by appearance.
        Divider(
            Modifier.constrainAs(divider) { top.linkTo(otherEvents.bottom) },
            color = if (LocalContrastModeHelper.current.appearance == ContrastModeHelper.Appearance.Dark) {
                Color(0xFF484D51)
            } else {
                Color(0xFFDDDDDD)
            },
            thickness = 1.dp,
        )
    }
}

@Composable
fun renderSyncRow(
    row: SyncRow,
    showDivider: Boolean,
    onClick: () -> Unit,
) {
    val contrastMode = LocalContrastModeHelper.current

    // A 16dp band in the appearance background color separates the sync row from what comes before
    // it.
    Box(
        Modifier
            .fillMaxWidth()
            .height(16.dp)
            .background(
                if (contrastMode.appearance == ContrastModeHelper.Appearance.Dark) {
                    Color(contrastMode.getColor(ContrastModeColor.Background2))
                } else {
                    Color(0xD9F7F7F7)
                }
            )
    ) {}

    // The badge is null and isSelected is false, so the sync row never shows a count and is never
    // dimmed.
    renderRow(row.title, null, row.imgUrl, row.rowThemeOverride, showDivider, false, onClick)

    // The footer shows the translated label, a space, then lastUpdateDate exactly as the row holds
    // it.
    Box(
        Modifier
            .background(
                if (contrastMode.appearance == ContrastModeHelper.Appearance.Dark) {
                    Color(contrastMode.getColor(ContrastModeColor.Background2))
                } else {
                    Color(0xD9F7F7F7)
                }
            )
            .fillMaxWidth()
            .padding(16.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            "${LocalTranslator.current.translate("sync.last_update")} ${row.lastUpdateDate}",
            fontSize = 12.sp,
            color = if (contrastMode.appearance == ContrastModeHelper.Appearance.Dark) {
                Color(contrastMode.getColor(ContrastModeColor.Foreground2))
            } else {
                Color(0xFF747576)
            },
        )
    }
}

@Composable
fun renderAvatar(
    showInitials: Boolean,
    row: ProfileRow,
    rowTheme: JsonNode,
    modifier: Modifier? = null,
) {
    val themeResolver = LocalThemeResolver.current
    // The URL is held in remembered state so the error listener can swap it; the change triggers
    // recomposition and a new request, and the swap survives later recompositions.
    val imageUrl = remember { mutableStateOf(resolveUrl(row.imgUrl)) }

    // The request is rebuilt on every recomposition from the current URL value.
    val request = ImageRequest.Builder(LocalContext.current)
        .data(imageUrl.value)
        .crossfade(true)
        .transformations(CircleCropTransformation())
        .listener(onError = { _, _ ->
            // Without initials to show, a failed avatar falls back to the generic photo.
            if (!showInitials) {
                imageUrl.value = resolveUrl("icon.nophoto/file.png")
            }
        })
        .build()

    // A null modifier falls back to a plain Modifier; the padding is applied before the border and
    // size, so the ring and image sit 12dp in from the constrained start, aligned with the
    // initials circle.
    Image(
        rememberAsyncImagePainter(request),
        contentDescription = null,
        modifier = (modifier ?: Modifier)
            .padding(start = 12.dp)
            .border(
                2.dp,
                themeResolver.color(rowTheme, "background_color", ContrastModeColor.Foreground1),
                CircleShape,
            )
            .size(60.dp),
    )
}
