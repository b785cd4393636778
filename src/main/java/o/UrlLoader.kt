/*
 * Contract for loading a URL string on some target, which implementations choose.
 */
package o

interface UrlLoader {
    fun loadUrlOnTarget(url: String)
}
