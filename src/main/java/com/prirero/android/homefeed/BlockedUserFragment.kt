package com.prirero.android.homefeed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.prirero.android.R
import com.prirero.android.fragments.CoreFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import common.LocalTranslations
import o.AppTheme
import o.BlockedUserViewModel
import o.LocalContrastModeColors
import o.NavigationTopBar
import universalcapture.LocalContrastModeHelper

/**
 * Shows the screen for a blocked user, with a button that asks for confirmation in a dialog,
 * unblocks the user through the view model's repository and then goes back one step in navigation.
 */
class BlockedUserFragment : CoreFragment() {

    /**
     * The view model is created lazily, on first access, through its Factory, which receives this
     * fragment and its arguments. It is scoped to this fragment.
     */
    private val viewModel: BlockedUserViewModel by viewModels {
        BlockedUserViewModel.Factory(this, arguments)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the lifecycle of the view tree is destroyed, so the
            // content is rebuilt along with each new view of the fragment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Used here only to pick the Scaffold background. BlockedUserContent reads the
                // appearance again for itself.
                val isDarkTheme = LocalContrastModeHelper.current.appearance == ContrastModeHelper.Appearance.Dark
                AppTheme {
                    // The back action in the top bar finds the nav controller from the ComposeView
                    // (this@apply). The dialog in unblockUser uses the fragment's nav controller
                    // instead.
                    Scaffold(
                        topBar = {
                            // The top bar uses the theme's navigation bar colours
                            NavigationTopBar(
                                "",
                                Color(themeHelper.run {
                                    // The colour comes from the theme's "navigation_bar" ->
                                    // "background_color" entry. -1 is passed as the second
                                    // argument to parseColor.
                                    parseColor(
                                        theme.default.path("navigation_bar").path("background_color").asText(),
                                        -1,
                                    )
                                }),
                                Color(themeHelper.getNavigationBarTitleColor()),
                                { this@apply.findNavController().navigateUp() },
                            )
                        },
                        backgroundColor = if (isDarkTheme) Color.Black else Color.White,
                    ) {
                        // The same viewModel instance is passed in, and the button's click handler
                        // later reads userId and repository from it.
                        BlockedUserContent(viewModel)
                    }
                }
            }
        }
    }

    /**
     * Reads the contrast colours, appearance and translations from composition locals, so it must
     * be called inside the AppTheme content set up in onCreateView.
     */
    @Composable
    fun BlockedUserContent(viewModel: BlockedUserViewModel) {
        val contrastModeColors = LocalContrastModeColors.current
        val isDarkTheme = LocalContrastModeHelper.current.appearance == ContrastModeHelper.Appearance.Dark
        val translations = LocalTranslations.current

        // The background falls back to white through the contrast-mode colours, while the title
        // colour is switched by hand between white and black according to the appearance.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(contrastModeColors.getColor(Color.White, ContrastModeColor.Background3)),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                painter = painterResource(R.drawable.ic_blocked_user),
                contentDescription = "blocked user icon",
                modifier = Modifier
                    .padding(top = 63.dp)
                    .size(32.dp),
            )
            // The title has no textAlign, unlike the message below it, and any overflow is cut off
            // with an ellipsis.
            Text(
                text = translations.getString("block_user.blocked_screen.title"),
                modifier = Modifier.padding(start = 57.dp, top = 16.dp, end = 57.dp),
                color = if (isDarkTheme) Color.White else Color.Black,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
            )
            Text(
                text = translations.getString("block_user.blocked_screen.message"),
                modifier = Modifier.padding(start = 57.dp, end = 57.dp, bottom = 16.dp),
                color = Color(0xFF7D8082),
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
            )
            // The button repeats the top bar's colour lookup, so both share the navigation bar
            // background and title colours. A click does not unblock directly; it opens the
            // confirmation dialog.
            Button(
                onClick = { unblockUser(viewModel) },
                modifier = Modifier.padding(bottom = 63.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color(themeHelper.run {
                        parseColor(
                            theme.default.path("navigation_bar").path("background_color").asText(),
                            -1,
                        )
                    }),
                    contentColor = Color(themeHelper.getNavigationBarTitleColor()),
                ),
            ) {
                // The text colour is set explicitly to the same value as the button's
                // contentColor.
                Text(
                    text = translations.getString("block_user.blocked_screen.button_unblock"),
                    modifier = Modifier,
                    color = Color(themeHelper.getNavigationBarTitleColor()),
                    textAlign = TextAlign.Center,
                )
            }
        }
    }

    /**
     * Builds and shows a confirmation dialog with texts from the translation helper. If the
     * fragment has no activity at the time of the click, nothing happens.
     */
    private fun unblockUser(viewModel: BlockedUserViewModel) {
        val activity = activity ?: return
        val materialAlertDialog: MaterialAlertDialogBuilder = MaterialAlertDialogBuilder(activity)
        materialAlertDialog.setTitle(getTrHelper().getString("block_user.unblock_modal.title"))
        materialAlertDialog.setMessage(getTrHelper().getString("block_user.unblock_modal.message"))
        materialAlertDialog.setPositiveButton(
            getTrHelper().getString("block_user.unblock_modal.button_confirm")
        ) { _, _ ->
            val userId = viewModel.userId
            // When userId is null, no delete call is made, yet the screen still navigates up
            // below.
            if (userId != null) {
                val repository = viewModel.repository
                // The request is keyed by the repository's current event (appEIDPID) together with
                // the blocked user's id.
                repository.deleteBlockedUser(repository.currentEvent.appEIDPID, userId)
            }
            // Runs after every confirmation, whether or not a delete was requested.
            this@BlockedUserFragment.findNavController().navigateUp()
        }
        // The empty listener means cancelling only closes the dialog, and the user stays blocked.
        materialAlertDialog.setNegativeButton(
            getTrHelper().getString("block_user.unblock_modal.button_cancel")
        ) { _, _ -> }

        // A new dialog is built and shown on every click of the unblock button.
        materialAlertDialog.create().show()
    }
}
