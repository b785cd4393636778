/*
 * A UI action carrying a scanned code string; two scans with equal strings compare equal.
 */
package o

data class Scan(val scannedCode: String) : UiAction()
