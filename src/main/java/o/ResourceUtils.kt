package o

import android.content.res.Resources
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext

// Returns the current resources; reading the configuration makes a configuration change trigger recomposition.
@Composable
fun res(): Resources {
    // Unused, but keep it: this read is what ties recomposition to configuration changes.
    val localConfiguration = LocalConfiguration.current
    return LocalContext.current.resources
}
