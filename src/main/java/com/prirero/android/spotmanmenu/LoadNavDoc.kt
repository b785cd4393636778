/*
 * Suspends while NavDocLoader.load receives the fragment's viewModel and navDoc.
 */
package com.prirero.android.spotmanmenu

import shared.NavDocLoader

suspend fun SpotManMenuComposeFragment.loadNavDoc() {
    NavDocLoader.load(viewModel, navDoc)
}
