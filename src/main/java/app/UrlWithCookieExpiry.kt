/*
 * Pairs a URL with an integer expiry; data class equality compares both fields.
 */
package app

data class UrlWithCookieExpiry(
    val url: String,
    val expires: Int
)
