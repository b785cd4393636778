package o

/**
 * A subtitle track of the playing stream, as [StreamPlayer] lists it: the hash of its track group
 * (to select it again), the track's id and label, and whether it is the selected one.
 */
data class Page(val hash: Int, val name: String?, val title: String?, val selected: Boolean)
