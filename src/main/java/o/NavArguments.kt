/*
 * Builds Navigation arguments and actions for documents. Each argument bundle pairs a NavDoc with
 * display flags, and the fullscreen flag always comes from the document itself. navigateToDocument
 * swaps the graph's home node at runtime: it adds a fragment destination through applyNavigation,
 * sets it as the start destination and registers a home action that carries the document. The
 * nested NavDirections classes pair action ids with the same bundles.
 */
package o

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavAction
import androidx.navigation.NavDirections
import androidx.navigation.NavGraph
import androidx.navigation.NavOptions
import androidx.navigation.NavigatorProvider
import androidx.navigation.fragment.FragmentNavigator
import com.prirero.android.NavDirectionsType
import com.prirero.android.R
import com.prirero.android.models.navdoc.WebViewNavDoc

object NavArguments {

    /**
     * The defaults fit an ordinary pushed document: toolbar and back navigation shown, not the
     * home screen, not before start.
     */
    fun createNavArguments(
        doc: com.prirero.android.models.navdoc.NavDoc,
        isBeforeStart: Boolean = false,
        withToolbar: Boolean = true,
        showNavBack: Boolean = true,
        isHome: Boolean = false
    ): Bundle = buildNavArguments(
        doc, isBeforeStart, withToolbar, showNavBack, isHome
    )

    private fun buildNavArguments(
        doc: com.prirero.android.models.navdoc.NavDoc,
        isBeforeStart: Boolean,
        withToolbar: Boolean,
        showNavBack: Boolean,
        isHome: Boolean
    ): Bundle = bundleOf(
        "nav_doc" to doc,
        "is_before_start" to isBeforeStart,
        "with_toolbar" to withToolbar,
        "fullscreen" to doc.isFullscreen,
        "show_nav_back" to showNavBack,
        "is_home" to isHome
    )

    /**
     * Replaces the home destination of the graph with the fragment for [doc]
     * and points the home action at it.
     */
    fun navigateToDocument(
        nnc: NavigatorProvider,
        navGraph: NavGraph,
        doc: com.prirero.android.models.navdoc.NavDoc
    ) {
        // Remove the current home destination
        navGraph.findNode(R.id.fragment_home)?.let { home ->
            navGraph.remove(home)
        }

        // A web view document with a live stream opens as a live stream
        val navDirectionsType = if (doc.navDirectionsType == NavDirectionsType.WebViewNav) {
            // The safe cast gives null for a doc that reports WebViewNav without being a
            // WebViewNavDoc, so that doc keeps the web view type.
            if ((doc as? WebViewNavDoc)?.liveStreamId != null) {
                NavDirectionsType.LiveStream
            } else {
                doc.navDirectionsType
            }
        } else {
            doc.navDirectionsType
        }
        // The new destination reuses the fragment_home id, so existing references to that id now
        // reach the document's fragment.
        applyNavigation(nnc, navGraph, navDirectionsType, R.id.fragment_home)

        navGraph.setStartDestination(R.id.fragment_home)
        val navOptions = NavOptions.Builder()
            .setEnterAnim(R.anim.fade_in)
            .setExitAnim(R.anim.fade_out)
            .setPopEnterAnim(R.anim.fade_in)
            .setPopExitAnim(R.anim.fade_out)
            .build()
        // Home gets no back arrow and has isHome set; the fades match buildHomeOptions, but this
        // action has no popUpTo.
        navGraph.putAction(
            R.id.to_fragment_home,
            NavAction(R.id.fragment_home, navOptions, createNavArguments(doc, showNavBack = false, isHome = true))
        )
    }

    /**
     * Adds a fragment destination for the given type under the given id.
     */
    fun applyNavigation(
        nnc: NavigatorProvider,
        navGraph: NavGraph,
        navDirectionsType: NavDirectionsType,
        homeDestinationId: Int
    ) {
        val destination = FragmentNavigator.Destination(nnc).apply {
            id = homeDestinationId
            label = null
            setClassName(navDirectionsType.fragmentName)
        }

        navGraph.addDestination(destination)
    }

    /**
     * popUpTo with inclusive false clears the entries above the home fragment while keeping the
     * home fragment on the stack.
     */
    fun buildHomeOptions(): NavOptions =
        NavOptions.Builder()
            .setPopUpTo(R.id.fragment_home, false)
            .setEnterAnim(R.anim.fade_in)
            .setExitAnim(R.anim.fade_out)
            .setPopEnterAnim(R.anim.fade_in)
            .setPopExitAnim(R.anim.fade_out)
            .build()

    fun buildOfflineHomeOptions(): NavOptions =
        NavOptions.Builder()
            .setPopUpTo(R.id.fragment_offline_home, false)
            .setEnterAnim(R.anim.fade_in)
            .setExitAnim(R.anim.fade_out)
            .setPopEnterAnim(R.anim.fade_in)
            .setPopExitAnim(R.anim.fade_out)
            .build()

    /**
     * Uses the same arguments as the action registered in navigateToDocument, so either path opens
     * home alike.
     */
    class HomeNavAction(doc: com.prirero.android.models.navdoc.NavDoc) : NavDirections {
        override val actionId: Int = R.id.to_fragment_home
        override val arguments: Bundle = createNavArguments(
            doc, showNavBack = false, isHome = true
        )
    }

    class OfflineHomeNavAction : NavDirections {
        override val actionId: Int = R.id.to_fragment_offline_home
        /**
         * The offline home takes no arguments; Bundle(0) is an empty bundle with zero initial
         * capacity.
         */
        override val arguments: Bundle = Bundle(0)
    }

    class DocumentNavAction(
        doc: com.prirero.android.models.navdoc.NavDoc,
        isBeforeStart: Boolean,
        showToolbar: Boolean
    ) : NavDirections {
        /**
         * Uses the document's own type, without navigateToDocument's LiveStream remapping, so a
         * WebViewNav doc with a live stream keeps the WebViewNav destination.
         */
        override val actionId: Int = doc.navDirectionsType.fragmentDestination
        override val arguments: Bundle = createNavArguments(
            doc, isBeforeStart = isBeforeStart, withToolbar = showToolbar,
            showNavBack = true, isHome = false
        )
    }
}
