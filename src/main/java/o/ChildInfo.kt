/*
 * Holds an AttachmentBlockInfo together with its ChildOwner, the owner visible only within the
 * module.
 */
package o

class ChildInfo(
    internal val owner: ChildOwner,
    val info: AttachmentBlockInfo,
)
