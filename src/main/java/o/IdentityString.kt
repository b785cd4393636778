package o

/**
 * Returns the simple class name (the full name for anonymous classes), an @ character and the
 * identity hash code as at least seven hex digits.
 */
fun Any.identityString(): String {
    val className = if (javaClass.isAnonymousClass) {
        // Anonymous classes don't have simpleNames.
        javaClass.name
    } else {
        javaClass.simpleName
    }
    return buildString {
        append(className)
        append("@")
        // Shorter hashes are zero-padded, so 0xabc prints as 0000abc. Longer hashes print in full.
        append("%07x".format(System.identityHashCode(this@identityString)))
    }
}
