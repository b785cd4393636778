package common

import androidx.navigation.NavOptions
import com.prirero.android.R

/** The animations of a move between screens: sliding where animations are on, fading otherwise. */
object NavigationUtils {
    @JvmStatic
    fun enabledNavOptions(): NavOptions = NavOptions.Builder()
        .setEnterAnim(R.anim.slide_in_left)
        .setExitAnim(R.anim.slide_out_left)
        .setPopEnterAnim(R.anim.slide_in_right)
        .setPopExitAnim(R.anim.slide_out_right)
        .build()

    @JvmStatic
    fun defaultNavOptions(): NavOptions = NavOptions.Builder()
        .setEnterAnim(R.anim.fade_in)
        .setExitAnim(R.anim.fade_out)
        .setPopEnterAnim(R.anim.fade_in)
        .setPopExitAnim(R.anim.fade_out)
        .build()
}
