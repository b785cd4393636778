/*
 * Hosts a Compose block list for a navigation document, passing injected theme, contrast, app-mode
 * and experiment helpers into BlocksListComposeView. The list's filter and search state sits in a
 * Compose-observable holder. The view writes new values back through a callback, so the content
 * recomposes with them. Refresh errors reported by the view, and fallback text from refreshAsync,
 * become strings emitted on one shared flow that is handed to the view as snackbarFlow. The top
 * bar keeps its own search-mode flag and reports search toggles and text edits to the events
 * listener from coroutines in listenerScope.
 */
package com.prirero.android.homefeed

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.IconButton
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.text.TextStyle
import androidx.navigation.fragment.findNavController
import androidx.paging.ExperimentalPagingApi
import com.prirero.android.BuildConfig
import com.prirero.android.R
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.navdoc.BlocksListNavDoc
import javax.inject.Inject
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import o.AppTopBar
import o.ContentListener
import o.SearchScope

@OptIn(ExperimentalPagingApi::class,
    FlowPreview::class,
    ExperimentalMaterialApi::class,
    ExperimentalLayoutApi::class,
    ExperimentalTextApi::class, ExperimentalMaterial3Api::class
)
class HomeFeedComposeFragment :
        NavFrg<BlocksListNavDoc>() {

    /**
     * TopBar and SearchButton both send EventStartSearch through this one listener, so the list
     * sees text edits and toggles in the order they are launched.
     */
    private val eventsListener = ContentListener()

    @Inject
    lateinit var themeHelper: ThemeHelper

    @Inject
    internal lateinit var appModeHelper: AppModeHelper

    @Inject
    internal lateinit var richMenuListProvider: RichMenuListProvider

    @Inject
    lateinit var contrastModeHelper: ContrastModeHelper

    @Inject
    internal lateinit var experimentHelper: PrireroExperimentsHelper

    override val fragmentHasDataToSaveToBackupFile = true

    /**
     * Immutable and Parcelable, so it can go into a Bundle; a change replaces the whole value, and
     * the defaults mean the default filter with an empty search.
     */
    @Parcelize
    data class BlocksListStateHolder(
            val filterState: BlocksListFilterState = BlocksListFilterState(),
            val searchText: String = ""
    ) : Parcelable

    /**
     * Backed by mutableStateOf, so the read inside setContent subscribes the content and each
     * assignment from onSaveBlocksListState triggers recomposition with the new holder.
     */
    private var blocksListStateHolder: BlocksListStateHolder by mutableStateOf(BlocksListStateHolder())

    /**
     * Created with no replay and no extra buffer, so emit suspends until current collectors take
     * the value, and a message emitted while nothing collects is lost.
     */
    private val mutableSnackbarFlow: MutableSharedFlow<String> = MutableSharedFlow()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {



        // Read once before setContent so every recomposition uses the same document's blocks.
        val repositoryHolder = asNavDoc()
        // If the root compose view is null, nothing is rendered and none of the callbacks below
        // are wired.
        rootComposeView?.setContent {
            // flowOfPids is a flow that emits a single null and completes; listState is remembered
            // inside the composition, so it survives recomposition but not recreation of the view.
            BlocksListComposeView(
                    contrastModeHelper = contrastModeHelper,
                    themeHelper = themeHelper,
                    appModeHelper = appModeHelper,
                    flowOfPids = flow { emit(null) },
                    filterCache = filterCache,
                    blocks = repositoryHolder.blocks,
                    contentInsets = BlocksAraContentInsets(top = false),
                    blocksListStateHolder = blocksListStateHolder,
                    onSaveBlocksListState = {
                        view.isNestedScrollingEnabled = true
                        blocksListStateHolder = it
                    },
                    richMenuListProvider = richMenuListProvider,
                    snackbarFlow = mutableSnackbarFlow,
                    fixedFeatureBlocksDisplaySequentially = experimentHelper.use { isEnabled(PrireroConfigField.FIXED_FEATURE_BLOCKS_DISPLAY_SEQUENTIALLY) },
                    onDataLoadingErrorDuringRefresh = { (exc, body) ->
                        when (exc) {
                            is Network.HttpErrorException -> {
                                // Any status other than 200 shows only the code, e.g. 503 becomes
                                // network_error formatted with 503. A 200 that still failed uses
                                // the server's text from the error body, or the exception message
                                // for any other body type.
                                mutableSnackbarFlow.emit(
                                        if (exc.statusCode != 200) {
                                            getString(R.string.network_error, exc.statusCode)
                                        } else {
                                            when (exc.errorResponse) {
                                                is Network.StructuredHttpErrorResponse -> {
                                                    exc.errorResponse.errorMessage
                                                }
                                                is Network.StringHttpErrorResponse -> {
                                                    exc.errorResponse.string
                                                }
                                                else -> getString(R.string.common_unknown_error, exc.message)
                                            }
                                        }
                                )
                            }
                            is Network.NoNetworkException -> {
                                // No connectivity gets its own fixed message, independent of any
                                // response body.
                                mutableSnackbarFlow.emit(getString(R.string.common_no_internet_connection))
                            }

                            else -> {
                                // Debug builds rethrow unexpected exceptions so they surface as
                                // crashes during development, while release builds show one
                                // generic refresh error.
                                if (BuildConfig.DEBUG) {
                                    throw exc!!
                                } else {
                                    mutableSnackbarFlow.emit(getString(R.string.error_unknown_refreshing))
                                }
                            }
                        }
                    },

                    listState = rememberLazyListState(),

                    lifecycleOwner = this@HomeFeedComposeFragment,

                    )
        }
    }

    override fun onResume() {
        super.onResume()

    }

    override fun onPause() {
        super.onPause()

    }

    /**
     * The toolbar is always requested for this screen.
     */
    @Composable
    override fun shouldHaveToolbar(): Boolean = true

    /**
     * TopBar reads this to decide whether to pass a navigate-up handler, so the back icon appears
     * on list-view tablets or when the fragment has a navigation source.
     */
    override val hasNavIcon get() = appModeHelper.isListViewTablet || navSource() != null
    override val hasScrollFlag get() = false

    /**
     * Search mode is local remembered state, not part of the holder. The text field shows
     * holder.searchText, and edits only notify the listener, so the shown text changes only after
     * the list saves a new holder.
     */
    @Composable
    private fun TopBar(
            holder: BlocksListStateHolder,
            scope: SearchScope,
            titleColor: Color,
            onSearch: () -> Unit,
    ) {
        var isSearchActive by remember { mutableStateOf(false) }
        val focusRequester = remember { FocusRequester() }
        // Light and dark swap roles: the themed navigation-bar color is the background in light
        // mode and the content color in dark mode.
        val isDark = contrastModeHelper.appearance == ContrastModeHelper.Appearance.Dark

        // light mode takes the themed navigation bar color as background, dark mode uses it for the content
        val backgroundColor = if (!isDark) {
            Color(themeHelper.parseColor(themeHelper.currentTheme().default.path("navigation_bar").path("background_color").asText(), -1))
        } else {
            Color(contrastModeHelper.resolveColor(ContrastModeColor.Background1))
        }
        val contentColor = if (isDark) {
            Color(themeHelper.parseColor(themeHelper.currentTheme().default.path("navigation_bar").path("background_color").asText(), -1))
        } else {
            Color(themeHelper.toolbarTextColor())
        }

        // Arguments in order: the title slot, background, content color, the nav click handler or
        // null, then the trailing actions slot.
        AppTopBar(
                {
                    if (isSearchActive) {
                        BasicTextField(
                                value = holder.searchText,
                                onValueChange = { searchText ->
                                    listenerScope.launch {
                                        eventsListener.notify(
                                                EventStartSearch(
                                                        searchActive = true,
                                                        searchText = searchText
                                                )
                                        )
                                    }
                                },
                                modifier = Modifier.focusRequester(focusRequester),
                                textStyle = TextStyle(color = titleColor),
                                singleLine = true,
                                keyboardActions = KeyboardActions(onDone = { onSearch() }),
                        )
                    }
                },
                backgroundColor,
                contentColor,
                if (hasNavIcon) {
                    { findNavController().navigateUp() }
                } else {
                    // With no handler, AppTopBar gets nothing to call for navigation.
                    null
                },
        ) {
            // The button's own click handler notifies the listener before this lambda flips the
            // local flag.
            SearchButton(isSearchActive, { isSearchActive = !isSearchActive }, holder, scope)
        }

        // Keyed on the flag, so it reruns on every toggle. Effects run after composition, so the
        // text field already carries the focus requester; requesting focus on a requester attached
        // to nothing would throw.
        LaunchedEffect(isSearchActive) {
            if (isSearchActive) {
                focusRequester.requestFocus()
            }
        }
    }

    /**
     * The new state is computed from the flag as passed in, before the toggle. With
     * isOnSearchActive false, the event carries searchActive true and the current holder text, and
     * then TopBar shows the field.
     */
    @Composable
    private fun SearchButton(isOnSearchActive: Boolean, onSearchStateChanged: () -> Unit, holder: BlocksListStateHolder, scope: SearchScope) {

        IconButton(
                onClick = {
                    val searchActive = !isOnSearchActive
                    listenerScope.launch {
                        eventsListener.notify(
                                EventStartSearch(
                                        searchActive = searchActive,
                                        searchText = holder.searchText
                                )
                        )                    }

                    onSearchStateChanged()
                })
        {
            // if this is inside of the button on tablet, the icon disappears after pressed.
            // putting it to the outer layer of the button makes it being shown.
            Icon(
                    autoMirror = false,
                    contentDescription = stringResource(id = R.string.launch_search),
            ) { drawIcon(resId = R.drawable.ic_action_search) }
        }
    }

    /**
     * Tags this content with the nav document's type constant.
     */
    override fun getContentTag(): Note = BlocksListNavDoc.TYPE

    override suspend fun refreshAsync() {
        // The nav document is looked up again here rather than using the instance captured in
        // onViewCreated.
        val result = asNavDoc().attemptSingleRefresh()

        // A successful refresh may still carry fallback text, which is shown through the same
        // snackbar flow as refresh errors.
        if (result.successful) {
            result.fallbackResult?.let {
                mutableSnackbarFlow.emit(it)
            }
        } else {
            // Failure always throws: the refresh's own throwable if present, otherwise an
            // IllegalStateException naming the repository to help diagnosis.
            throw result.throwable
                    ?: IllegalStateException("repository = ${asNavDoc()}")
        }
    }

    /**
     * The simple refresh does the same work as the full refresh, including throwing on failure.
     */
    override suspend fun refreshSimpleAsync() {
        refreshAsync()
    }

    /**
     * Returns false when there is no layout; otherwise returns whatever scrollToTopNow reports.
     */
    override fun scrollToTopIfNeeded(): Boolean {
        return layout?.scrollToTopNow(true) ?: false
    }

    fun requestFocusSearchInput() {
    }

    companion object
}
