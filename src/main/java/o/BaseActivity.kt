package o

import androidx.activity.ComponentActivity

/**
 * The base of every activity of the app: the Compose activities (DiagnosticsActivity, setContent) and the AppCompat
 * ones, whose live stream screen enters picture in picture through it.
 */
typealias BaseActivity = ComponentActivity
