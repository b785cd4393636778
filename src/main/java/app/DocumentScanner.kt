/*
 * Jetpack Compose screen that offers the ML Kit document scanner: for a non-null state it shows
 * either a full-screen progress spinner while loading, or a camera icon above a single "Start
 * scanning" card button. The button does not start a scan itself; it hands the remembered
 * GmsDocumentScanner client to the caller's onResult, so launching the scan and handling its pages
 * happen in the caller. The scanner options are built once at file level and shared by every
 * client made here. ScanButtonContent is the reusable card-wrapped button used for that action.
 */
package app

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.google.mlkit.vision.documentscanner.GmsDocumentScanner
import com.google.mlkit.vision.documentscanner.GmsDocumentScannerOptions
import com.google.mlkit.vision.documentscanner.GmsDocumentScanning
import com.prirero.android.R
import com.prirero.android.helpers.ContrastModeHelper

/**
 * Allows no gallery import, at most two pages and JPEG output only, in full scanner mode; built
 * once and reused for every client.
 */
private val scannerOptions: GmsDocumentScannerOptions = GmsDocumentScannerOptions.Builder()
    .setGalleryImportAllowed(false)
    .setPageLimit(2)
    .setResultFormats(GmsDocumentScannerOptions.RESULT_FORMAT_JPEG)
    .setScannerMode(GmsDocumentScannerOptions.SCANNER_MODE_FULL)
    .build()

@Composable
public fun ScannerScreen(state: DocumentScanState?, onResult: (GmsDocumentScanner) -> Unit) {
    // A null state renders nothing at all, not even the background.
    if (state == null) return
    val context = LocalContext.current
    // The scanner client is created again only when the context changes.
    val scanner: GmsDocumentScanner = remember(context) {
        // The client is built only from the file-level options, so the context serves solely as
        // the remember key.
        GmsDocumentScanning.getClient(scannerOptions)
    }
    val colors = LocalAppColors.current
    // Dark appearance only changes the color of the circle behind the camera icon.
    val isDarkAppearance = LocalContrastModeHelper.current.appearance == ContrastModeHelper.Appearance.Dark
    // While loading, the whole content is replaced by the spinner, so no button exists and
    // onResult cannot be triggered.
    if (state.isLoading) {
        Box(
            modifier = Modifier.fillMaxSize().background(colors.background),
            contentAlignment = Alignment.Center,
        ) {
            CircularProgressIndicator(color = colors.accent)
        }
    } else {
        Box(
            modifier = Modifier.fillMaxSize().background(colors.background),
            contentAlignment = Alignment.TopCenter,
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Box(
                    modifier = Modifier
                        .padding(bottom = 64.dp)
                        .background(if (isDarkAppearance) Color(0xFF3F4041) else Color.White, CircleShape),
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_universal_camera),
                        contentDescription = null,
                        modifier = Modifier.padding(36.dp).size(64.dp),
                        tint = Color(0xFFB1B3B8),
                    )
                }
                ScanButtonContent(
                    label = "Start scanning",
                    enabled = true,
                    onClick = { onResult(scanner) },
                )
            }
        }
    }
}

@Composable
public fun ScanButtonContent(
    modifier: Modifier = Modifier.fillMaxWidth().padding(16.dp),
    label: String,
    enabled: Boolean,
    header: (@Composable () -> Unit)? = null,
    onClick: () -> Unit,
) {
    val colors = LocalAppColors.current
    // The shadow modifier draws an unclipped 8dp rounded shadow in addition to the Card's own
    // elevation.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .shadow(elevation = 8.dp, shape = RoundedCornerShape(8.dp), clip = false),
        backgroundColor = colors.surface,
        elevation = 150.dp,
    ) {
        Column(modifier = modifier) {
            // An optional header is drawn above the button inside the same padded column.
            header?.invoke()
            Button(
                onClick = onClick,
                modifier = Modifier.fillMaxWidth(),
                enabled = enabled,
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colors.primary,
                    contentColor = colors.onPrimary,
                    disabledBackgroundColor = colors.primary.copy(alpha = 0.4f),
                    disabledContentColor = colors.onPrimary,
                ),
            ) {
                Text(text = label, modifier = Modifier.padding(8.dp))
            }
        }
    }
}
