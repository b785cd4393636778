/*
 * Opens the universal capture screen. The parameters are copied with navtype forced to
 * "universal_capture" and converted to a NavDoc. It then navigates with both that NavDoc and the
 * unmodified original parameters.
 */
package com.prirero.android.functions

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.prirero.android.R
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.ObjectMapperFactory

class ShowUniversalCaptureFunction : PrireRoFunction() {

    override fun execute(mFrg: Fragment) {
        val parameters = getParameters()

        val mutableNavDocParams = parameters.toMutableMap()
        mutableNavDocParams["navtype"] = "universal_capture"

        val navDoc = ObjectMapperFactory.getMapper().convertValue(mutableNavDocParams, NavDoc::class.java)

        NavHostFragment.findNavController(mFrg).navigate(R.id.to_fragment_universal_capture, bundleOf("nav_doc" to navDoc, BUNDLE_PARAMS to getParameters()), null)
    }

    companion object {
        /**
         * Bundle key under which the raw parameter map reaches the capture destination.
         */
        const val BUNDLE_PARAMS = "UNIVERSAL_CAPTURE_PARAMS"
    }
}
