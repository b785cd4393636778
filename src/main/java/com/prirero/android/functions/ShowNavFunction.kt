package com.prirero.android.functions

import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.prirero.android.R
import common.ErrorReporter

class ShowNavFunction : UIPrireRoFunction() {

    override fun execute(frg: Fragment) {
        // Any failure, such as the fragment having no NavController, is reported and swallowed
        // rather than rethrown.
        try {
            val parameters = getParameters()
            // nav_id takes precedence; _id is read only when nav_id is null or empty.
            var content = parameters["nav_id"] as String?
            if (TextUtils.isEmpty(content)) {
                content = parameters["_id"] as String?
            }
            val navController = NavHostFragment.findNavController(frg)
            // pop back to the home screen; if it was in the back stack, navigate up from there
            val homeScreenInBackStack = navController.popBackStack(R.id.fragment_home, false, false)
            if (homeScreenInBackStack) {
                navController.navigateUp()
            }
        } catch (e: Exception) {
            ErrorReporter.reportException(e)
        }
    }
}
