package o

object FormElementListenerProvider : () -> FormElementUpdatedListener {
    /**
     * Each call builds a new listener over the database Injection returns.
     */
    override fun invoke(): FormElementUpdatedListener {
        val db = Injection.getPrireRoDB()
        val listener = FormElementUpdatedListener(db)
        return listener
    }
}
