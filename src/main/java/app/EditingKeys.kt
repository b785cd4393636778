/*
 * Gathers named key constants for text editing: arrows, paging, home, end, insert, enter,
 * backspace, delete, tab, backslash, and clipboard paste, cut and copy. Each value is the Long
 * that KeyCode.fromPacked returns for a fixed packed argument. All of them are computed together
 * the first time EditingKeys is used.
 */
package app

object EditingKeys {
    /**
     * Only the result of fromPacked is stored, and the packed argument itself is not kept in the
     * object.
     */
    val a: Long = KeyCode.fromPacked(124554051584L)
    val c: Long = KeyCode.fromPacked(133143986176L)
    val h: Long = KeyCode.fromPacked(154618822656L)
    val v: Long = KeyCode.fromPacked(214748364800L)
    val y: Long = KeyCode.fromPacked(227633266688L)
    val x: Long = KeyCode.fromPacked(223338299392L)
    val z: Long = KeyCode.fromPacked(231928233984L)
    val backslash: Long = KeyCode.fromPacked(313532612608L)
    val directionLeft: Long = KeyCode.fromPacked(90194313216L)
    val directionRight: Long = KeyCode.fromPacked(94489280512L)
    val directionUp: Long = KeyCode.fromPacked(81604378624L)
    val directionDown: Long = KeyCode.fromPacked(85899345920L)
    val pageUp: Long = KeyCode.fromPacked(395136991232L)
    val pageDown: Long = KeyCode.fromPacked(399431958528L)
    val moveHome: Long = KeyCode.fromPacked(523986010112L)
    val moveEnd: Long = KeyCode.fromPacked(528280977408L)
    val insert: Long = KeyCode.fromPacked(532575944704L)
    val enter: Long = KeyCode.fromPacked(283467841536L)
    val backspace: Long = KeyCode.fromPacked(287762808832L)
    val delete: Long = KeyCode.fromPacked(481036337152L)
    val paste: Long = KeyCode.fromPacked(1198295875584L)
    val cut: Long = KeyCode.fromPacked(1189705940992L)
    val copy: Long = KeyCode.fromPacked(1194000908288L)
    val tab: Long = KeyCode.fromPacked(261993005056L)
}
