/*
 * Extends EntriesBase, keeping EntryValue items in a mutable String-keyed map.
 */
package o

class NamedEntries : EntriesBase() {
    internal val entries: MutableMap<String, EntryValue> = mutableMapOf()
}
