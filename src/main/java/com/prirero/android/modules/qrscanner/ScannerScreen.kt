/*
 * Two scanner screens, each identified by its own key string.
 */
package com.prirero.android.modules.qrscanner

enum class ScannerScreen(val key: String) {
    Scan("scanner_nav.scan_code"),
    QR("scanner_nav.my_code")
}
