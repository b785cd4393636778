package shared

/** The value that a [ScopedEntry] holds. */
interface EntryValue
