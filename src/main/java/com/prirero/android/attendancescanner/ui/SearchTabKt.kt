/*
 * Draws an attendance search screen: a text field whose edits are stored locally and passed up
 * through onSearchTextChange, then a body chosen from the caller's SearchTabState. The body is a
 * spinner while a search runs, a prompt when the field is empty, a no-match message, or a results
 * table. The query text lives only in local state, while progress and results come from
 * SearchTabState, so the caller must supply new state after each reported change. SearchList draws
 * a header row and a lazy list that share column weights taken from label and value lengths. Both
 * also share a fixed-width status column sized by measuring the translated checked-in text, and
 * tapping a row passes that person's id to onPaxClicked.
 */
package com.prirero.android.attendancescanner.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.prirero.android.R
import com.prirero.android.attendancescanner.metadata.MetadataParam
import com.prirero.android.attendancescanner.ui.container.LocalSessionAttendanceColors
import translation.LocalTrHelper

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun SearchTab(
    searchTabState: SearchTabState?,
    onSearchTextChange: (String) -> Unit,
    onPaxClicked: (paxId: String) -> Unit,
) {
    // The function returns before the remember calls, so nothing is composed while the state is
    // null. The remembered query then leaves composition and starts empty again once state
    // arrives.
    if (searchTabState == null) return
    val trHelper = LocalTrHelper.current
    val keyboardController = LocalSoftwareKeyboardController.current
    val colors = LocalSessionAttendanceColors.current

    // Keyed on a constant, so the text survives recomposition and is never reset by a key change.
    // It is the only copy of the query held here, separate from SearchTabState.
    var textState by remember(Unit) { mutableStateOf("") }
    var focused by remember(Unit) { mutableStateOf(false) }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFF7F7F7))
    ) {
        // Modifier order matters. The first background and padding form the outer band, and the
        // 40dp height applies inside that padding. The rounded background and border are drawn
        // within it, and the last padding keeps the content off the border. The border is light
        // grey while the field is empty and darker once text is typed.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(colors.primaryBackground)
                .padding(horizontal = 12.dp, vertical = 16.dp)
                .height(40.dp)
                .background(colors.primaryBackground, RoundedCornerShape(4.dp))
                .border(
                    1.dp,
                    if (textState.isEmpty()) Color(0xFFDDDDDD) else Color(0xFF7D8082),
                    RoundedCornerShape(4.dp)
                )
                .padding(horizontal = 12.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_search),
                contentDescription = null,
                modifier = Modifier.padding(start = 8.dp),
                tint = colors.primaryText
            )
            // weight(1f) gives the field all width left between the search icon and the clear
            // button. The Box stacks the placeholder over the field, aligned at CenterStart.
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(horizontal = 8.dp, vertical = 0.dp)
                    .weight(1f),
                contentAlignment = Alignment.CenterStart
            ) {
                // Each edit is reported upward before it is stored locally, so the caller sees
                // every keystroke. The Done action only hides the keyboard and starts no search of
                // its own.
                BasicTextField(
                    value = textState,
                    onValueChange = {
                        onSearchTextChange(it)
                        textState = it
                    },
                    modifier = Modifier
                        .fillMaxHeight()
                        .heightIn(0.dp, 56.dp)
                        .onFocusChanged { hasFocus -> focused = hasFocus.isFocused },
                    textStyle = LocalTextStyle.current.copy(color = colors.primaryText, fontSize = 14.sp),
                    keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(onDone = { keyboardController?.hide() }),
                    singleLine = true,
                    maxLines = 1,
                    cursorBrush = SolidColor(colors.primaryText),
                )

                // Placeholder listing the searchable fields
                if (textState.isEmpty()) {
                    // The hint is rebuilt only when searchableLabels changes. joinToString uses
                    // its default ", " separator, so labels with keyName "Name" and "Email" show
                    // as "Name, Email".
                    val hintText = remember(searchTabState.searchableLabels) {
                        searchTabState.searchableLabels.joinToString { it.keyName }
                    }
                    Text(
                        text = hintText,
                        color = Color(0xE6B1B3B8),
                        fontSize = 14.sp,
                    )
                }
            }

            // The clear button fades in only while the field holds text.
            AnimatedVisibility(
                visible = textState.isNotEmpty(),
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                // Clearing hides the keyboard and empties the local text without calling
                // onSearchTextChange. The empty-text branch below therefore shows the prompt no
                // matter what results the state still holds.
                IconButton(onClick = {
                    keyboardController?.hide()
                    textState = ""
                }) {
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = null,
                        tint = colors.primaryText
                    )
                }
            }
        }

        // A 16dp-high divider in the secondary background acts as a spacer band between the field
        // and the body.
        Divider(
            modifier = Modifier.height(16.dp),
            color = colors.secondaryBackground
        )

        // Branches are tested in order. isSearching wins even when the field is empty. Example:
        // with text "ab", isSearching false and searchResults null, the third branch shows the
        // no-match message.
        when {
            searchTabState.isSearching -> {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(colors.secondaryBackground),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(color = colors.eventPrimary)
                }
            }

            textState.isEmpty() -> {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(colors.secondaryBackground),
                    contentAlignment = Alignment.Center
                ) {
                    MessageBox(
                        message = trHelper.translate("attendance_nav.start_searching"),
                        icon = R.drawable.session_attendance_search,
                        tint = colors.secondaryText,
                        fontWeight = FontWeight.Light,
                    )
                }
            }

            // The text is already known to be non-empty here. isNullOrEmpty sends both a null list
            // and an empty list to the no-match message.
            textState.isNotEmpty() && searchTabState.searchResults.isNullOrEmpty() -> {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(colors.secondaryBackground),
                    contentAlignment = Alignment.Center
                ) {
                    MessageBox(
                        message = trHelper.translate("attendance_nav.no_match_found"),
                        icon = R.drawable.session_attendance_no_results,
                        tint = Color(0xFFFF3E33),
                        fontWeight = FontWeight.Medium,
                        fontColor = colors.primaryText,
                    )
                }
            }

            else -> {
                // Reaching this branch means searchResults holds at least one person, so orEmpty
                // only converts the nullable type.
                SearchList(
                    searchTabState.searchLabels,
                    searchTabState.searchResults.orEmpty(),
                    onPaxClicked
                )
            }
        }
    }
}

/**
 * icon is a drawable resource id. fontColor defaults to tint, so the icon and text share one color
 * unless a caller overrides it, as the no-match case does.
 */
@Composable
fun MessageBox(
    message: String,
    icon: Int,
    tint: Color,
    fontWeight: FontWeight,
    fontColor: Color = tint,
) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Icon(
            painter = painterResource(icon),
            contentDescription = null,
            tint = tint
        )
        Text(
            modifier = Modifier
                .padding(top = 16.dp),
            text = message,
            color = fontColor,
            fontWeight = fontWeight
        )
    }
}

@OptIn(ExperimentalTextApi::class)
@Composable
fun SearchList(
    searchLabels: List<MetadataParam>,
    searchResults: List<ListPerson>,
    onPaxClicked: (paxId: String) -> Unit,
) {
    val colors = LocalSessionAttendanceColors.current
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.primaryBackground)
            .padding(horizontal = 16.dp, vertical = 0.dp)
    ) {
        val trHelper = LocalTrHelper.current
        // The status column width is the pixel width of the translated checked-in label at 14sp
        // Light. It is converted to dp and reused by the header and every row, so the status
        // column lines up down the list.
        val textMeasurer = rememberTextMeasurer()
        // The status column is as wide as the measured status text
        val textSize = textMeasurer.measure(
            AnnotatedString(trHelper.translate("attendance_nav.checked_in_walk_in")),
            style = LocalTextStyle.current.copy(fontSize = 14.sp, fontWeight = FontWeight.Light)
        ).size
        val density = LocalDensity.current
        // Each column is weighted by its longest value or its label, whichever is longer
        val displayData = searchResults.map { it.displayData }.flatten()
        // Each label's weight is the longer of its keyName and its longest matching value, in
        // characters. Example: label "Name" with longest value "Alexandra" gives 9, and label "ID"
        // with values like "7" gives max(1, 2) = 2, so the columns split width 9:2. maxBy throws
        // if no result has an entry for a label's key, so every label key must appear in the
        // results.
        val weights = searchLabels.map { it ->
            val longest = displayData.filter { item -> item.key == it.key }.maxBy { item -> item.value.length }
            maxOf(
                longest.value.length,
                it.keyName.length
            )
        }
        // The header uses the same weights as the rows, so titles sit above their values.
        Row(modifier = Modifier.fillMaxWidth()) {
            searchLabels.forEachIndexed { idx, it ->
                Text(
                    text = it.keyName,
                    modifier = Modifier
                        .padding(vertical = 12.dp, horizontal = 0.dp)
                        .weight(weights[idx].toFloat()),
                    color = colors.primaryText,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
            Text(
                textAlign = TextAlign.Center,
                text = trHelper.translate("attendance_nav.check_in_status"),
                modifier = Modifier
                    .padding(vertical = 12.dp, horizontal = 0.dp)
                    .width(with(density) { textSize.width.toDp() }),
                color = colors.primaryText,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
            )
        }
        LazyColumn {
            // Tapping anywhere in a row passes that person's id to onPaxClicked.
            items(searchResults) { person ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onPaxClicked(person.id) }
                ) {
                    // zip pairs displayData with weights by position, not by key, so each person's
                    // entries must follow the order of searchLabels. zip drops extra entries on
                    // either side.
                    person.displayData.zip(weights).forEach { (data, weight) ->
                        Text(
                            text = data.value,
                            modifier = Modifier
                                .padding(vertical = 12.dp, horizontal = 0.dp)
                                .weight(weight.toFloat()),
                            color = colors.primaryText,
                            fontSize = 14.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                    }
                    // Unchecked people get an empty string, but the fixed width still keeps the
                    // columns to the left aligned with checked-in rows.
                    Text(
                        textAlign = TextAlign.Center,
                        text = if (person.isCheckedIn) trHelper.translate("attendance_nav.checked_in_walk_in") else "",
                        modifier = Modifier
                            .padding(vertical = 12.dp, horizontal = 0.dp)
                            .width(with(density) { textSize.width.toDp() }),
                        color = colors.primaryText,
                        fontSize = 14.sp,
                    )
                }
            }
        }
    }
}
