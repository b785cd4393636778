/*
 * Groups diagnostic rows under a header; as a data class it compares by value.
 */
package o

data class DiagnosticsSection(
    val header: String,
    val rows: List<DiagnosticRow>,
)
