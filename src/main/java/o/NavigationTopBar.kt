package o

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** A screen's top bar in the theme's navigation bar colours, with a back arrow that calls [onBack]. */
@Composable
fun NavigationTopBar(title: String, backgroundColor: Color, contentColor: Color, onBack: () -> Unit) {
    TopAppBar(
        title = { Text(title) },
        navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.Filled.ArrowBack, "back") } },
        backgroundColor = backgroundColor,
        contentColor = contentColor,
    )
}
