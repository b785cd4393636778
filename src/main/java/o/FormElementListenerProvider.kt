package o

object FormElementListenerProvider : () -> FormElementUpdatedListener {
    /**
     * Each call builds a new listener over the database ServiceLocator returns.
     */
    override fun invoke(): FormElementUpdatedListener {
        val db = ServiceLocator.getPrireRoDB()
        val listener = FormElementUpdatedListener(db)
        return listener
    }
}
