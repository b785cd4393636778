/*
 * Implements TextTranslator without doing any lookup. Each translate, format, lookup and
 * translateOrRaw overload returns its key unchanged, ignoring fallbacks, params and args. A
 * nullable key that is null gives "raw". Extras passed to setExtras are kept, and getValues
 * returns the empty map created at construction.
 */
package app

import java.util.HashMap

class RawTextTranslator : TextTranslator {
  private var extras: Map<String, Any> = HashMap()
  private var values: Map<String, Any> = HashMap()

  override fun format(key: String?, vararg args: Any?): String {
    return if (key == null) "raw" else key
  }

  override fun translate(key: String, fallback: String): String {
    return if (key == null) "raw" else key
  }

  override fun translate(key: String, fallback: String, params: Map<String, Any>?): String {
    return if (key == null) "raw" else key
  }

  override fun setExtras(extras: Map<String, Any>) {
    this.extras = extras
  }

  override fun translate(key: String): String {
    return if (key == null) "raw" else key
  }

  override fun getValues(): Map<String, Any> {
    return values
  }

  override fun lookup(key: String): String {
    return if (key == null) "raw" else key
  }

  /**
   * Returns the constant whatever the map holds and whatever the flag is, so an empty map and a
   * full one give the same result.
   */
  override fun translateMap(texts: Map<String, Any>, flag: Boolean): String {
    return "raw"
  }

  override fun translateOrRaw(key: String?): String {
    return if (key == null) "raw" else key
  }

  override fun translate(key: String, params: Map<String, Any>): String {
    return if (key == null) "raw" else key
  }

  override fun format(key: String, params: Map<String, Any>): String {
    return if (key == null) "raw" else key
  }
}
