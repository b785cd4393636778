/*
 * Read-only contract giving a block's id, enabled flag, parsed form and entries keyed by Long.
 */
package app

interface BlockDataSource {
    fun blockId(): Long
    fun isEnabled(): Boolean
    fun parsed(): ParsedBlock
    fun blockEntries(): Map<Long, BlockEntry>

    companion object
}
