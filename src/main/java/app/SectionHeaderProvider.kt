package app

/** A list adapter whose rows fall into sections: the header to draw above a row, if it starts one. */
interface SectionHeaderProvider {
    fun getSectionHeader(position: Int): String?
}
