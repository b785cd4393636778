/*
 * Exposes a query as a reading source. Start and stop go to the query. When the query has no
 * result, the reading is built from the preferences snapshot with a null second field.
 */
package app

class QueryReadingProvider(
    private val query: Query,
    private val preferences: PreferenceSource
) : ReadingProvider {

    override fun start() {
        query.start()
    }

    override fun stop() {
        query.stop()
    }

    override fun localValue(): Long = preferences.currentValue()

    override fun reading(): Reading {
        return query.result() ?: Reading(preferences.snapshot(), null)
    }

    override fun readingValue() = reading().value
}
