/*
 * Shows a carousel of slides from the NavDoc's source loader in a pager and keeps the selected
 * page across recreation. onCreateView builds the view delegate, then either redraws cached mData
 * or shows progress and starts a load. Each list the loader emits goes through handleItems and
 * then displaySlides, which caches it, refreshes the pager adapter and reselects mPagerPosition.
 */
package com.prirero.android.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.prirero.android.R
import com.prirero.android.models.navdoc.NavDoc
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onEach
import android.view.View
import o.CarouselNavDelegate as CarouselNavView
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope

class CarouselNavFragment : NavFragment<NavDoc, CarouselNavView>() {

	/**
	 * Page index reselected after every displaySlides call; it is saved under "pager_position" and
	 * restored in onCreate.
	 */
	protected var mPagerPosition = 0

	/**
	 * Last displayed slide list; when it is non-null, a recreated view reuses it instead of
	 * loading again.
	 */
	protected var mData: List<Map<String, Any?>>? = null

	override fun onSaveInstanceState(outState: Bundle) {
		outState.putInt("pager_position", mPagerPosition)
		super.onSaveInstanceState(outState)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		savedInstanceState?.let { state ->
			mPagerPosition = state.getInt("pager_position")
		}
	}

	override fun onStart() {
		super.onStart()

		view!!.tag = WITH_PAGER_TAG
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

		val rootView = inflateFragmentView(inflater, container, R.layout.fragment_carousel_nav)

		navView = CarouselNavView(this, navDoc, rootView)

		val data = mData
		if (data != null) {
			displaySlides(data)
		} else {
			navView!!.showProgress()

			// Runs the load through the lifecycle-bound launcher of the view's lifecycle scope.
			sourceLoaderJob = viewLifecycleOwner.lifecycleScope.launchWhenCreated {
				val sourceLoader = (this@CarouselNavFragment).navDoc!!.sourceLoader ?: return@launchWhenCreated

				// Only the home screen waits, and only when the preload manager says so; delay
				// takes milliseconds.
				if (isHome && sourceLoader.delayedPreloadManager.shouldDelayPreload()) {
					val delay = sourceLoader.configurationManager.getPreloadDelay()
					delay(delay)
				}

				val viewDataFlow: Flow<ArrayList<Map<String, Any?>>?>? = sourceLoader.load<ArrayList<Map<String, Any?>>>()

				viewDataFlow?.onEach {
					handleItems(it)
				}?.catch {
					// A failing flow emits null, which displaySlides turns into an empty pager.
					emit(null)
				}?.asLiveData()?.observe(viewLifecycleOwner) { items ->
					displaySlides(items)
				}
			}
		}

		return navView!!.navView
	}

	override fun onReloadTriggered() {
		navDoc!!.sourceLoader?.reload()
	}

	protected fun displaySlides(slidesData: List<Map<String, Any?>>?) {

		this.mData = slidesData

		val view = navView!!

		view.pagerAdapter.apply {
			// A null list becomes empty, so the adapter clears its old pages.
			pageData = slidesData ?: emptyList()
			notifyDataSetChanged()
		}

		view.selectPage(mPagerPosition)
	}

	/** Slides have arrived: the loading spinner goes. */
	private fun handleItems(items: List<Map<String, Any?>>?) {
		navView?.viewHolder?.navView?.visibility = View.GONE
	}

	/**
	 * Only stored here; the pager moves at the next displaySlides call.
	 */
	fun setPosition(position: Int) {
		mPagerPosition = position
	}

	companion object {

		const val WITH_PAGER_TAG = "with_pager"
	}
}
