/*
 * Supplies BinaryWriter's default bufferedWriter each time it is invoked.
 */
package o

object ColorSchemeProvider : () -> bufferedWriter {
    override fun invoke(): bufferedWriter {
        return BinaryWriter.findIgnoreUnknownProperties()
    }
}
