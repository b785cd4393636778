/*
 * Starts PrireRoActivity, sends navigation to the blank fragment, and adds a RecyclerView over the
 * main layout with BlocksListRecyclerAdapter. The adapter shows one post whose image_url points at
 * the local server. A tap on the post's image must make FullscreenImageFragment the primary
 * navigation fragment of the host in main_constraint_layout. The test waits for that fragment's
 * preview to get a drawable. It then lays the preview out at 480 by 480 and checks that its image
 * matrix scales the drawable's larger side to 480.
 */
package com.prirero.android.modules.feed

import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.R
import com.prirero.android.adapters.recyclerviews.BlocksListRecyclerAdapter
import com.prirero.android.fragments.feed.FullscreenImageFragment
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.stubs.EventServer
import androidx.navigation.NavOptions
import com.prirero.android.LandingPageTest
import com.prirero.android.PrireRoActivity
import o.Injection
import o.activateSummit24
import o.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** A tap on a feed post's loaded image opens it in the fullscreen image screen, which loads it from the server and fits it to the screen. */
@RunWith(RobolectricTestRunner::class)
class FeedFullscreenImageTest {
    private val server = EventServer.start(0)

    @After
    fun tearDown() {
        Injection.getPrireRoRepository().event = null
        server.close()
    }

    @Test
    fun tappingThePostImageOpensItFullscreen() {
        Injection.getPrireRoRepository().event = server.activateSummit24()
        val url = server.baseUrl() + "/api/v1/eid/summit24/files/icon.nophoto/file.png"
        // The anonymous TypeReference keeps the generic List<BlockInfo<*, *>> type at runtime, so
        // Jackson can build typed blocks.
        val blocks: List<BlockInfo<*, *>> = ObjectMapperFactory.getMapper().readValue(
            """[{"_id": "post1", "type": "block_feed_topic", "data": {
                   "content": {"title": "Cara Diaz", "description": "The main hall", "image_url": "$url"}, "actions": {}}}]""",
            object : TypeReference<List<BlockInfo<*, *>>>() {}
        )
        // Only create() runs first: the back stack is reset to just the blank fragment, popping
        // the whole graph, before start and resume.
        val controller = Robolectric.buildActivity(PrireRoActivity::class.java).create()
        val activity = controller.get()
        val navigation = LandingPageTest.navigation(activity)
        navigation.navigate(R.id.fragment_blank, null, NavOptions.Builder().setPopUpTo(R.id.nav_graph, true).build())
        controller.start().postCreate(null).resume().visible()
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        activity.findViewById<ViewGroup>(R.id.main_constraint_layout).addView(list, ViewGroup.LayoutParams(1080, 1920))
        list.adapter = BlocksListRecyclerAdapter(blocks, null)
        // Runs the adapter's posted main-thread work before the list is measured and laid out by
        // hand, so child 0 exists.
        ShadowLooper.idleMainLooper()
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)

        val image = list.getChildAt(0).findViewById<ImageView>(R.id.ivImage)
        // performClick does nothing without a listener, so the tap waits until the image view has
        // one.
        waitFor { image.hasOnClickListeners() }
        image.performClick()
        ShadowLooper.idleMainLooper()

        // Lambdas, because the fragment and its view only exist once navigation has settled, so
        // each call looks them up again.
        val screen = { activity.supportFragmentManager.findFragmentById(R.id.main_constraint_layout)!!.childFragmentManager.primaryNavigationFragment as? FullscreenImageFragment }
        val preview = { screen()?.view?.findViewById<ImageView>(R.id.imagePreview) }
        waitFor { preview()?.drawable != null }
        assertNotNull(preview()?.drawable)

        val shown = preview()!!
        // The EXACTLY specs and layout() give the view fixed bounds, so its image matrix is
        // computed for a 480 by 480 box.
        val size = View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY)
        shown.measure(size, size)
        shown.layout(0, 0, 480, 480)
        // The drawable's bounds are mapped through the matrix. For example, a 96 by 64 drawable
        // fitted into 480 by 480 becomes 480 by 320, so the larger side is 480 within a tolerance
        // of 1.
        val fitted = RectF(0f, 0f, shown.drawable.intrinsicWidth.toFloat(), shown.drawable.intrinsicHeight.toFloat())
        shown.imageMatrix.mapRect(fitted)
        assertEquals(480f, maxOf(fitted.width(), fitted.height()), 1f)
    }
}
