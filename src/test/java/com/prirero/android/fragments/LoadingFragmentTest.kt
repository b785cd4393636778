/*
 * Starts the app's activity with its navigation reset to a blank screen, then sends an open-nav
 * function through the local broadcaster and checks the loading screen's views and its cancel
 * button. The main looper is idled after the broadcast and after the click, so the navigation they
 * post has run before each check. The test drives the activity's whole lifecycle itself, from
 * create to destroy.
 */
package com.prirero.android.fragments

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.navigation.NavOptions
import com.prirero.android.LandingPageTest
import com.prirero.android.PrireRoActivity
import com.prirero.android.R
import com.prirero.android.StandInServer
import com.prirero.android.functions.FunctionReceiver
import o.Injection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * A downloading nav, opened by the openNav function, shows the loading screen with its progress circle; its cancel
 * button asks for the download's cancellation and closes the screen.
 */
@RunWith(RobolectricTestRunner::class)
class LoadingFragmentTest {
    @get:Rule
    val standIn = StandInServer()

    @Test
    fun theDownloadingNavShowsTheLoadingScreenUntilCancelled() {
        val controller = Robolectric.buildActivity(PrireRoActivity::class.java).create()
        val navigation = LandingPageTest.navigation(controller.get())
        // Popping up to the whole graph, inclusive, leaves the blank screen as the only back stack
        // entry, which is where cancel must return. This runs after create and before start, so
        // the activity resumes on it.
        navigation.navigate(R.id.fragment_blank, null, NavOptions.Builder().setPopUpTo(R.id.nav_graph, true).build())
        controller.start().postCreate(null).resume().visible()

        Injection.localBroadcaster().sendBroadcast(Intent(FunctionReceiver.ACTION).putExtra("target_object",
            hashMapOf("method" to "opennav", "params" to hashMapOf("_id" to "download", "type" to "downloading_nav", "title" to "Downloading"))))
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.fragment_loading, navigation.currentDestination!!.id)
        // The loading fragment is looked up among the children of the fragment in the main layout;
        // single() fails the test if there are none or several.
        val loading = controller.get().supportFragmentManager.findFragmentById(R.id.main_constraint_layout)!!
            .childFragmentManager.fragments.filterIsInstance<LoadingFragment>().single()
        val view = loading.requireView()
        // For a downloading nav the circle bar shows while the plain progress bar stays gone.
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.definite_circle_bar).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.loading_progressBar).visibility)
        assertEquals("Cancel", view.findViewById<TextView>(R.id.cancel_button).text.toString())

        view.findViewById<View>(R.id.cancel_button).performClick()
        ShadowLooper.idleMainLooper()
        // Either state passes: once the looper has run, the fragment may still be leaving or
        // already detached.
        assertTrue(loading.isRemoving || !loading.isAdded)
        // The blank screen is current again, so cancel popped only the loading screen.
        assertEquals(R.id.fragment_blank, navigation.currentDestination!!.id)
        controller.pause().stop().destroy()
    }
}
