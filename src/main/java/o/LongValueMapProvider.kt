/*
 * Each call returns a new LongValueMap, so no instance is shared between calls.
 */
package o

object LongValueMapProvider : () -> LongValueMap {
    override fun invoke(): LongValueMap {
        return LongValueMap()
    }
}
