/*
 * An event identified only by its key: equals and hashCode both use just the key string.
 */
package common

internal data class SnackbarEvent(val key: String) : UiEvent() {
  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is SnackbarEvent) {
      return false
    }
    val fi = other as SnackbarEvent
    if (key != fi.key) {
      return false
    }
    return true
  }

  override fun hashCode(): Int {
    return key.hashCode()
  }
}
