package o

/** An activation code as typed: without its blanks. */
object CodeSanitizer {
    @JvmStatic
    fun sanitize(code: String): String = code.filterNot { it.isWhitespace() }
}
