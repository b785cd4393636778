/*
 * Supplies Compose pieces for a fragment bound to a BlocksListNavDoc: a single-line search field,
 * plus an empty-state row and a loading spinner for a lazy list. Text comes from the translation
 * helper, and the spinner takes its colour from the theme's navigation bar background. The two
 * list helpers extend LazyListScope, so they can only be called inside a lazy list's content
 * builder.
 */
package com.prirero.android.homefeed

import androidx.compose.runtime.Composable
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.models.navdoc.BlocksListNavDoc
import vendor.Alignment
import vendor.Box
import vendor.CircularProgressIndicator
import vendor.Color
import vendor.Dp
import vendor.ImeAction
import vendor.KeyboardActions
import vendor.KeyboardOptions
import vendor.LazyListScope
import vendor.Modifier
import vendor.Text
import vendor.TextField
import vendor.TextFieldDefaults
import vendor.fillMaxWidth
import vendor.padding

class HomeFeedComposeFragment : NavFrg<BlocksListNavDoc>() {

    /**
     * The field only reports edits through onQueryChange and keeps no state of its own; the Search
     * key submits the query value passed in on this composition.
     */
    @Composable
    private fun SearchField(
        modifier: Modifier,
        query: String,
        onQueryChange: (String) -> Unit,
        onSubmit: (String) -> Unit,
        color: Color,
    ) = TextField(
        value = query,
        modifier = modifier.fillMaxWidth(),
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
        keyboardActions = KeyboardActions(onSearch = { onSubmit(query) }),
        colors = TextFieldDefaults.textFieldColors(
            backgroundColor = Color.Transparent,
            cursorColor = color,
            focusedIndicatorColor = Color.Transparent,
            disabledIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
        ),
        onValueChange = { onQueryChange(it) },
        placeholder = {
            Text(getTrHelper().translate("section_title.search_keywords"), color = Color.Gray)
        },
        singleLine = true,
    )

    /**
     * One item is added for every state, but it shows text only for SearchQuery and renders
     * nothing otherwise.
     */
    private fun LazyListScope.emptyState(state: EmptyState) {
        item {
            if (state is EmptyState.SearchQuery) {
                Text(getTrHelper().translate("components.search.no_results"))
            }
        }
    }

    private fun LazyListScope.loadingIndicator() {
        item {
            Box(
                modifier = Modifier.fillMaxWidth()
                    .padding(vertical = Dp(64.0f), horizontal = Dp(0.0f)),
                contentAlignment = Alignment.Center
            ) {
                val themeHelper = getThemeHelper()
                // Int.toULong sign-extends a negative ARGB value, but the 32-bit shift pushes
                // those extra bits out, so only the colour's own 32 bits remain.
                CircularProgressIndicator(
                    // ARGB int from the theme, packed into the colour's upper 32 bits
                    color = Color(
                        themeHelper.parseColor(
                            themeHelper.theme.default
                                .path("navigation_bar")
                                .path("background_color")
                                .asText(),
                            -1
                        ).toULong() shl 32
                    )
                )
            }
        }
    }
}
