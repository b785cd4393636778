package o

/**
 * Drops trailing zeros and then a dangling '.' or ',' from a number that has a separator.
 */
fun stripTrailingDecimalZeros(input: String): String =
    input.takeIf {
        // Without a separator, "100" keeps its zeros and is returned unchanged.
        it.isNotEmpty() && (it.contains(".") || it.contains(","))
    }?.let {
        // "2.500" becomes "2.5"; "2.000" becomes "2." and then "2".
        val noTailZeros = it.replace(Regex("0*$"), "")
        noTailZeros
            .replace(Regex("\\.$"), "")
            .replace(Regex("\\,$"), "")
    }?: input
