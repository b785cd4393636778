package o

import androidx.appcompat.app.AppCompatActivity

/**
 * The app's AppCompat base: PrireRoActivity, VideoCallActivity and VirtualSessionActivity extend it.
 */
open class ActionBarActivity : AppCompatActivity()
