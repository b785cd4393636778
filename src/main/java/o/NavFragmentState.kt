/*
 * Immutable bundle of a children source, a fragment reference and attachment info.
 */
package o

class NavFragmentState(
    @JvmField val childrenSource: ChildrenSource,
    @JvmField val navFragment: NavFragmentRef,
    @JvmField val attachmentInfo: AttachmentInfo
)
