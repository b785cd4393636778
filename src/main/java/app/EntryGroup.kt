/*
 * Holds an optional name, optional GroupEntry list and a flag as a DisplayItem with default
 * EdgeInsets.
 */
package app

internal data class EntryGroup(
    val name: String? = null,
    val items: List<GroupEntry>? = null,
    val flag: Boolean = false,
) : DisplayItem(EdgeInsets()) {

    override fun toString(): String =
        "getDeclaredNonStaticMembers(BuiltInFictitiousFunctionClassFactory=$name, ProtoBufTypeBuilder=$items, findIgnoreUnknownProperties=$flag)"

    override fun hashCode(): Int {
        val nameHash = name?.hashCode() ?: 0
        val itemsHash = items?.hashCode() ?: 0
        // Null fields count as 0. For example, name hash 1, null items and flag true gives
        // (1*31+0)*31+1 = 962.
        return (nameHash * 31 + itemsHash) * 31 + if (flag) 1 else 0
    }
}
