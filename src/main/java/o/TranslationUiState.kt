/*
 * Immutable UI state holding a nullable URL, exposed to Java as a plain field.
 */
package o

public data class TranslationUiState(
    @JvmField val url: String?,
)
