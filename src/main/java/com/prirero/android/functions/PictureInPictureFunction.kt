/*
 * Routes a parameter map to one of three viewers. A live stream id starts the virtual session
 * activity. A media url opens the player fragment with sound controls shown. Any other url opens a
 * custom tab. The id wins when both are present, nothing happens when neither is present, and
 * exceptions are logged.
 */
package com.prirero.android.functions

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.prirero.android.R
import com.prirero.android.ui.player.PlayerFragment
import common.AppLog
import o.VirtualSessionActivity
import o.StreamPlayer
import o.UriNavigation.createUriBundle

class PictureInPictureFunction : PrireRoFunction() {

    override fun execute(fragment: Fragment) {
        try {
            val params = getParameters()
            // The "url" cast throws on a value that is not a String, and the catch below handles
            // it; "id" uses as?, so a value that is not a String counts as absent and the url
            // branch runs instead.
            val uri = params["url"] as String?
            val liveStreamId = params["id"] as? String

            when {
                liveStreamId != null -> launchLiveSession(fragment, liveStreamId)
                uri != null -> {
                    if (StreamPlayer.isMediaUrl(uri)) {
                        val navController = NavHostFragment.findNavController(fragment)
                        val args = PlayerFragment.playerArgs(
                            streamUri = uri,
                            videoId = null,
                            showSoundControls = true
                        )

                        navController.navigate(
                            R.id.to_fragment_player,
                            args,
                            null
                        )
                    } else {
                        val navController = NavHostFragment.findNavController(fragment)
                        navController.navigate(R.id.to_custom_tab, createUriBundle(uri), null)
                    }
                }
            }
        } catch (e: Exception) {
            AppLog.logException(e)
        }
    }

    /**
     * This starts the session activity with no nav document; requireActivity throws if the
     * fragment is not attached, and execute's catch logs that.
     */
    fun launchLiveSession(fragment: Fragment, liveStreamId: String) {
        val intent = VirtualSessionActivity.createIntent(
            context = fragment.requireActivity(),
            navDoc = null,
            liveStreamId = liveStreamId
        )

        fragment.requireActivity().startActivity(intent)
    }
}
