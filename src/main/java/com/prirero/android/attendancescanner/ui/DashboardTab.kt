package com.prirero.android.attendancescanner.ui

import androidx.compose.runtime.Composable

// Composable slot that renders nothing.
internal val emptyDashboardContent: @Composable () -> Unit = {}
