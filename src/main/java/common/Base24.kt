package common

/** A numeric code written in base 24; any other code stays as it is. */
fun String.toBase24(): String = toLongOrNull()?.toString(24) ?: this
