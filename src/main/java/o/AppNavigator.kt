package o

import android.content.Intent
import com.prirero.android.functions.FunctionReceiver

/** Runs a prirero:// target; DEFAULT hands it to the FunctionReceiver of the screen in front. */
fun interface AppNavigator {
    fun navigate(target: String)

    companion object {
        val DEFAULT = AppNavigator { target ->
            Injection.localBroadcaster().sendBroadcast(Intent(FunctionReceiver.ACTION).putExtra("target", target))
        }
    }
}
