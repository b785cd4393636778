/*
 * True only if scanner_person is the string "all" or "selected".
 */
package common

fun hasValidScannerPerson(config: Map<String, Any?>): Boolean {
    val scannerPersonValue = config["scanner_person"] as? String ?: return false
    return scannerPersonValue in listOf("all", "selected")
}
