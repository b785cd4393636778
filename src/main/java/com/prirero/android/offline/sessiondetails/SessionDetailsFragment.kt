/*
 * Shows one agenda session's details in a Compose UI hosted by a fragment, and sends a view
 * analytics event each time the fragment resumes. The companion turns an agenda row into a
 * SessionDetails value, building the time-range text and taking image titles and tags only from
 * regular rows. The view model is built from the fragment's arguments, and its state is read in
 * two places: onResume reads the session id from it, and the composition renders it through
 * SessionDetailsContent. The screen stacks a header with a date box and title column, an optional
 * registration banner, an optional HTML description and an optional horizontal speaker list.
 */
package com.prirero.android.offline.sessiondetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.viewModels
import com.prirero.android.R
import com.prirero.android.fragments.CoreFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.models.agenda.BaseAgendaRowInfo
import com.prirero.android.models.agenda.RegularAgendaRowInfo
import com.prirero.android.utils.analytics.events.Event
import com.prirero.android.utils.analytics.events.PrireRoAnalyticsEvent
import o.AnalyticsTracker
import common.HorizontalWareHouseDivider
import common.HtmlText
import common.LocalContrastColors
import common.LocalContrastMode
import common.LocalTrHelper
import o.SessionDetailsViewModel

class SessionDetailsFragment : CoreFragment() {

    companion object {
        /**
         * Argument key constant; this fragment never reads it itself and hands its whole arguments
         * bundle to the view model factory.
         */
        const val ARGS_SESSION_DETAILS = "ARGS_SESSION_DETAILS"

        /**
         * The time text adds " - end" only when end is non-null, so start "9:00" with end "10:00"
         * gives "9:00 - 10:00", while a null end gives just "9:00". Image titles, with null ones
         * dropped, and tags come only from a RegularAgendaRowInfo; any other row type gets empty
         * lists. Arguments are positional, so their order must match the SessionDetails
         * constructor.
         */
        fun toSessionDetails(sessionInfo: BaseAgendaRowInfo, date: String): SessionDetails =
            SessionDetails(
                sessionInfo.id,
                sessionInfo.title,
                date,
                "${sessionInfo.start}${sessionInfo.end?.let { " - $it" } ?: ""}",
                sessionInfo.subtitle,
                sessionInfo.isRegistered,
                sessionInfo.description,
                (sessionInfo as? RegularAgendaRowInfo)?.inlineImages?.mapNotNull { it.title
                } ?: emptyList(),
                (sessionInfo as? RegularAgendaRowInfo)?.tags ?: emptyList(),
            )
    }

    /**
     * viewModels creates the model lazily on first access and scopes it to this fragment; the
     * factory receives the fragment and its arguments bundle.
     */
    val viewModel: SessionDetailsViewModel by viewModels {
        SessionDetailsViewModel.Factory(this, arguments)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so coming back to the screen records another view; when the
        // id is null, nothing is tracked.
        val sessionInfo = viewModel.state.value.id
        sessionInfo?.let {
            val tracker = AnalyticsTracker.getInstance()
            val event: Event = PrireRoAnalyticsEvent("view", it, "session")
            // The event is sent only when the tracker's static check accepts it.
            if (AnalyticsTracker.shouldTrack(event)) {
                tracker.track(event)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val context = requireContext()
        return ComposeView(context).apply {
            // The composition is disposed when the view tree's lifecycle owner is destroyed rather
            // than when the view is detached, which matches the fragment's view lifecycle.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val backgroundColor = LocalContrastColors.current.backgroundColor
                val foregroundColor = LocalContrastColors.current.foregroundColor
                val isDarkMode =
                    LocalContrastMode.current.appearance == ContrastModeHelper.Appearance.Dark
                LocalTrHelper.current
                MaterialTheme {
                    Surface(color = backgroundColor, contentColor = foregroundColor) {
                        // Delegating with "by" reads the state inside this composable scope, so
                        // any new state value recomposes the content below.
                        val uiState by viewModel.state
                        SessionDetailsContent(uiState)
                    }
                }
            }
        }
    }

    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    fun SessionDetailsContent(sessionDetails: SessionDetailsViewModel.SessionDetailsUiState) {
        // Used only to pick the icon variant shown when the user is not registered.
        val isDarkMode = LocalContrastColors.current.isDarkMode

        Column {
            HorizontalWareHouseDivider()
            // Each color is resolved from a fixed default plus a contrast palette slot; the other
            // color values below are derived in the same way.
            val backgroundColor = LocalContrastColors.current
                .resolveColor(Color(0xFFFFFFFF), ContrastModeColor.Background3, true)
            val secondaryBackgroundColor = LocalContrastColors.current
                .resolveColor(Color(0xFFF3F3F3), ContrastModeColor.Background1, true)
            val textColor = LocalContrastColors.current
                .resolveColor(Color(0xFF19191A), ContrastModeColor.Foreground1, true)
            val secondaryTextColor = LocalContrastColors.current
                .resolveColor(Color(0xFF4B4C4E), ContrastModeColor.Foreground2, true)

            Row(modifier = Modifier.background(backgroundColor, RectangleShape).padding(16.dp)) {
                // Calendar-like box: first word of the date on top, last word below
                Column(
                    modifier = Modifier.border(1.dp, secondaryBackgroundColor, RoundedCornerShape(4.dp)),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The date is split on single spaces. The first word goes in the shaded top
                    // cell and the last word goes below it, so a three-word date shows only its
                    // first and last words. A one-word date shows the same word in both cells.
                    sessionDetails.date?.let {
                        Text(
                            text = it.split(" ").first(),
                            modifier = Modifier
                                .background(
                                    secondaryBackgroundColor,
                                    RoundedCornerShape(topStart = 4.dp, topEnd = 4.dp),
                                )
                                .padding(horizontal = 12.dp, vertical = 6.dp),
                            color = textColor,
                            fontSize = 12.sp,
                        )

                        Text(
                            text = it.split(" ").last(),
                            modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
                            color = textColor,
                            fontSize = 15.sp,
                        )
                    }
                }

                // When the title is null, the whole right column is left out, including the time,
                // subtitle and tags.
                sessionDetails.title?.let { title ->
                    Column(modifier = Modifier.weight(1f).padding(start = 16.dp)) {
                        Text(
                            text = title,
                            color = textColor,
                            fontSize = 24.sp,
                        )
                        // Time and subtitle are always joined with a bullet; for example, "9:00 -
                        // 10:00" and "Hall A" give "9:00 - 10:00 • Hall A".
                        Text(
                            text = "${sessionDetails.time} \u2022 ${sessionDetails.subtitle}",
                            color = secondaryTextColor,
                            fontSize = 15.sp,
                        )
                        // A null or empty tag list adds no row. FlowRow wraps the tags onto new
                        // lines as needed and is the reason for the ExperimentalLayoutApi opt-in
                        // on this function.
                        sessionDetails.tags?.takeIf { it.isNotEmpty() }?.let { tags ->
                            FlowRow(modifier = Modifier.padding(top = 8.dp)) {
                                tags.forEach { tag ->
                                    Text(
                                        text = tag.toString(),
                                        modifier = Modifier.padding(end = 8.dp),
                                    )
                                }
                            }
                        }
                    }
                }
            }

            // The banner appears only when the registration status is known; a null status hides
            // it completely.
            sessionDetails.isRegistered?.let { isRegistered ->
                val registrationColor = if (isRegistered) {
                    // The registered color is a fixed literal that ignores contrast mode. The
                    // not-registered color goes through the palette.
                    Color(0xFF1F9449)
                } else {
                    LocalContrastColors.current
                        .resolveColor(Color(0xFF7D8082), ContrastModeColor.Background3, true)
                }
                Row(
                    modifier = Modifier
                        .padding(top = 12.dp)
                        .fillMaxWidth()
                        .background(registrationColor, RectangleShape)
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The registered icon has one variant. The not-registered icon switches to its
                    // dark variant when isDarkMode is true.
                    Image(
                        painter = painterResource(
                            if (isRegistered) {
                                R.drawable.ic_registered_default
                            } else if (isDarkMode) {
                                R.drawable.ic_not_registered_dark
                            } else {
                                R.drawable.ic_not_registered_default
                            }
                        ),
                        contentDescription = null,
                        modifier = Modifier.padding(end = 8.dp).size(20.dp),
                    )
                    // The label comes from a translation key chosen by status, and it is always
                    // drawn in white over the banner color.
                    Text(
                        text = LocalTrHelper.current.translate(
                            if (isRegistered) "fstg_blocks.session_registrations.registered"
                            else "fstg_blocks.session_registrations.not_registered_offline"
                        ),
                        color = Color.White,
                        fontSize = 14.sp,
                    )
                }
            }

            // A null or empty description renders nothing. Otherwise HtmlText renders the text as
            // markup, not as plain text.
            sessionDetails.description?.takeIf { it.isNotEmpty() }?.let { description ->
                Row(
                    modifier = Modifier
                        .padding(top = 12.dp)
                        .fillMaxWidth()
                        .background(backgroundColor, RectangleShape)
                        .padding(horizontal = 16.dp, vertical = 12.dp),
                ) {
                    HtmlText(
                        text = description,
                        color = textColor,
                        fontSize = 15.sp,
                    )
                }
            }

            // A null or empty speaker list leaves out the section, including its heading and
            // divider.
            sessionDetails.speakers?.takeIf { it.isNotEmpty() }?.let { speakers ->
                Column(
                    modifier = Modifier
                        .padding(top = 12.dp)
                        .fillMaxWidth()
                        .background(backgroundColor, RectangleShape)
                        .padding(horizontal = 0.dp, vertical = 12.dp),
                ) {
                    // The heading has its own horizontal padding because the column's horizontal
                    // padding is zero, which lets the LazyRow below reach the edges.
                    Text(
                        text = trHelper.translate("section_title.speakers"),
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 0.dp),
                        color = textColor,
                        fontSize = 15.sp,
                    )
                    Divider(
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
                        color = if (LocalContrastColors.current.isDarkMode) Color(0xFF484C51) else Color(0xFFE3E6E8),
                    )
                    // A LazyRow scrolls horizontally. Its content padding insets the first and
                    // last speakers by 16dp, matching the heading, while items can still scroll to
                    // the screen edges.
                    LazyRow(contentPadding = PaddingValues(horizontal = 16.dp)) {
                        // Each speaker string is drawn as plain text in the resolved text color;
                        // items are keyed by position.
                        items(speakers) { speaker ->
                            Text(
                                text = speaker,
                                color = textColor,
                            )
                        }
                    }
                }
            }
        }
    }
}
