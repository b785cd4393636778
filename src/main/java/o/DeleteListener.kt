package o

/** Told by a [DeleteAwareEditText] that its delete key was pressed. */
fun interface DeleteListener {
    fun onDelete()
}
