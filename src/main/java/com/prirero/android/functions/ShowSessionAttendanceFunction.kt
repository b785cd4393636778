/*
 * Opens the native session scanner screen. The call's parameters are copied, given a fixed navtype
 * and an _id taken from "sessionId", converted into a NavDoc by the shared object mapper, and
 * passed under "nav_doc" in the navigation bundle.
 */
package com.prirero.android.functions

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.prirero.android.R
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.ObjectMapperFactory

class ShowSessionAttendanceFunction : PrireRoFunction() {

    override fun execute(mFrg: Fragment) {
        val parameters = getParameters()

        val mutableNavDocParams = parameters.toMutableMap()
        mutableNavDocParams["navtype"] = "native_session_scanner"
        // Overwrites any incoming _id; a missing sessionId sets it to null.
        mutableNavDocParams["_id"] = getParameters()["sessionId"]

        val navDoc = ObjectMapperFactory.getMapper().convertValue(mutableNavDocParams, NavDoc::class.java)

        NavHostFragment.findNavController(mFrg).navigate(R.id.to_fragment_native_session_scanner, bundleOf("nav_doc" to navDoc), null)
    }

}
