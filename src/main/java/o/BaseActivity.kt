package o

import androidx.activity.ComponentActivity

/**
 * The base of the Compose activities (DiagnosticsActivity): setContent comes from activity-compose.
 */
open class BaseActivity : ComponentActivity()
