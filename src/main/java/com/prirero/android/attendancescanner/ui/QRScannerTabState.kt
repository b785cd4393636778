/*
 * Bundles the scanner tab's scan permission, scanning flag and border color.
 */
package com.prirero.android.attendancescanner.ui

import androidx.compose.ui.graphics.Color

data class QRScannerTabState(val canScan: Boolean, val scanning: Boolean, val borderColor: Color)
