/*
 * Shows one image from a URL in a zoomable view under a translucent toolbar, full screen. The URL
 * is read in onCreate from saved state first, then from the arguments, and is written back in
 * onSaveInstanceState so that recreation keeps it. While the fragment is resumed, the activity is
 * fullscreen and may rotate freely. On pause it goes back to non-fullscreen portrait. The
 * companion builds the argument bundle that sets the URL and the fullscreen flags.
 */
package com.prirero.android.fragments.feed

import android.content.pm.ActivityInfo
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.prirero.android.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.fragments.CoreFragment
import com.prirero.android.functions.ResetNavigationFunction
import androidx.appcompat.app.AppCompatActivity
import app.ImageLoader
import o.ZoomableImageView
import androidx.core.os.bundleOf
import androidx.navigation.findNavController as resolveHost
import androidx.core.graphics.drawable.toBitmap

class FullscreenImageFragment :
        CoreFragment(R.layout.fragment_image_fullscreen) {

    // Fields
    private lateinit var imageUrl: String
    private lateinit var imagePreview: ZoomableImageView
    private lateinit var translucentToolbar: Toolbar

    // Overrides of CoreFragment
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved state takes precedence over arguments. If neither holds the key, imageUrl becomes
        // an empty string, so the lateinit field is always set before onViewCreated reads it.
        imageUrl = savedInstanceState?.getString(ARGS_IMAGE_URL)
                ?: arguments?.getString(ARGS_IMAGE_URL).orEmpty()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        translucentToolbar = view.findViewById(R.id.toolbar)

        (activity as? AppCompatActivity)?.run {
                // The toolbar must become the support action bar before supportActionBar can be
                // configured on the following lines.
                setSupportActionBar(translucentToolbar)
                supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
        (activity as? AppCompatActivity)?.supportActionBar?.setTitle(" ")

        translucentToolbar.setNavigationOnClickListener {
            // navigateUp returns false when there is nothing to go up to, and only then does
            // ResetNavigationFunction run.
            if (!translucentToolbar.resolveHost().navigateUp())
                    ResetNavigationFunction().execute(this)
        }

        imagePreview = view.findViewById(R.id.imagePreview)
        // The listener sets the bitmap only for a non-null drawable, so a null result leaves the
        // preview unchanged.
        ImageLoader.fetchDrawable(imageUrl, requireContext(), listener = object : ImageLoader.ImageLoadListener() {
            override fun onLoadingComplete(image: Drawable?) {
                super.onLoadingComplete(image)
                if (image != null) {
                    imagePreview.setImageBitmap(image.toBitmap())
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        (activity as? PrireRoActivity)?.setFullscreen(true)
        // Lifts any orientation lock while this image is visible.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    override fun onPause() {
        super.onPause()
        (activity as? PrireRoActivity)?.setFullscreen(false)
        // Forces portrait on leaving, whatever orientation was in effect before onResume.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the listener, which captures this fragment, so the toolbar no longer refers to it
        // once the view is destroyed.
        translucentToolbar.setNavigationOnClickListener(null)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(ARGS_IMAGE_URL, imageUrl)
    }

    companion object {
        /**
         * Arguments and saved state share this key, so onCreate reads both with the same lookup.
         */
        const val ARGS_IMAGE_URL = "imageBitmap"
        const val BACKSTACK_TAG: String = "ExpandedImageDialog"

        /*
         * Build and return an arguments bundle for a fullscreen image dialog
         *
         * @param imgUriBytes Image URL to show in fullscreen
         */
        @JvmStatic
        fun fullscreenArgs(imgUriBytes: String): Bundle = bundleOf(
                "fullscreen" to true,
            "with_toolbar" to false,
            ARGS_IMAGE_URL to imgUriBytes
        )

    }

}
