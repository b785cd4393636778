/*
 * Renders a live stream's list of items either as a single page or as a tab row above a horizontal
 * pager, and picks the content for each item by its ItemModel subtype. LiveStreamQuestions owns
 * the shared state (the pager state, one remembered Protocol and one question list state) and
 * passes it down to ItemRow for every page. ItemRow maps questions, documents, conversations,
 * overview and translations items to their own tabs and forwards the text and URI callbacks that
 * each one uses. HeaderWebView shows the header view for the translations item under a translated
 * title, loading its URL only while the view reports it is not loaded.
 */
package o

import android.net.Uri
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Tab
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSavedStateRegistryOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.zIndex
import androidx.core.os.bundleOf
import androidx.lifecycle.viewmodel.compose.viewModel
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.pagerTabIndicatorOffset
import com.google.accompanist.pager.rememberPagerState
import com.prirero.android.domain.model.livestream.LiveStream
import com.prirero.android.helpers.ContrastModeHelper
import kotlinx.coroutines.launch

/**
 * The tab row and the pager read and drive the same listState, so a tab tap scrolls the pager and
 * a swipe moves the selected tab and its indicator. An empty items list matches neither branch and
 * renders nothing.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun LiveStreamQuestions(
    modifier: Modifier = Modifier.fillMaxSize(),
    binding: PersonLayoutBinding,
    listState: PagerState = rememberPagerState(),
    items: List<ItemModel>,
    onUriClick: (Uri) -> Unit,
    onTextA: (String) -> Unit,
    onTextB: (String) -> Unit,
    onTextC: ((String) -> Unit)?,
    isDark: Boolean,
    header: HeaderString?,
    isEnabled: Boolean,
    state: LiveStream.State?
) {
    val context = LocalContext.current
    // Remembered so every page and recomposition gets the same Protocol instance instead of
    // building a new one from the context each time.
    val protocol = remember { Protocol(context) }
    // Hoisted above the pager so the questions tab keeps this state while its page leaves and
    // re-enters composition during paging.
    val questionListState = rememberQuestionListState()
    val colors = LocalAppColors.current
    val translator = LocalTranslator.current
    val scope = rememberCoroutineScope()
    // Dark contrast mode swaps the indicator to a fixed grey and stops the selected tab text from
    // using the primary colour.
    val isDarkContrast = LocalContrastMode.current.appearance == ContrastModeHelper.Appearance.Dark

    when {
        // With one item there is no tab row, and ItemRow gets a null pager state, so a document
        // item always counts as visible and uses index 0 in its view model key.
        items.size == 1 -> {
            Box(modifier = modifier) {
                ItemRow(
                    binding,
                    null,
                    items.first(),
                    0,
                    onUriClick,
                    onTextA,
                    onTextB,
                    onTextC,
                    protocol,
                    header,
                    isDark,
                    rememberQuestionListState(),
                    state
                )
            }
        }
        // The indicator's colour already has alpha 0.4 and Modifier.alpha(0.2f) dims the whole box
        // again, so in normal mode the highlight draws at about 0.4 × 0.2 = 0.08 opacity of the
        // primary colour. zIndex(-1f) keeps it behind the tab content.
        items.size >= 2 -> {
            Column(modifier = modifier) {
                ScrollableTabRow(
                    selectedTabIndex = listState.currentPage,
                    modifier = Modifier.shadow(8.dp),
                    backgroundColor = colors.backgrounds[0].color,
                    edgePadding = 0.dp,
                    indicator = { tabPositions ->
                        // Rounded highlight that follows the pager position
                        Box(
                            Modifier
                                .pagerTabIndicatorOffset(listState, tabPositions)
                                .fillMaxSize()
                                .padding(horizontal = 8.dp, vertical = 10.dp)
                                .alpha(0.2f)
                                .zIndex(-1f)
                                .background(
                                    if (isDarkContrast) Color(0xFF3F4041) else colors.primary.copy(alpha = 0.4f),
                                    RoundedCornerShape(16.dp)
                                )
                        )
                    },
                    divider = {}
                ) {
                    // Each tab's index matches its pager page, so tab i is selected exactly when
                    // currentPage is i.
                    items.forEachIndexed { i, listItem ->
                        val selected = listState.currentPage == i
                        // animateScrollToPage is a suspend function, so the click launches it in
                        // the composition's coroutine scope.
                        Tab(
                            selected = selected,
                            onClick = { scope.launch { listState.animateScrollToPage(i) } },
                            modifier = Modifier.padding(8.dp),
                            text = {
                                Text(
                                    text = translator.translate(listItem.titleKey),
                                    color = if (selected && !isDarkContrast) colors.primary else colors.texts[1].color
                                )
                            },
                            icon = {
                                Icon(
                                    painter = painterResource(listItem.iconRes),
                                    contentDescription = null,
                                    tint = colors.texts[1].color
                                )
                            },
                            selectedContentColor = colors.primary,
                            unselectedContentColor = colors.texts[1].color
                        )
                    }
                }
                // Reuses the caller's modifier. While the content is disabled the pager drops to
                // zIndex -1 and draws under its siblings.
                HorizontalPager(
                    count = items.size,
                    modifier = modifier.zIndex(if (!isEnabled) -1f else 0f),
                    state = listState,
                    verticalAlignment = Alignment.Top
                ) { page ->
                    ItemRow(
                        binding,
                        listState,
                        items[page],
                        page,
                        onUriClick,
                        onTextA,
                        onTextB,
                        onTextC,
                        protocol,
                        header,
                        isDark,
                        questionListState,
                        state
                    )
                }
            }
        }
        else -> {}
    }
}

/**
 * Renders one item for the page at index. The index keeps document view models apart per page, and
 * listState is null when the item is shown outside a pager.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun ItemRow(
    binding: PersonLayoutBinding,
    listState: PagerState?,
    item: ItemModel,
    index: Int,
    onUriClick: (Uri) -> Unit,
    onTextA: (String) -> Unit,
    onTextB: (String) -> Unit,
    onTextC: ((String) -> Unit)?,
    protocol: Protocol,
    header: HeaderString?,
    isDark: Boolean,
    questionListState: QuestionListState,
    state: LiveStream.State?
) {
    when (item) {
        is ItemModel.Questions -> {
            // Only the questions tab receives onTextC and the shared question list state. onTextA
            // reaches only the document tab.
            val data = item.data
            QuestionsTab(
                questions = data.questions,
                mode = data.mode,
                labels = data.labels,
                title = data.title,
                subtitle = data.subtitle,
                onTextB = onTextB,
                onTextC = onTextC,
                question = data.question,
                isDark = isDark,
                enabled = data.enabled,
                listState = questionListState,
                binding = binding,
                config = data.config
            )
        }
        is ItemModel.Document -> {
            // The factory and its nav_doc bundle are used only when no DocumentViewModel exists
            // yet for this page's key in the current owner. Otherwise the existing instance is returned.
            val documentViewModel = viewModel<DocumentViewModel>(
                key = "DocumentViewModel:$index",
                factory = DocumentViewModel.Factory(
                    LocalSavedStateRegistryOwner.current,
                    bundleOf("nav_doc" to item.navDoc)
                )
            )
            // Only the visible page (or a page outside a pager) shows the document
            if (derivedStateOf { listState == null || listState.currentPage == index }.value) {
                // The document content comes from the view model's contentState, so it survives
                // this page being hidden and shown again.
                DocumentTab(
                    protocol,
                    Modifier.padding(top = 12.dp),
                    documentViewModel,
                    documentViewModel.contentState(),
                    { uri: Uri -> onUriClick(uri) },
                    { text: String -> onTextA(text) }
                )
            } else {
                // Pages that are not current keep their space with an empty box of full size, so
                // the pager still lays out something for them.
                Box(Modifier.fillMaxSize())
            }
        }
        is ItemModel.Conversation -> {
            // The conversation tab sends its text through onTextB, the same callback the questions
            // tab uses.
            ConversationTab(Modifier.padding(top = 8.dp), item.conversation, isDark, onTextB)
        }
        is ItemModel.Overview -> {
            // The overview draws its entries from the binding rather than from the item, together
            // with the stream state, which may be null.
            OverviewTab(overview = item.overview, entries = binding.entries, state = state)
        }
        is ItemModel.Translations -> {
            HeaderWebView(header, item.translations)
        }
    }
}

/**
 * Shows nothing at all when there is no header, not even the title.
 */
@Composable
fun HeaderWebView(header: HeaderString?, translations: TranslationsTab) {
    if (header == null) return
    val colors = LocalAppColors.current
    // The title comes from the translator, so what it shows depends on the active language.
    val title = LocalTranslator.current.translate("live-stream.translations_tab.header")
    Column {
        Text(
            text = title,
            modifier = Modifier.fillMaxWidth(),
            color = colors.texts[0].color,
            fontWeight = FontWeight.Bold
        )
        // The factory runs when the AndroidView is first created. It sizes the header view to
        // match its parent so it fills the space under the title.
        AndroidView(
            factory = {
                // The web view is reused across compositions, so detach it from any previous parent
                (header.parent as? ViewGroup)?.removeView(header)
                header.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                if (!header.isLoaded) {
                    // Loads the translations URL only on first attach of a view that has not
                    // loaded yet, with an empty string when the URL is null.
                    header.loadUrl(translations.url ?: "")
                }
                header
            },
            update = { view ->
                if (!view.isLoaded) {
                    // Update runs again on later recompositions, so a view that still reports not
                    // loaded gets another load attempt. A loaded view is left untouched.
                    view.loadUrl(translations.url ?: "")
                }
            }
        )
    }
}
