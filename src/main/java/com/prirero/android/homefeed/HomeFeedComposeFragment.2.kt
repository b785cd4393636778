/*
 * Hosts a Compose screen in a navigation fragment: onCreateView builds a ComposeView that provides
 * a UI provider and a theme-derived nav JSON node as composition locals, then shows
 * BlocksListComposeScreen with this fragment's navDoc, requester and back action. Its data comes
 * from the view model through a data source keyed by the current avatar key. Lifecycle callbacks
 * start the view model and switch its processing off.
 */
package com.prirero.android.homefeed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.navdoc.BlocksListNavDoc
import o.LocalNavDoc
import o.LocalUIProvider
import o.UIProviderRegistry
import org.joda.time.DateTime

class HomeFeedComposeFragment : NavFrg<BlocksListNavDoc>() {

    /**
     * Pair of keys kept across view creations; each onCreateView shifts it so that the key of the
     * previous view stays in first.
     */
    private var cacheKeys: Pair<String, String> = Pair("", "")

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            // The previous second key becomes the first one; a fresh avatar key takes its place.
            cacheKeys = cacheKeys.copy(first = cacheKeys.second, second = "AVATAR_${DateTime.now()}")
            // Disposes the composition when the view tree's lifecycle owner is destroyed, which
            // ties it to this fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val nav: JsonNode = ThemeHelper.getInstance().getTheme().getNav(navDoc)
                CompositionLocalProvider(
                    LocalUIProvider provides UIProviderRegistry.provider(),
                    LocalNavDoc provides nav,
                ) {
                    // The data source is keyed by the avatar key made for this view.
                    BlocksListComposeScreen(
                        navDoc = navDoc,
                        remoteCallHandler = (requireActivity() as com.prirero.android.MainActivity).screenRemoteCalls(),
                        requester = requester,
                        goBack = { navigator().goBack() },
                        dataSource = promisedDataSource(
                            key = cacheKeys.second,
                        ) { viewModel.datasource() },
                    )
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        viewModel.onStart()
    }

    override fun onStop() {
        super.onStop()
        // Only when there is an activity and it is not just being recreated.
        if (activity?.isChangingConfigurations == false) {
            viewModel.disableProcessing()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Processing is switched off whenever the view is destroyed, even during a configuration
        // change, which onStop does not do.
        viewModel.disableProcessing()
    }
}
